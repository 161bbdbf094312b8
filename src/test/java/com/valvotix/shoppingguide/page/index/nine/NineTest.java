/*
 * Robolectric tests of the launcher's nine tab (tab extra 3) and of the gather goods list opened
 * from its navigation row. count() and pageCount() return -1 until a list or page exists, so
 * idleUntil conditions can poll them safely while views are still being built. Server failures
 * come from stopping the rule's server, and recovery comes from api.start(), which repoints the
 * app at a fresh server. The nine fragment's static swipeLayout is read directly, so two launchers
 * in one test share it.
 */
package com.valvotix.shoppingguide.page.index.nine;

import static com.valvotix.shoppingguide.testing.Rx.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app663647.R;
import com.dtk.lib_base.entity.IntentDataBean;
import com.valvotix.shoppingguide.page.index.aindex.IndexActivity;
import com.valvotix.shoppingguide.page.index.nine.bean.NineBean;
import com.valvotix.shoppingguide.testing.ApiServerRule;
import com.valvotix.shoppingguide.ui.widget.tablayout.CustomTabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NineTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    /**
     * -1 means "no view, list or adapter yet", which is distinct from an empty list's 0.
     */
    private static int count(View root, int listId) {
        RecyclerView list = root == null ? null : root.findViewById(listId);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The goods shown on the nine tab's page of the category. */
    private static int pageCount(Fragment nineTab, String cid) {
        // Each child page must carry a NineBean.Category under "category", or the cast fails; if
        // no page matches cid yet, the method returns -1.
        for (Fragment page : nineTab.getChildFragmentManager().getFragments()) {
            if (cid.equals(((NineBean.Category) page.getArguments().getSerializable("category")).id)) {
                return count(page.getView(), R.id.swipe_target);
            }
        }
        return -1;
    }

    @Test
    public void tabShowsNavigationAndCategoryPagesJumpsOnPushAndRecoversFromErrors() throws Exception {
        // Tab extra 3 opens the launcher on the nine tab.
        ActivityController<IndexActivity> launcher = Robolectric.buildActivity(IndexActivity.class, new Intent().putExtra("tab", 3)).setup();
        IndexActivity activity = launcher.get();
        final Fragment nine = activity.getCurrentFragment();
        final View tab = nine.getView();
        // Category "1" is the first page and holds 5 goods in the stub data; the navigation row
        // has 4 entries.
        idleUntil(() -> pageCount(nine, "1") == 5);
        assertEquals(4, count(tab, R.id.recycler_nine_new_top_navigation));
        CustomTabLayout tabs = tab.findViewById(R.id.custom_smart_text_tab);
        assertEquals("Home", tabs.getTabAt(2).getText().toString());

        IntentDataBean push = new IntentDataBean();
        push.setUrl("3");
        // The push has no type set and only url "3"; the pager jumps synchronously to index 2, the
        // tab labelled Home.
        launcher.newIntent(new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", push));
        assertEquals(2, ((ViewPager) tab.findViewById(R.id.viewpager)).getCurrentItem());
        // The page for category 3 then loads its 6 goods.
        idleUntil(() -> pageCount(nine, "3") == 6);

        // a refresh that cannot reach the server shows the error panel; reload recovers
        api.server().stop();
        // Set to refreshing first, so the wait proves the failed refresh clears it.
        IndexNineNewFragment.swipeLayout.setRefreshing(true);
        ((IndexNineNewFragment) nine).onRefresh();
        final View error = ((IndexNineNewFragment) nine).getErrorReloadLayout();
        idleUntil(() -> error.getVisibility() == View.VISIBLE && !IndexNineNewFragment.swipeLayout.isRefreshing());
        api.start();
        ((IndexNineNewFragment) nine).getErrorReloadButton().performClick();
        idleUntil(() -> error.getVisibility() == View.GONE);
    }

    @Test
    public void aSecondLauncherLeavesThisNineTabItsOwnRefresh() throws Exception {
        // A second launcher is built after the first; the first fragment's refresh must still show
        // the error on its own layout.
        IndexNineNewFragment first = (IndexNineNewFragment) loadedNineTab();
        loadedNineTab();
        api.server().stop();
        first.onRefresh();
        idleUntil(() -> first.getErrorReloadLayout().getVisibility() == View.VISIBLE);
    }

    private static Fragment loadedNineTab() throws Exception {
        // Only the fragment is kept; the activity is built, resumed and left running.
        final Fragment nine = Robolectric.buildActivity(IndexActivity.class, new Intent().putExtra("tab", 3)).setup().get().getCurrentFragment();
        idleUntil(() -> pageCount(nine, "1") == 5);
        return nine;
    }

    @Test
    public void navigationOpensItsGatherWhichPagesToTheLastPageReloadsAfterAnErrorAndGoesBack() throws Exception {
        IndexActivity launcher = Robolectric.buildActivity(IndexActivity.class, new Intent().putExtra("tab", 3)).setup().get();
        final RecyclerView navigation = launcher.getCurrentFragment().getView().findViewById(R.id.recycler_nine_new_top_navigation);
        // Waits until all 4 navigation items are laid out as children before clicking the third.
        idleUntil(() -> navigation.getChildCount() == 4);
        navigation.getChildAt(2).performClick();
        Intent opened = shadowOf(launcher).getNextStartedActivity();

        api.server().stop();
        // The server is down before the gather screen starts, so its first load fails and the
        // title is asserted without a server.
        NineGatherGoodsListActivity gather = Robolectric.buildActivity(NineGatherGoodsListActivity.class, opened).setup().get();
        assertEquals("Daily deals", ((TextView) gather.findViewById(R.id.tv_goods_list_title)).getText().toString());
        final View error = gather.findViewById(R.id.linear_net_error_reload);
        idleUntil(() -> error.getVisibility() == View.VISIBLE);
        api.start();
        gather.findViewById(R.id.btn_net_error_reload).performClick();
        final View root = gather.getWindow().getDecorView();
        // The first page holds 10 of the gather's goods.
        idleUntil(() -> count(root, R.id.swipe_target) == 10 && error.getVisibility() == View.GONE);

        // the daily gather has 17 goods: the end of the list brings the second and last page
        RecyclerView list = gather.findViewById(R.id.swipe_target);
        // Scrolling far past the end triggers the next page load: 10 + 7 = 17.
        list.scrollBy(0, 100000);
        idleUntil(() -> count(root, R.id.swipe_target) == 17);
        list.scrollBy(0, 100000);
        // A second scroll at the end, then 300 ms of idling, must leave the count at 17, so no
        // third page is requested or added.
        final long settle = System.currentTimeMillis() + 300;
        idleUntil(() -> System.currentTimeMillis() > settle);
        assertEquals(17, count(root, R.id.swipe_target));
        gather.findViewById(R.id.linear_left_back).performClick();
        assertTrue(gather.isFinishing());
    }
}
