/*
 * REPLACEMENT, not the real thing: a small stand-in for the Skeleton library's entry point,
 * written from the app's calls.
 */
package com.ethanhua.skeleton;

import android.view.View;

/** Skeleton.bind(view).load(layout)...show() puts the layout in the view's place until hide(). */
public final class Skeleton {

    private Skeleton() {
    }

    public static ViewSkeletonScreen.Builder bind(View view) {
        return new ViewSkeletonScreen.Builder(view);
    }
}
