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

public class DetailPagerIndicator implements ViewPager.f {

    private List<View> dots;
    private int pageCount;

    public DetailPagerIndicator(List<View> dots, int pageCount) {
        this.dots = dots;
        this.pageCount = pageCount;
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void b(int position) {
        for (int i = 0; i < pageCount; i++) {
            if (position % pageCount == i) {
                LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(new
                        ViewGroup.LayoutParams(-2, -2));
                linearLayout.leftMargin = ScreenUtil.dp2px(2.5);
                linearLayout.rightMargin = ScreenUtil.dp2px(2.5);
                linearLayout.height = ScreenUtil.dp2px(5.0);
                linearLayout.width = ScreenUtil.dp2px(15.0);
                dots.get(i).setLayoutParams(linearLayout);

                dots.get(i).setBackgroundResource(R.drawable.shape_view_pager_dot_selected);
            } else {
                LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(new
                        ViewGroup.LayoutParams(-2, -2));
                linearLayout.leftMargin = ScreenUtil.dp2px(2.5);
                linearLayout.rightMargin = ScreenUtil.dp2px(2.5);
                linearLayout.height = ScreenUtil.dp2px(5.0);
                linearLayout.width = ScreenUtil.dp2px(5.0);
                dots.get(i).setLayoutParams(linearLayout);
                dots.get(i).setBackgroundResource(R.drawable.shape_view_pager_dot_normal);
            }
        }
    }

    @Override
    public void a(int state) {

    }
}
