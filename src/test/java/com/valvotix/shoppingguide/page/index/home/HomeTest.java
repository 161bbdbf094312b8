/*
 * Robolectric tests that drive the launcher's home tab against the replacement API server, which
 * the rule starts fresh for each test. start() builds IndexActivity and idles until the first pick
 * page has its list adapter and the channel tab strip has tabs. pick(), view() and clickOpens()
 * then reach into the current fragment's view tree, so they are only valid after start(). The
 * tests cover channels, hot word, ads, login-gated buttons, the category pop-up, back-key order,
 * refresh failures and push intents. The static IndexHomeNewFragment.viewPager is shared state
 * that the assertions read directly.
 */
package com.valvotix.shoppingguide.page.index.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app663647.R;
import com.dtk.lib_base.entity.IntentDataBean;
import com.valvotix.shoppingguide.model.db.Goods_Search_Hot_New;
import com.valvotix.shoppingguide.page.index.aindex.IndexActivity;
import com.valvotix.shoppingguide.page.personal.login.UserLoginActivity;
import com.valvotix.shoppingguide.page.personal.msg.MessageActivity;
import com.valvotix.shoppingguide.page.point.SignInActivity;
import com.valvotix.shoppingguide.testing.ApiServerRule;
import com.valvotix.shoppingguide.testing.Rx;
import com.valvotix.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.valvotix.shoppingguide.util.common.LoginStateUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Before each test the rule starts a server on a free port and sets the base URL property;
     * after the test it clears the property and stops the server.
     */
    @Rule
    public final ApiServerRule api = new ApiServerRule();
    /**
     * Both fields are set by start(); calling start() again replaces them with a second launcher.
     */
    private ActivityController<IndexActivity> controller;
    private IndexActivity activity;

    private void start() throws Exception {
        // setup() runs the activity through create, start and resume; the goods and tabs still
        // arrive later from the server, so the method waits.
        controller = Robolectric.buildActivity(IndexActivity.class, new Intent()).setup();
        activity = controller.get();
        // Polls with the main looper idled between checks; it fails after 10 s if the pick page or
        // tabs never load.
        Rx.idleUntil(() -> pick() != null && pick().getRecyclerView().getAdapter() != null
                && ((CustomTabLayout) view(R.id.index_home_custom_tab)).getTabCount() > 0);
    }

    private HomePickNewFragment pick() {
        Fragment home = activity.getCurrentFragment();
        // "android:switcher:<pager id>:0" is the tag FragmentPagerAdapter gives its page at
        // position 0, so this is the first page of the home ViewPager; it is null until the
        // adapter has added that page.
        return (HomePickNewFragment) home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
    }

    private View view(int id) {
        // Ids are looked up inside the current fragment's view, not the whole window.
        return activity.getCurrentFragment().getView().findViewById(id);
    }

    private String clickOpens(int id) {
        view(id).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so two calls read two
        // successive starts; if the click starts nothing this throws a NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeOpensWithChannelsHotWordPickedGoodsAndAds() throws Exception {
        start();
        CustomTabLayout tabs = (CustomTabLayout) view(R.id.index_home_custom_tab);
        // The server's stub data gives 5 channels, and the second of them is labelled Women.
        assertEquals(5, tabs.getTabCount());
        assertEquals("Women", tabs.getTabAt(1).getText());
        assertEquals(7, pick().getRecyclerView().getAdapter().getItemCount());
        assertEquals("phone case", ((TextView) view(R.id.tv_index_home_search_recommend)).getText().toString());

        // The float ad appears only after its data loads, so the test waits before closing it.
        Rx.idleUntil(() -> view(R.id.linear_float_base).getVisibility() == View.VISIBLE);
        view(R.id.linear_float_close).performClick();
        assertEquals(View.GONE, view(R.id.linear_float_base).getVisibility());

        // the due pop-up ad shows once and goes when the home tab is hidden
        Rx.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog popAd = ShadowDialog.getLatestDialog();
        assertTrue(popAd.isShowing());
        // Switching to the personal tab must dismiss the pop-up ad.
        activity.findViewById(R.id.tab_personal).performClick();
        assertFalse(popAd.isShowing());
        activity.findViewById(R.id.tab_home).performClick();
        // Sleeps in real time, then idles, so that delayed work gets its chance to run; a count of
        // 1 proves returning to home did not show the ad again.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // the search box opens search with the hot word
        view(R.id.linear_index_home_search_base).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        // The search intent carries the hot word as a serialized Goods_Search_Hot_New under
        // "intent_search_hot".
        assertEquals("phone case", ((Goods_Search_Hot_New) search.getSerializableExtra("intent_search_hot")).getName());
    }

    @Test
    public void signAndMessagesAskForLoginFirst() throws Exception {
        start();
        // With no login, the not-signed panel shows and the unread dot stays hidden.
        assertEquals(View.VISIBLE, view(R.id.linear_index_home_not_sign_base).getVisibility());
        assertEquals(View.GONE, view(R.id.v_index_home_msg_point).getVisibility());
        assertEquals(UserLoginActivity.class.getName(), clickOpens(R.id.relative_index_home_sign_base));
        assertEquals(UserLoginActivity.class.getName(), clickOpens(R.id.linear_index_home_msg_base));

        // After destroy, the fragment's static view pager and float button must be released.
        controller.pause().stop().destroy();
        assertNull(IndexHomeNewFragment.viewPager);
        assertNull(IndexHomeNewFragment.getFloatBtn());
    }

    @Test
    public void aSecondLauncherLeavesThisPickPageItsOwnRefresh() throws Exception {
        start();
        HomePickNewFragment first = pick();
        start();
        // refreshing is set first, so the wait below passes only when the first fragment's own
        // refresh finishes and turns it off, even though a second launcher now exists.
        first.getSwipeToLoadLayout().setRefreshing(true);
        first.onRefresh();
        Rx.idleUntil(() -> !first.getSwipeToLoadLayout().isRefreshing());
    }

    @Test
    public void loggedInUserSeesSignedStateAndUnreadPointAndOpensTheirScreens() throws Exception {
        // Logs in before start() so the home tab reads the logged-in state when it is created.
        LoginStateUtil.login(RuntimeEnvironment.getApplication(), "u1001");
        start();
        Rx.idleUntil(() -> view(R.id.linear_index_home_sign_base).getVisibility() == View.VISIBLE
                && view(R.id.v_index_home_msg_point).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(R.id.linear_index_home_not_sign_base).getVisibility());
        assertEquals(SignInActivity.class.getName(), clickOpens(R.id.relative_index_home_sign_base));
        assertEquals(MessageActivity.class.getName(), clickOpens(R.id.linear_index_home_msg_base));
    }

    @Test
    public void categoryPopUpSwitchesPageAndBackKeyClosesItFirst() throws Exception {
        start();
        View pop = view(R.id.index_home_category_pop_base);
        view(R.id.linear_index_home_category_pick_open).performClick();
        assertEquals(View.VISIBLE, pop.getVisibility());
        GridView grid = (GridView) view(R.id.index_home_grid_pop_category);
        assertEquals(5, grid.getAdapter().getCount());
        // Clicks grid item 3 (position 3, id 3); a null view is accepted by performItemClick.
        grid.performItemClick(null, 3, 3);
        // Advances the looper clock by 1 s, so delayed hides and page switches run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, IndexHomeNewFragment.viewPager.getCurrentItem());
        assertEquals(View.GONE, pop.getVisibility());

        view(R.id.linear_index_home_category_pick_open).performClick();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // With the pop-up open, back must be consumed (returns true) and only close the pop-up.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, pop.getVisibility());
        assertFalse(activity.isFinishing());
        // A second back, with the pop-up already closed, finishes the launcher.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickPageRefreshesRecoversFromErrorsAndFollowsPushes() throws Exception {
        start();
        // With the server stopped, the refresh fails, and the counters and error panel record the
        // failed attempt.
        api.server().stop();
        pick().onRefresh();
        View error = pick().getView().findViewById(R.id.linear_net_error_reload);
        Rx.idleUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(1, activity.getPickRefreshCount());
        assertTrue(activity.getLastRefreshTime() > 0);
        assertFalse(pick().getSwipeToLoadLayout().isRefreshing());

        // start() brings up a new server and repoints the base URL property, so the reload button
        // fetches again and restores the 7 goods.
        api.start();
        error.findViewById(R.id.btn_net_error_reload).performClick();
        Rx.idleUntil(() -> error.getVisibility() == View.GONE);
        assertEquals(7, pick().getRecyclerView().getAdapter().getItemCount());

        // a push of a picked goods item scrolls the pick page to it; a category push switches page
        controller.newIntent(push(13, "600017"));
        shadowOf(Looper.getMainLooper()).idle();
        // findFirstVisibleItemPositions(null) returns one position per span; a first span past 0
        // means the list scrolled to the pushed goods id.
        assertTrue(pick().getLayoutManager().findFirstVisibleItemPositions(null)[0] > 0);
        controller.newIntent(push(6, "13"));
        // The type-6 push for category 13 switches the pager at once, without idling.
        assertEquals(3, IndexHomeNewFragment.viewPager.getCurrentItem());
    }

    private static Intent push(int type, String value) {
        IntentDataBean bean = new IntentDataBean();
        bean.setType(type);
        bean.setUrl(value);
        // The "push" marker under INTENT_FROM_TYPE and the bean under "intentBean" make the
        // launcher treat this as a push; the type selects the action and the url carries its
        // value.
        return new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", bean);
    }
}
