/*
 * Binds HalfFareNewGoodsListFragment's annotated widget fields to views in its inflated layout,
 * and clears them again. bind looks up each view by resource id, casts it to the field's type and
 * assigns it. unbind nulls the same seven fields, so the fragment keeps no views once its view is
 * destroyed. The fragment calls bind from onCreateView and unbind from onDestroyView.
 */
package com.valvotix.shoppingguide.page.halffare;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app663647.R;
import com.valvotix.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public class HalfFareNewGoodsListFragment$$ViewBinder<T extends HalfFareNewGoodsListFragment> implements ButterKnife.ViewBinder<T> {
    public HalfFareNewGoodsListFragment$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The lookup and the cast both use ButterKnife's required-view checks. These fail with an
        // exception naming the field when the id is missing from the layout or the view has
        // another type, so layout ids and field types must stay in step.
        target.recyclerGoodsList = (BetterRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.swipe_target, "field \'recyclerGoodsList\'"), R.id.swipe_target, "field \'recyclerGoodsList\'");
        target.mSwipeToLoadLayout = (SwipeToLoadLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipeToLoadLayout, "field \'mSwipeToLoadLayout\'"), R.id.swipeToLoadLayout, "field \'mSwipeToLoadLayout\'");
        target.linearErrorReload = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_net_error_reload, "field \'linearErrorReload\'"), R.id.linear_net_error_reload, "field \'linearErrorReload\'");
        target.tvNetErrorGoNetSetting = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_net_error_go_net_setting, "field \'tvNetErrorGoNetSetting\'"), R.id.tv_net_error_go_net_setting, "field \'tvNetErrorGoNetSetting\'");
        target.btnErrorReload = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_net_error_reload, "field \'btnErrorReload\'"), R.id.btn_net_error_reload, "field \'btnErrorReload\'");
        target.relativeEmptyBase = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.relative_empty_base, "field \'relativeEmptyBase\'"), R.id.relative_empty_base, "field \'relativeEmptyBase\'");
        target.skeleton_root = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.skeleton_root, "field \'skeleton_root\'"), R.id.skeleton_root, "field \'skeleton_root\'");
    }

    @Override
    public void unbind(T target) {
        // The fragment's lazyLoad tests recyclerGoodsList for null, so clearing it here stops any
        // later load once the view is gone.
        target.recyclerGoodsList = null;
        target.mSwipeToLoadLayout = null;
        target.linearErrorReload = null;
        target.tvNetErrorGoNetSetting = null;
        target.btnErrorReload = null;
        target.relativeEmptyBase = null;
        target.skeleton_root = null;
    }
}
