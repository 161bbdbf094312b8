/*
 * Restyles a row of indicator dots whenever a ViewPager page is selected. The dot for the current
 * page becomes a 15 by 5 dp selected bar and every other dot a 5 by 5 dp normal dot, each with
 * 2.5dp side margins. Only onPageSelected does anything; the other callbacks are empty.
 */
package com.valvotix.shoppingguide.page.detail.util;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dataoke.shoppingguide.app663647.R;
import com.valvotix.shoppingguide.util.common.ScreenUtil;

import java.util.List;

/**
 * Description  : ViewPager的指示者
 */

public class DetailPagerIndicator implements ViewPager.OnPageChangeListener {

    /**
     * Must hold at least pageCount views, and each must sit in a LinearLayout because LinearLayout
     * parameters are set on it.
     */
    private List<View> dots;
    /**
     * With a pageCount of 0 the loop in onPageSelected never runs, so the modulo is never
     * evaluated.
     */
    private int pageCount;

    public DetailPagerIndicator(List<View> dots, int pageCount) {
        this.dots = dots;
        this.pageCount = pageCount;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < pageCount; i++) {
            // The modulo maps positions past the last page back onto a dot; position 7 with 3
            // pages selects dot 1.
            if (position % pageCount == i) {
                // Fresh parameters are built for each dot on every call, so no dot shares a
                // parameters object with another.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                layoutParams.leftMargin = ScreenUtil.dpToPx(2.5);
                layoutParams.rightMargin = ScreenUtil.dpToPx(2.5);
                layoutParams.height = ScreenUtil.dpToPx(5.0);
                layoutParams.width = ScreenUtil.dpToPx(15.0);
                dots.get(i).setLayoutParams(layoutParams);

                dots.get(i).setBackgroundResource(R.drawable.shape_view_pager_dot_selected);
            } else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                layoutParams.leftMargin = ScreenUtil.dpToPx(2.5);
                layoutParams.rightMargin = ScreenUtil.dpToPx(2.5);
                layoutParams.height = ScreenUtil.dpToPx(5.0);
                layoutParams.width = ScreenUtil.dpToPx(5.0);
                dots.get(i).setLayoutParams(layoutParams);
                dots.get(i).setBackgroundResource(R.drawable.shape_view_pager_dot_normal);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
