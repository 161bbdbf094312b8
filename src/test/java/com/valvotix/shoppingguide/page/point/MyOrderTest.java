/*
 * Robolectric tests of the order list for a logged-in user, reached from the launcher's personal
 * tab or built directly. page() selects a tab, fetches that tab's fragment from the pager adapter,
 * and waits for its first load. status() binds an item off-screen to read its status text. setUp
 * records the URL of a stopped server; switching ApiClient's base URL property between that dead
 * URL and the live one makes the next requests fail or succeed.
 */
package com.valvotix.shoppingguide.page.point;

import static com.valvotix.shoppingguide.testing.Rx.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app663647.R;
import com.valvotix.shoppingguide.network.ApiClient;
import com.valvotix.shoppingguide.page.index.aindex.IndexActivity;
import com.valvotix.shoppingguide.testing.ApiServerRule;
import com.valvotix.shoppingguide.util.common.LoginStateUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

/** My orders from the launcher: tabs, pages of orders, refresh, error panels, search. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();
    private String deadUrl;

    @Before
    public void setUp() throws Exception {
        // Port 0 takes a free port; stopping the server at once leaves a URL where nothing
        // listens.
        ApiServer dead = ApiServer.start(0);
        deadUrl = dead.baseUrl();
        dead.stop();
        // Logs in each test as u1001 before any screen is built.
        LoginStateUtil.login(RuntimeEnvironment.getApplication(), "u1001");
    }

    /** Launcher → personal centre → my orders. */
    private MyOrderActivity openMyOrders() throws Exception {
        final Activity index = Robolectric.buildActivity(IndexActivity.class, new Intent().putExtra("tab", IndexActivity.TAB_PERSONAL)).setup().get();
        // Keeps clicking inside the condition, because the click starts nothing until the personal
        // page is ready; peek does not consume the intent, so the next line reads it.
        idleUntil(() -> {
            index.findViewById(R.id.linear_to_my_order).performClick();
            return shadowOf(index).peekNextStartedActivity() != null;
        });
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
    }

    /** Picks the tab and waits for its page's first load. */
    private static OrderListView page(MyOrderActivity activity, int tab) throws Exception {
        idleUntil(() -> activity.getViewPager().getAdapter() != null);
        activity.getMagicIndicator().getChildAt(tab).performClick();
        // instantiateItem returns the adapter's fragment for that position, and each page fragment
        // is expected to implement OrderListView.
        final Fragment page = (Fragment) activity.getViewPager().getAdapter().instantiateItem(activity.getViewPager(), tab);
        final OrderListView view = (OrderListView) page;
        idleUntil(() -> page.getView() != null && view.getRecyclerView().getAdapter() != null
                && view.getLoadingLayout().getVisibility() == View.GONE);
        return view;
    }

    private static String status(RecyclerView list, int item) {
        // Creates a holder of view type 0 and binds the given item directly, so items beyond the
        // screen can be checked without scrolling.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, item);
        return ((TextView) holder.itemView.findViewById(R.id.tv_order_status)).getText().toString();
    }

    @Test
    public void tabsShowEachStatusPageByPageWithRefresh() throws Exception {
        MyOrderActivity activity = openMyOrders();
        OrderListView allPage = page(activity, 0);
        RecyclerView all = allPage.getRecyclerView();
        ViewGroup tabs = activity.getMagicIndicator();
        // 5 status tabs; the second tab's label is the same status text the paid orders show
        // below.
        assertEquals(5, tabs.getChildCount());
        assertEquals("已付款", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals(10, all.getAdapter().getItemCount());

        all.scrollBy(0, 100000);
        // Each scroll to the end loads the next page: 10, 20, then 23 with the "All orders shown"
        // toast.
        idleUntil(() -> all.getAdapter().getItemCount() == 20);
        all.scrollBy(0, 100000);
        idleUntil(() -> "All orders shown".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(23, all.getAdapter().getItemCount());
        ((MyOrderListFragment) allPage).onRefresh();
        // A refresh drops back to the first page of 10.
        idleUntil(() -> all.getAdapter().getItemCount() == 10);

        RecyclerView paid = page(activity, 1).getRecyclerView();
        assertEquals(7, paid.getAdapter().getItemCount());
        assertEquals("已付款", status(paid, 6));
        OrderListView arrived = page(activity, 3);
        // Tab 3 is served by the local list fragment class and shows 6 orders.
        assertTrue(arrived instanceof MyOrderListLocalFragment);
        assertEquals(6, arrived.getRecyclerView().getAdapter().getItemCount());
        assertEquals("已到账", status(arrived.getRecyclerView(), 0));

        activity.getRemindCloseLayout().performClick();
        // Closing the remind bar hides it.
        assertEquals(View.GONE, activity.getRemindLayout().getVisibility());
        activity.findViewById(R.id.linear_left_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void errorPanelsReload() throws Exception {
        // Built directly with the dead URL, so the tabs themselves fail and the activity's own
        // error panel shows.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, deadUrl);
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        View tabsError = activity.findViewById(R.id.linear_net_error_reload);
        idleUntil(() -> tabsError.getVisibility() == View.VISIBLE);

        System.setProperty(ApiClient.BASE_URL_PROPERTY, api.server().baseUrl());
        tabsError.findViewById(R.id.btn_net_error_reload).performClick();
        // After repointing and reloading, the tabs load and the first page opens normally.
        MyOrderListFragment page = (MyOrderListFragment) page(activity, 0);
        assertEquals(View.GONE, tabsError.getVisibility());

        System.setProperty(ApiClient.BASE_URL_PROPERTY, deadUrl);
        // A page refresh against the dead URL shows that page's error layout; retry against the
        // live server restores the 10 orders.
        page.onRefresh();
        idleUntil(() -> page.getErrorLayout().getVisibility() == View.VISIBLE);
        System.setProperty(ApiClient.BASE_URL_PROPERTY, api.server().baseUrl());
        page.getRetryButton().performClick();
        idleUntil(() -> page.getErrorLayout().getVisibility() == View.GONE && page.getLoadingLayout().getVisibility() == View.GONE);
        assertEquals(10, page.getRecyclerView().getAdapter().getItemCount());
    }

    @Test
    public void searchRefusesEmptyNumberAndFindsOrSaysNotFound() throws Exception {
        MyOrderActivity orders = openMyOrders();
        // The right button in the title bar opens the order search.
        orders.getRightButtonContainer().performClick();
        Intent intent = shadowOf(orders).getNextStartedActivity();
        MyOrderSearchActivity search = Robolectric.buildActivity(MyOrderSearchActivity.class, intent).setup().get();

        search.getSearchButton().performClick();
        // An empty number is refused with a toast, and no loading is shown.
        assertEquals("Enter the order number", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, search.getLoadingLayout().getVisibility());

        search.getOrderNoEdit().setText("999");
        search.getSearchButton().performClick();
        // A number starts loading at once; an unknown one ends in the not-found toast and no
        // dialog.
        assertEquals(View.VISIBLE, search.getLoadingLayout().getVisibility());
        idleUntil(() -> "No order with this number".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        search.getOrderNoEdit().setText("2024032731007919");
        search.getSearchButton().performClick();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A known number opens an alert whose title is the goods name and whose message includes
        // the order status.
        assertEquals("无线蓝牙耳机降噪", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("已到账"));
        assertEquals(View.GONE, search.getLoadingLayout().getVisibility());
    }
}
