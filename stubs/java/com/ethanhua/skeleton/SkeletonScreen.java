/*
 * REPLACEMENT, not the real thing: a small stand-in for the Skeleton library's SkeletonScreen,
 * written from the app's calls.
 */
package com.ethanhua.skeleton;

/** A skeleton that stands in for a view while its content loads. */
public interface SkeletonScreen {
    void show();

    void hide();
}
