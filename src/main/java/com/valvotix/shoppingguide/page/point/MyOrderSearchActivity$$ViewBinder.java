/*
 * Binds the eleven views of the order-search activity's layout to its fields and clears them on
 * unbind. bind looks up each resource ID with findRequiredView and, for typed fields, casts the
 * view with castView; unbind sets every one of these fields back to null.
 */
package com.valvotix.shoppingguide.page.point;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app663647.R;
import com.valvotix.shoppingguide.ui.widget.CleanableEditText;

public class MyOrderSearchActivity$$ViewBinder<T extends MyOrderSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with an error naming the quoted field when the ID is missing, so
        // activity_my_order_search has to contain every ID looked up here.
        target.linear_left_back = finder.castView((View) finder.findRequiredView(source, R.id.linear_left_back,
                "field 'linear_left_back'"), R.id.linear_left_back, "field 'linear_left_back'");
        target.tv_top_title = finder.castView((View) finder.findRequiredView(source, R.id.tv_top_title, "field " +
                "'tv_top_title'"), R.id.tv_top_title, "field 'tv_top_title'");
        // The field is declared as a plain View, so the found view is stored without castView.
        target.view_title_cut_line = finder.findRequiredView(source, R.id.view_title_cut_line, "field " +
                "'view_title_cut_line'");
        target.edt_order_search_order_no = finder.castView((View) finder.findRequiredView(source, R.id
                .edt_order_search_order_no, "field 'edt_order_search_order_no'"), R.id.edt_order_search_order_no,
                "field 'edt_order_search_order_no'");
        target.linear_order_search_do_search = finder.castView((View) finder.findRequiredView(source, R.id
                .linear_order_search_do_search, "field 'linear_order_search_do_search'"), R.id
                .linear_order_search_do_search, "field 'linear_order_search_do_search'");
        target.linearLoading = finder.castView((View) finder.findRequiredView(source, R.id.linear_loading,
                "field 'linearLoading'"), R.id.linear_loading, "field 'linearLoading'");
        target.custom_dialog_progress_message = finder.castView((View) finder.findRequiredView(source, R.id
                .custom_dialog_progress_message, "field 'custom_dialog_progress_message'"), R.id
                .custom_dialog_progress_message, "field 'custom_dialog_progress_message'");
        target.linearErrorReload = finder.castView((View) finder.findRequiredView(source, R.id
                .linear_net_error_reload, "field 'linearErrorReload'"), R.id.linear_net_error_reload,
                "field 'linearErrorReload'");
        target.tvNetErrorGoNetSetting = finder.castView((View) finder.findRequiredView(source, R.id
                .tv_net_error_go_net_setting, "field 'tvNetErrorGoNetSetting'"), R.id.tv_net_error_go_net_setting,
                "field 'tvNetErrorGoNetSetting'");
        target.btnErrorReload = finder.castView((View) finder.findRequiredView(source, R.id.btn_net_error_reload,
                "field 'btnErrorReload'"), R.id.btn_net_error_reload, "field 'btnErrorReload'");
        // The field name layout_title differs from its ID layout_title_order_search, so renaming
        // the ID means changing it here as well as in the @Bind annotation.
        target.layout_title = finder.castView((View) finder.findRequiredView(source, R.id
                .layout_title_order_search, "field 'layout_title'"), R.id.layout_title_order_search, "field " +
                "'layout_title'");
    }

    @Override
    public void unbind(T target) {
        // Nulls the same eleven fields that bind filled; keep the two lists in step when a view is
        // added.
        target.linear_left_back = null;
        target.tv_top_title = null;
        target.view_title_cut_line = null;
        target.edt_order_search_order_no = null;
        target.linear_order_search_do_search = null;
        target.linearLoading = null;
        target.custom_dialog_progress_message = null;
        target.linearErrorReload = null;
        target.tvNetErrorGoNetSetting = null;
        target.btnErrorReload = null;
        target.layout_title = null;
    }
}
