/*
 * An edit text that shows a clear button as its end compound drawable only while it holds text. A
 * tap released over that button empties the field, which in turn hides the button through the
 * text-change callback.
 */
package com.valvotix.shoppingguide.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dataoke.shoppingguide.app663647.R;

/**
 * An edit text with a clear button at its end: the button shows while there is text, and a tap
 * on it empties the field.
 */
public class CleanableEditText extends AppCompatEditText {

    private Drawable clearButton;

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bounds must be set, because setCompoundDrawables (unlike the intrinsic-bounds
        // variant) draws a drawable with the bounds it already has.
        clearButton = ContextCompat.getDrawable(context, R.drawable.edit_clear);
        clearButton.setBounds(0, 0, clearButton.getIntrinsicWidth(), clearButton.getIntrinsicHeight());
        // Text from XML was set before the button existed, so this call applies the initial
        // visibility.
        onTextChanged(getText(), 0, 0, length());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The null check covers calls made from the superclass constructor, before this field is
        // assigned.
        if (clearButton != null) {
            Drawable[] drawables = getCompoundDrawables();
            // Only the end slot changes; the left, top and bottom drawables are passed back
            // unchanged.
            setCompoundDrawables(drawables[0], drawables[1], text.length() > 0 ? clearButton : null, drawables[3]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A hit needs a finger release while the button is showing, with x inside the button's
        // strip at the right edge. For example, width 600, right padding 20 and a 48-wide button
        // accept x ≥ 532.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearButton.getBounds().width()) {
            setText(null);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
