/*
 * Robolectric tests of the launcher's flash-sale tab (tab 2), run against the ApiServerRule
 * server. openTab builds the launcher and keeps the controller, the activity and the tab fragment
 * in fields for later use. page waits for the visible child list page that has an adapter, layout
 * forces a measure and layout pass, and tapRound clicks a round in the indicator. The tests cover
 * the order of rounds and their goods labels, refresh allowed only while the static verticalOffset
 * is 0, and error panels with reloads for both one round's list and the rounds themselves.
 */
package com.valvotix.shoppingguide.page.index.ddq;

import static com.valvotix.shoppingguide.testing.Rx.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app663647.R;
import com.valvotix.shoppingguide.model.RushBuyRoundBean;
import com.valvotix.shoppingguide.page.index.aindex.IndexActivity;
import com.valvotix.shoppingguide.testing.ApiServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The flash-sale tab as the launcher shows it, against the replacement API server. */
@RunWith(RobolectricTestRunner.class)
public class IndexDdqTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();
    /**
     * These fields are set only by openTab, so each test must call it before touching them.
     */
    private ActivityController<IndexActivity> controller;
    private IndexActivity activity;
    private IndexDdqNewFragment tab;

    private void openTab() {
        controller = Robolectric.buildActivity(IndexActivity.class, new Intent().putExtra("tab", 2)).setup();
        activity = controller.get();
        tab = (IndexDdqNewFragment) activity.getCurrentFragment();
    }

    /** The page the pager shows, once its list has an adapter. */
    private IndexDdqNewListFragment page() throws Exception {
        // A one-element array lets the lambda hand its result out, since a lambda can capture only
        // effectively final locals.
        final IndexDdqNewListFragment[] page = new IndexDdqNewListFragment[1];
        idleUntil(() -> {
            for (Fragment child : tab.getChildFragmentManager().getFragments()) {
                // Every child fragment is cast to IndexDdqNewListFragment, so the pager is assumed
                // to hold only list pages.
                IndexDdqNewListFragment list = (IndexDdqNewListFragment) child;
                // The user-visible hint picks the pager's current page, and the adapter check
                // waits until its list is ready; if several match, the last one in the loop wins.
                if (list.getUserVisibleHint() && list.getRecyclerGoodsList().getAdapter() != null) {
                    page[0] = list;
                }
            }
            return page[0] != null;
        });
        return page[0];
    }

    private RecyclerView layout(RecyclerView list) {
        // Without a measure and layout pass the RecyclerView has no child views, so getChildAt and
        // findViewHolderForAdapterPosition would return null; 720 by 1280 exact is a fixed screen
        // size.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    private void tapRound(int position) {
        // Only positions that fit on the laid-out indicator have a holder; any other position
        // gives null here and a NullPointerException.
        layout(tab.getRecIndicator()).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void runningRoundFirstThenOtherRoundsNotStartedAndEmpty() throws Exception {
        openTab();
        IndexDdqNewListFragment running = page();
        RushBuyRoundBean round = running.getRoundBean();
        // The pager opens on the running round, and the indicator's current item must match the
        // pager's.
        assertEquals(RushBuyRoundBean.STATUS_RUNNING, round.getStatus());
        assertEquals(tab.getViewPager().getCurrentItem(), tab.getRecIndicator().getCurrentItem());
        RecyclerView goods = layout(running.getRecyclerGoodsList());
        assertEquals(6, goods.getAdapter().getItemCount());
        // Goods in the running round have no label, while the not-started round below shows the
        // "not started" string on its first item.
        assertEquals(View.GONE, goods.getChildAt(0).findViewById(R.id.tv_goods_label).getVisibility());

        // The round after the running one is taken to be at the next pager position, and the one
        // after that to be empty.
        int next = tab.getViewPager().getCurrentItem() + 1;
        tapRound(next);
        assertEquals(next, tab.getViewPager().getCurrentItem());
        IndexDdqNewListFragment coming = page();
        assertEquals(RushBuyRoundBean.STATUS_NOT_STARTED, coming.getRoundBean().getStatus());
        TextView label = layout(coming.getRecyclerGoodsList()).getChildAt(0).findViewById(R.id.tv_goods_label);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals(activity.getString(R.string.ddq_goods_not_started), label.getText().toString());

        tapRound(next + 1);
        RecyclerView empty = layout(page().getRecyclerGoodsList());
        // An empty round's list holds one item, the empty panel, rather than no items.
        assertEquals(1, empty.getAdapter().getItemCount());
        assertNotNull(empty.getChildAt(0).findViewById(R.id.frame_empty_base));
        assertEquals(next + 1, tab.getRecIndicator().getCurrentItem());
    }

    @Test
    public void refreshOnlyAtRestAndListErrorReloads() throws Exception {
        openTab();
        IndexDdqNewListFragment page = page();
        // With the static app-bar offset at -40 the page is not at rest, so a move event disables
        // the swipe layout; at offset 0 it is enabled again.
        IndexDdqNewFragment.verticalOffset = -40;
        page.getSwipeLayout().dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 10, 300, 0));
        assertFalse(page.getSwipeLayout().isEnabled());
        IndexDdqNewFragment.verticalOffset = 0;
        page.getSwipeLayout().dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 10, 600, 0));
        assertTrue(page.getSwipeLayout().isEnabled());
        // a new gesture pulls down from where it starts, not from where the last one ended
        IndexDdqNewFragment.verticalOffset = -40;
        // Calling the touch listener directly sends a fresh DOWN at y=100 and then a MOVE to
        // y=150, a 50-pixel pull that must still leave refresh disabled while the offset is -40.
        View.OnTouchListener touch = shadowOf(page.getSwipeLayout()).getOnTouchListener();
        touch.onTouch(page.getSwipeLayout(), MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 100, 0));
        touch.onTouch(page.getSwipeLayout(), MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 10, 150, 0));
        assertFalse(page.getSwipeLayout().isEnabled());

        api.server().stop();
        // Refreshing is set before onRefresh, as a user's pull would do, so the failed load has an
        // indicator to turn off.
        page.getSwipeLayout().setRefreshing(true);
        page.onRefresh();
        idleUntil(() -> page.getErrorReloadLayout().getVisibility() == View.VISIBLE);
        assertFalse(page.getSwipeLayout().isRefreshing());

        api.start();
        page.getErrorReloadButton().performClick();
        idleUntil(() -> page.getErrorReloadLayout().getVisibility() == View.GONE
                && page.getLoadingLayout().getVisibility() == View.GONE);
        assertEquals(6, page.getRecyclerGoodsList().getAdapter().getItemCount());

        // Destroying the activity must clear the static app bar and float button references.
        controller.pause().stop().destroy();
        assertNull(IndexDdqNewFragment.getAppBarLayout());
        assertNull(IndexDdqNewFragment.getRelativeFloatBtn());
    }

    @Test
    public void roundsErrorShowsPanelAndReloadRecovers() throws Exception {
        api.server().stop();
        openTab();
        // When the rounds request fails, the panel shows and the pager gets no adapter at all.
        idleUntil(() -> tab.getLinearErrorReload().getVisibility() == View.VISIBLE);
        assertNull(tab.getViewPager().getAdapter());

        api.start();
        tab.getErrorReloadButton().performClick();
        // The panel hides at once on the click, before the reload's answer comes.
        assertEquals(View.GONE, tab.getLinearErrorReload().getVisibility());
        assertEquals(6, page().getRecyclerGoodsList().getAdapter().getItemCount());
        assertEquals(View.VISIBLE, tab.getRelativeTabBac().getVisibility());
    }
}
