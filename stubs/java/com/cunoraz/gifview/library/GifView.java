/*
 * REPLACEMENT, not the real library: the GIF view of the home header, written from the app's
 * calls. It shows the resource as a still picture (the app's art is a plain placeholder).
 */
package com.cunoraz.gifview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifView extends ImageView {

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifResource(int resId) {
        setImageResource(resId);
    }
}
