/*
 * REPLACEMENT, not the real thing: a small stand-in for the Skeleton library's view skeleton,
 * written from the app's calls.
 */
package com.ethanhua.skeleton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Takes the view out of its parent and puts the skeleton layout in its place, with the same
 * layout parameters; hide() puts the view back. With shimmer on, a band of the colour, tilted by
 * the angle, sweeps over the skeleton once per duration.
 */
public class ViewSkeletonScreen implements SkeletonScreen {
    private final Builder builder;
    private View skeleton;

    private ViewSkeletonScreen(Builder builder) {
        this.builder = builder;
    }

    @Override
    public void show() {
        View view = builder.view;
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent == null || skeleton != null) {
            return;
        }
        Context context = view.getContext();
        View layout = LayoutInflater.from(context).inflate(builder.layout, parent, false);
        skeleton = builder.shimmer ? new Shimmer(context, layout, builder) : layout;
        int index = parent.indexOfChild(view);
        parent.removeViewAt(index);
        parent.addView(skeleton, index, view.getLayoutParams());
    }

    @Override
    public void hide() {
        if (skeleton == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) skeleton.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(skeleton);
            parent.removeViewAt(index);
            parent.addView(builder.view, index, skeleton.getLayoutParams());
        }
        skeleton = null;
    }

    public static class Builder {
        private final View view;
        private int layout;
        private boolean shimmer = true;
        private int duration = 1000;
        private int colorRes;
        private int angle = 20;

        Builder(View view) {
            this.view = view;
        }

        public Builder load(int layoutRes) {
            layout = layoutRes;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            this.shimmer = shimmer;
            return this;
        }

        public Builder duration(int millis) {
            duration = millis;
            return this;
        }

        public Builder color(int colorRes) {
            this.colorRes = colorRes;
            return this;
        }

        public Builder angle(int degrees) {
            angle = degrees;
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }

    /** The skeleton layout with the shimmer band drawn over it while it is attached. */
    private static class Shimmer extends FrameLayout {
        private final Paint paint = new Paint();
        private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        private final int color;
        private final int angle;

        Shimmer(Context context, View layout, Builder builder) {
            super(context);
            addView(layout);
            setWillNotDraw(false);
            color = builder.colorRes == 0 ? 0x80FFFFFF : context.getResources().getColor(builder.colorRes);
            angle = builder.angle;
            animator.setDuration(builder.duration);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    invalidate();
                }
            });
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            animator.start();
        }

        @Override
        protected void onDetachedFromWindow() {
            animator.cancel();
            super.onDetachedFromWindow();
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            int width = getWidth();
            int height = getHeight();
            float band = width / 3f;
            float left = -band + (Float) animator.getAnimatedValue() * (width + 2 * band);
            paint.setShader(new LinearGradient(left, 0, left + band, 0, new int[]{0, color, 0}, null,
                    Shader.TileMode.CLAMP));
            canvas.save();
            canvas.rotate(angle, width / 2f, height / 2f);
            canvas.drawRect(left, -height, left + band, 2 * height, paint);
            canvas.restore();
        }
    }
}
