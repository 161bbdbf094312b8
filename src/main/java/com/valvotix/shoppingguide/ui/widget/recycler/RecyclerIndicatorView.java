/*
 * A horizontal list that acts as the tab strip for a pager of sale rounds. Each item shows the
 * round's time and a state text chosen by its status. The item at current gets the marked colours.
 * The pager's page changes update current, and a tap on an item moves the pager, so the two stay
 * in step both ways. Any change to current rebinds every item and scrolls it into view.
 */
package com.valvotix.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app663647.R;
import com.valvotix.shoppingguide.model.RushBuyRoundBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal indicator of sale rounds over a pager: each item shows the round's time and state,
 * the pager's current round is marked and scrolled into view, and a tap selects that round's page.
 */
public class RecyclerIndicatorView extends RecyclerView {

    /**
     * Indexed by a round's status: 0 ended, 1 running, 2 not started. A status outside 0–2 throws
     * when bound.
     */
    private static final int[] STATUS_TEXTS = {R.string.ddq_round_ended, R.string.ddq_round_running,
            R.string.ddq_round_not_started};

    /**
     * The indicator's own copy of the rounds, replaced whole by setRounds.
     */
    private final List<RushBuyRoundBean> rounds = new ArrayList<>();
    private ViewPager pager;
    /**
     * The marked position. It is not checked against the number of rounds.
     */
    private int current;

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(new RoundAdapter());
    }

    public void setRounds(List<RushBuyRoundBean> list) {
        rounds.clear();
        rounds.addAll(list);
        // Existing items are rebound, and the marked position keeps its index.
        getAdapter().notifyDataSetChanged();
    }

    /** Keeps the marked round and the pager's page in step, both ways. */
    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        // Page changes made by swiping reach the indicator through this listener.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentItem(position);
            }
        });
        // Marks the pager's current page right away, since no page-change event has fired yet.
        setCurrentItem(pager.getCurrentItem());
    }

    public void setCurrentItem(int position) {
        current = position;
        // Rebinding everything moves the mark: the old item loses its colours and the new one
        // gains them.
        getAdapter().notifyDataSetChanged();
        scrollToPosition(position);
    }

    public int getCurrentItem() {
        return current;
    }

    private class RoundAdapter extends Adapter<RoundHolder> {
        @Override
        public RoundHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RoundHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ddq_round, parent, false));
        }

        @Override
        public void onBindViewHolder(RoundHolder holder, final int position) {
            RushBuyRoundBean round = rounds.get(position);
            // Marked and unmarked items differ in both background and text colour.
            boolean marked = position == current;
            holder.itemView.setBackgroundColor(ContextCompat.getColor(getContext(),
                    marked ? R.color.ddq_round_marked_bac : R.color.ddq_round_bac));
            int text = ContextCompat.getColor(getContext(), marked ? R.color.ddq_round_marked_text : R.color.ddq_round_text);
            holder.time.setTextColor(text);
            holder.status.setTextColor(text);
            holder.time.setText(round.getRound_show());
            holder.status.setText(STATUS_TEXTS[round.getStatus()]);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pager != null) {
                        // Moving the pager fires onPageSelected, which also calls setCurrentItem.
                        pager.setCurrentItem(position);
                    }
                    // The direct call covers a tap with no pager attached, or a tap on the page
                    // already shown, where the pager fires no page-change event.
                    setCurrentItem(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return rounds.size();
        }
    }

    private static class RoundHolder extends ViewHolder {
        final TextView time;
        final TextView status;

        RoundHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.tv_ddq_round_time);
            status = itemView.findViewById(R.id.tv_ddq_round_status);
        }
    }
}
