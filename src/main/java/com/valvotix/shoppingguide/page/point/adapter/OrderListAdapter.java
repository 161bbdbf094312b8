/*
 * Holds one tab's orders in its own list and binds each to an item_order row. setData replaces the
 * list for a first page and addData appends later pages; both redraw the whole list. Each row
 * shows the picture, title, number with time, status name, and amount with points, formatted by
 * string resources.
 */
package com.valvotix.shoppingguide.page.point.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app663647.R;
import com.dtk.lib_view.imageview.ImageLoader;
import com.valvotix.shoppingguide.page.point.bean.OrderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The orders of one tab: goods picture and title, order number and time, status, paid amount and
 * the points the order earns.
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderHolder> {

    /**
     * Owned by the adapter: setData and addData copy the given entries in, so later changes to the
     * caller's list are not seen.
     */
    private final List<OrderBean> orders = new ArrayList<>();

    public void setData(List<OrderBean> list) {
        // Cleared first so a refreshed first page does not stack on the old orders.
        orders.clear();
        orders.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<OrderBean> list) {
        orders.addAll(list);
        // Redraws every row, not just the appended range.
        notifyDataSetChanged();
    }

    @Override
    public OrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(OrderHolder holder, int position) {
        OrderBean order = orders.get(position);
        ImageLoader.load(order.pic, holder.pic, 4);
        holder.title.setText(order.title);
        // One string resource carries both the order number and the creation time.
        holder.number.setText(holder.itemView.getContext().getString(R.string.point_order_no, order.order_no, order.create_time));
        holder.status.setText(order.status_name);
        // The paid amount and the points share one formatted line.
        holder.price.setText(holder.itemView.getContext().getString(R.string.point_order_price, order.pay_price, order.points));
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * Looks up the five views once per row so binding does not search the layout again.
     */
    static class OrderHolder extends RecyclerView.ViewHolder {
        final ImageView pic;
        final TextView title;
        final TextView number;
        final TextView status;
        final TextView price;

        OrderHolder(View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.img_order_pic);
            title = itemView.findViewById(R.id.tv_order_title);
            number = itemView.findViewById(R.id.tv_order_no);
            status = itemView.findViewById(R.id.tv_order_status);
            price = itemView.findViewById(R.id.tv_order_price);
        }
    }
}
