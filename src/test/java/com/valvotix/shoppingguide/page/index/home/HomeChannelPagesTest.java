/*
 * Robolectric tests of two channels on the launcher's home tab: a goods category channel and a web
 * column channel, run against the ApiServerRule server. setUp opens IndexActivity with no tab
 * extra and waits until the static home pager has an adapter. page moves the pager and looks up
 * the child fragment under the tag FragmentPagerAdapter uses, "android:switcher:<pager
 * id>:<position>". The category test checks sorting, loading the next page, and refresh after an
 * error; the web test checks the loaded HTML, the loading panel and the reload.
 */
package com.valvotix.shoppingguide.page.index.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dataoke.shoppingguide.app663647.R;
import com.valvotix.shoppingguide.page.index.aindex.IndexActivity;
import com.valvotix.shoppingguide.testing.ApiServerRule;
import com.valvotix.shoppingguide.testing.Rx;
import com.valvotix.shoppingguide.ui.adapter.GoodsListAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The home tab's category and web column channels, opened from the launcher's home tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeChannelPagesTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();
    private IndexActivity activity;

    @Before
    public void setUp() throws Exception {
        // With no "tab" extra the launcher is expected to show the home tab, since page reads
        // getCurrentFragment as the home fragment.
        activity = Robolectric.buildActivity(IndexActivity.class, new Intent()).setup().get();
        Rx.idleUntil(() -> IndexHomeNewFragment.viewPager.getAdapter() != null);
    }

    /** Switches the home pager to the channel at this position and returns its page. */
    @SuppressWarnings("unchecked")
    private <T> T page(int position) throws Exception {
        IndexHomeNewFragment.viewPager.setCurrentItem(position, false);
        // An always-true condition gives pending main-thread work a chance to run before the page
        // fragment is looked up.
        Rx.idleUntil(() -> true);
        // The cast to T is unchecked, so a position that holds a different fragment type fails at
        // the caller's assignment.
        return (T) activity.getCurrentFragment().getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    }

    private static GoodsListAdapter goods(HomeCategoryNewFragment page) {
        return (GoodsListAdapter) page.getRecyclerView().getAdapter();
    }

    private static String first(HomeCategoryNewFragment page) {
        return goods(page).getData().get(0).title;
    }

    @Test
    public void categoryChannelSortsPagesRefreshesAndRecoversFromErrors() throws Exception {
        HomeCategoryNewFragment women = page(1);
        // The first load fills the grid with ten goods, one page.
        Rx.idleUntil(() -> goods(women).getItemCount() == 10);
        assertEquals("Linen summer dress", first(women));

        women.getOrderView().getChildAt(3).performClick();  // price, cheapest first
        Rx.idleUntil(() -> "Hair clip set".equals(first(women)));
        assertEquals(10, goods(women).getItemCount());

        // the end of the grid brings the next, last page
        women.getRecyclerView().scrollBy(0, 5000);
        // Going from 10 to 12 means the second page brings only two goods.
        Rx.idleUntil(() -> goods(women).getItemCount() == 12);
        assertEquals("Denim jacket", goods(women).getData().get(11).title);

        api.server().stop();
        // onRefresh is called without setting refreshing first; the check below only requires that
        // the indicator is off after the error.
        women.onRefresh();
        View error = women.getErrorReloadLayout();
        Rx.idleUntil(() -> error.getVisibility() == View.VISIBLE);
        assertFalse(women.getSwipeToLoadLayout().isRefreshing());
        api.start();
        women.getErrorReloadButton().performClick();
        // The reload brings back one page of ten and keeps the price order, so "Hair clip set" is
        // still first.
        Rx.idleUntil(() -> error.getVisibility() == View.GONE && goods(women).getItemCount() == 10);
        assertEquals("Hair clip set", first(women));
    }

    @Test
    public void webChannelShowsTheColumnPageAndReloadsAfterAnError() throws Exception {
        HomeWebColumnFragment deals = page(4);
        ShadowWebView web = shadowOf(deals.getWebView());
        // The column arrives as HTML passed to loadDataWithBaseURL, so the test reads the last
        // data the shadow saw.
        Rx.idleUntil(() -> web.getLastLoadDataWithBaseURL() != null);
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("<li>Mixed nuts \u00a526.80</li>"));
        assertEquals(View.VISIBLE, deals.getLoadingLayout().getVisibility());
        // The Robolectric WebView does not load pages, so onPageFinished is called by hand, and
        // the loading panel stays up until then.
        web.getWebViewClient().onPageFinished(deals.getWebView(), null);
        assertEquals(View.GONE, deals.getLoadingLayout().getVisibility());
        // The floating ad view is hidden while this channel shows.
        assertEquals(View.GONE, activity.findViewById(R.id.drag_float_view_index_ad).getVisibility());

        api.server().stop();
        deals.onRefresh();
        Rx.idleUntil(() -> deals.getErrorReloadLayout().getVisibility() == View.VISIBLE);
        assertFalse(deals.getSwipeToLoadLayout().isRefreshing());
        api.start();
        // Makes later loads in the shadow WebView report the page-load callbacks to the client,
        // which the wait for the hidden loading panel relies on.
        web.performSuccessfulPageLoadClientCallbacks();
        deals.getErrorReloadButton().performClick();
        // The reload click shows the loading panel right away, before the page finishes.
        assertEquals(View.VISIBLE, deals.getLoadingLayout().getVisibility());
        Rx.idleUntil(() -> deals.getLoadingLayout().getVisibility() == View.GONE);
        assertEquals(View.GONE, deals.getErrorReloadLayout().getVisibility());
    }
}
