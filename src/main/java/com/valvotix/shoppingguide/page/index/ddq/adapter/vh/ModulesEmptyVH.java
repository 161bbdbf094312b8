/*
 * Holds the empty-state row of a RecyclerView list: the constructor has ButterKnife fill the
 * annotated frame_empty_base field from the row view, then keeps the Activity and its application
 * Context.
 */
package com.valvotix.shoppingguide.page.index.ddq.adapter.vh;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app663647.R;

// VH 空数据布局
public class ModulesEmptyVH extends RecyclerView.ViewHolder {
    
    // Activity引用
    private Activity activity;
    
    // Context
    private Context appContext;
    
    // 空状态的布局
    @Bind(R.id.frame_empty_base)
    FrameLayout frame_empty_base;
    
    public ModulesEmptyVH(View itemView, Activity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;
        // getApplicationContext is called on the Activity that was passed in, so a null activity
        // fails here after the view has already been bound.
        appContext = this.activity.getApplicationContext();
    }
    
}
