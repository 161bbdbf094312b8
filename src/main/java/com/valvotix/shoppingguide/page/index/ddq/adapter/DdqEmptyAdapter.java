/*
 * Shows the list for a round without goods. Its item count is fixed at one, so the list shows one
 * empty-state item. The view holder gets the activity when it is created, and binding has nothing
 * to set.
 */
package com.valvotix.shoppingguide.page.index.ddq.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app663647.R;
import com.valvotix.shoppingguide.page.index.ddq.adapter.vh.ModulesEmptyVH;

/**
 * The list of a round without goods: its one item says so.
 */
public class DdqEmptyAdapter extends RecyclerView.Adapter<ModulesEmptyVH> {

    private final Activity activity;

    public DdqEmptyAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public ModulesEmptyVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, because the
        // RecyclerView attaches the item itself.
        return new ModulesEmptyVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_modules_empty, parent, false), activity);
    }

    @Override
    public void onBindViewHolder(ModulesEmptyVH holder, int position) {
    }

    @Override
    public int getItemCount() {
        // Fixed at one whatever the data, so the empty-state item always appears exactly once.
        return 1;
    }
}
