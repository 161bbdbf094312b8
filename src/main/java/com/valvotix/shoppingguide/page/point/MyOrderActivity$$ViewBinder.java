/*
 * Fills each @Bind field of a MyOrderActivity from a view hierarchy and clears those fields again.
 * bind looks up every view by id in source through the ButterKnife Finder, casts it to the field's
 * declared type and stores it on target. unbind sets the same fourteen fields back to null.
 * Because the two methods cover the same set of fields, adding a bound view means adding a lookup
 * in bind and a matching null assignment in unbind.
 */
package com.valvotix.shoppingguide.page.point;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app663647.R;
import com.valvotix.shoppingguide.ui.widget.HackyViewPager;
import com.dtk.lib_view.MarqueeTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyOrderActivity$$ViewBinder<T extends MyOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each find is followed at once by the cast that
    // assigns the field, so a wrong widget type fails at that field's own line.
    View view;
    // findRequiredView fails with an exception when the id is absent from source, so every view in
    // this method must exist in the layout. The quoted text names the field so that the failure
    // message points at it.
    view = finder.findRequiredView(source, R.id.linear_left_back, "field 'linear_left_back'");
    target.linear_left_back = (LinearLayout) finder.castView(view, R.id.linear_left_back, "field 'linear_left_back'");
    view = finder.findRequiredView(source, R.id.linear_right_btn, "field 'linear_right_btn'");
    target.linear_right_btn = (LinearLayout) finder.castView(view, R.id.linear_right_btn, "field 'linear_right_btn'");
    view = finder.findRequiredView(source, R.id.linear_right_holder, "field 'linear_right_holder'");
    target.linear_right_holder = (LinearLayout) finder.castView(view, R.id.linear_right_holder, "field 'linear_right_holder'");
    view = finder.findRequiredView(source, R.id.tv_top_title, "field 'tv_top_title'");
    target.tv_top_title = (TextView) finder.castView(view, R.id.tv_top_title, "field 'tv_top_title'");
    view = finder.findRequiredView(source, R.id.linear_point_order_remind, "field 'linear_point_order_remind'");
    target.linear_point_order_remind = (LinearLayout) finder.castView(view, R.id.linear_point_order_remind, "field 'linear_point_order_remind'");
    view = finder.findRequiredView(source, R.id.mtv_point_order_remind, "field 'mtv_point_order_remind'");
    target.mtv_point_order_remind = (MarqueeTextView) finder.castView(view, R.id.mtv_point_order_remind, "field 'mtv_point_order_remind'");
    view = finder.findRequiredView(source, R.id.linear_point_order_remind_close, "field 'linear_point_order_remind_close'");
    target.linear_point_order_remind_close = (LinearLayout) finder.castView(view, R.id.linear_point_order_remind_close, "field 'linear_point_order_remind_close'");
    view = finder.findRequiredView(source, R.id.magic_indicator_my_order, "field 'magic_indicator_my_order'");
    target.magic_indicator_my_order = (MagicIndicator) finder.castView(view, R.id.magic_indicator_my_order, "field 'magic_indicator_my_order'");
    view = finder.findRequiredView(source, R.id.linear_point_order_qs, "field 'linear_point_order_qs'");
    target.linear_point_order_qs = (LinearLayout) finder.castView(view, R.id.linear_point_order_qs, "field 'linear_point_order_qs'");
    view = finder.findRequiredView(source, R.id.viewpager_my_order, "field 'viewpager_my_order'");
    target.viewpager_my_order = (HackyViewPager) finder.castView(view, R.id.viewpager_my_order, "field 'viewpager_my_order'");
    view = finder.findRequiredView(source, R.id.layout_title_my_order, "field 'layout_title_my_order'");
    target.layout_title_my_order = (LinearLayout) finder.castView(view, R.id.layout_title_my_order, "field 'layout_title_my_order'");
    // From here on the message quotes the Java field names linearErrorReload,
    // tvNetErrorGoNetSetting and btnErrorReload, not the resource ids. The three network-error ids
    // are bound by MyOrderListFragment$$ViewBinder too, under the same field names.
    view = finder.findRequiredView(source, R.id.linear_net_error_reload, "field 'linearErrorReload'");
    target.linearErrorReload = (LinearLayout) finder.castView(view, R.id.linear_net_error_reload, "field 'linearErrorReload'");
    view = finder.findRequiredView(source, R.id.tv_net_error_go_net_setting, "field 'tvNetErrorGoNetSetting'");
    target.tvNetErrorGoNetSetting = (TextView) finder.castView(view, R.id.tv_net_error_go_net_setting, "field 'tvNetErrorGoNetSetting'");
    view = finder.findRequiredView(source, R.id.btn_net_error_reload, "field 'btnErrorReload'");
    target.btnErrorReload = (Button) finder.castView(view, R.id.btn_net_error_reload, "field 'btnErrorReload'");
  }

  @Override
  public void unbind(T target) {
    target.linear_left_back = null;
    target.linear_right_btn = null;
    target.linear_right_holder = null;
    target.tv_top_title = null;
    target.linear_point_order_remind = null;
    target.mtv_point_order_remind = null;
    target.linear_point_order_remind_close = null;
    target.magic_indicator_my_order = null;
    target.linear_point_order_qs = null;
    target.viewpager_my_order = null;
    target.layout_title_my_order = null;
    target.linearErrorReload = null;
    target.tvNetErrorGoNetSetting = null;
    target.btnErrorReload = null;
  }
}
