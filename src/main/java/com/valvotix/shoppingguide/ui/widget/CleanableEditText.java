package com.valvotix.shoppingguide.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dataoke.shoppingguide.app663647.R;

/**
 * An edit text with a clear button at its end: the button shows while there is text, and a tap
 * on it empties the field.
 */
public class CleanableEditText extends AppCompatEditText {

    private final Drawable clearButton;

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearButton = ContextCompat.getDrawable(context, R.drawable.edit_clear);
        clearButton.setBounds(0, 0, clearButton.getIntrinsicWidth(), clearButton.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showClearButton();
            }
        });
        showClearButton();
    }

    private void showClearButton() {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], length() > 0 ? clearButton : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearButton.getBounds().width()) {
            setText(null);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
