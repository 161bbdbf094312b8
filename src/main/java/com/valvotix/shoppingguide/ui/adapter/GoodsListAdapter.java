/*
 * Backs every goods list and keeps its own copy of the items, so later changes to the caller's
 * list have no effect here. Selection is stored as a set of goods ids, not positions, so it
 * survives reloads and reordering. setData drops ids that no longer appear, addData leaves them
 * alone, and getSelected returns selected items in list order. Each bind redraws a row from the
 * item and the selection set.
 */
package com.valvotix.shoppingguide.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app663647.R;
import com.dtk.lib_view.imageview.ImageLoader;
import com.valvotix.shoppingguide.model.GoodsBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The one adapter of every goods list: picture, title, price, coupon and an optional label; in
 * select mode each item shows a check box.
 */
public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.GoodsHolder> {

    /**
     * Owned by the adapter. getData hands out this live list, not a copy.
     */
    private final List<GoodsBean> goods = new ArrayList<>();
    /**
     * Because the set holds ids, two items with the same id are checked or unchecked together.
     */
    private final Set<String> selectedIds = new HashSet<>();
    /**
     * Decides only whether check boxes are shown.
     */
    private boolean selectMode;

    public GoodsListAdapter(List<GoodsBean> goods) {
        this.goods.addAll(goods);
    }

    public void setData(List<GoodsBean> list) {
        goods.clear();
        goods.addAll(list);
        // Keeps only selections whose item is still in the new list. For example, selected {a, c}
        // with new ids {a, b} leaves {a}.
        selectedIds.retainAll(ids(goods));
        notifyDataSetChanged();
    }

    public void addData(List<GoodsBean> list) {
        // Appended items start unchecked, and existing selections are kept.
        goods.addAll(list);
        notifyDataSetChanged();
    }

    public List<GoodsBean> getData() {
        return goods;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        // Switching the mode either way starts with nothing checked.
        selectedIds.clear();
        notifyDataSetChanged();
    }

    /** Checks exactly the given items. */
    public void select(List<GoodsBean> items) {
        selectedIds.clear();
        // Replaces the previous selection entirely. Ids that are not in the list are stored but
        // never returned by getSelected.
        selectedIds.addAll(ids(items));
        notifyDataSetChanged();
    }

    public List<GoodsBean> getSelected() {
        // Walks goods rather than the id set, so the result follows display order and ignores ids
        // that are not in the list.
        List<GoodsBean> selected = new ArrayList<>();
        for (GoodsBean bean : goods) {
            if (selectedIds.contains(bean.id)) {
                selected.add(bean);
            }
        }
        return selected;
    }

    private static Set<String> ids(List<GoodsBean> items) {
        Set<String> ids = new HashSet<>();
        for (GoodsBean bean : items) {
            ids.add(bean.id);
        }
        return ids;
    }

    @Override
    public GoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsHolder holder, int position) {
        final GoodsBean bean = goods.get(position);
        ImageLoader.load(bean.pic, holder.pic, 0);
        holder.title.setText(bean.title);
        // The price is shown with a leading ¥ sign.
        holder.price.setText("\u00a5" + bean.price);
        holder.coupon.setText(bean.quan_price);
        // An empty coupon or label text hides its view, so rows without one take no space for it.
        holder.coupon.setVisibility(TextUtils.isEmpty(bean.quan_price) ? View.GONE : View.VISIBLE);
        holder.label.setText(bean.label);
        holder.label.setVisibility(TextUtils.isEmpty(bean.label) ? View.GONE : View.VISIBLE);
        holder.check.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        // A recycled holder may carry a checked-change listener, and setChecked would trigger it.
        // Removing it first keeps the state restore below silent.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(selectedIds.contains(bean.id));
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click toggles membership: remove returns false when the id was absent, and
                // then it is added. For example, id "7" absent becomes checked; a second click
                // removes it.
                if (!selectedIds.remove(bean.id)) {
                    selectedIds.add(bean.id);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    static class GoodsHolder extends RecyclerView.ViewHolder {
        final ImageView pic;
        final TextView title;
        final TextView price;
        final TextView coupon;
        final TextView label;
        final CheckBox check;

        GoodsHolder(View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.img_goods_pic);
            title = itemView.findViewById(R.id.tv_goods_title);
            price = itemView.findViewById(R.id.tv_goods_price);
            coupon = itemView.findViewById(R.id.tv_goods_coupon);
            label = itemView.findViewById(R.id.tv_goods_label);
            check = itemView.findViewById(R.id.check_goods_select);
        }
    }
}
