/*
 * Robolectric tests of the half-price sale screen, run against the local API server that
 * ApiServerRule provides. tapHalfFareEntry opens the launcher on tab 3, waits for the nine-tab
 * navigation list, clicks its fourth entry and returns the intent that click started. page finds a
 * round's list fragment by round id, and goods counts that page's adapter items. The first test
 * walks the rounds through the tab bar and checks the header, the footer and the empty panel. The
 * second test stops the server to force a rounds error and then a list error, restarts it, and
 * checks that each reload button recovers.
 */
package com.valvotix.shoppingguide.page.halffare;

import static com.valvotix.shoppingguide.testing.Rx.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dataoke.shoppingguide.app663647.R;
import com.valvotix.shoppingguide.page.index.aindex.IndexActivity;
import com.valvotix.shoppingguide.testing.ApiServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HalfFareTest {
    /**
     * The tests stop the rule's server with api.server().stop() to make requests fail, and bring
     * it back with api.start() before a reload.
     */
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    /** What the nine tab's half-price navigation entry opens, as a user taps it. */
    private static Intent tapHalfFareEntry() throws Exception {
        IndexActivity launcher = Robolectric.buildActivity(IndexActivity.class, new Intent().putExtra("tab", 3)).setup().get();
        final RecyclerView navigation = launcher.getCurrentFragment().getView().findViewById(R.id.recycler_nine_new_top_navigation);
        // The entry at index 3 exists only once the navigation list has been filled, so the click
        // waits until the list has four children.
        idleUntil(() -> navigation.getChildCount() == 4);
        navigation.getChildAt(3).performClick();
        Intent opened = shadowOf(launcher).getNextStartedActivity();
        // The target class is checked here, so a wrong navigation fails inside the helper before
        // any test builds the screen from the intent.
        assertEquals(HalfFareNewActivity.class.getName(), opened.getComponent().getClassName());
        return opened;
    }

    private static HalfFareNewGoodsListFragment page(HalfFareNewActivity screen, String round) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            // Every fragment in the manager is cast to HalfFareNewGoodsListFragment, so this
            // helper assumes the screen holds only round pages; any other fragment type would
            // throw ClassCastException.
            if (round.equals(((HalfFareNewGoodsListFragment) fragment).getRushBuyRound().getId())) {
                return (HalfFareNewGoodsListFragment) fragment;
            }
        }
        return null;
    }

    private static int goods(HalfFareNewActivity screen, String round) {
        HalfFareNewGoodsListFragment page = page(screen, round);
        RecyclerView.Adapter adapter = page == null ? null : page.getRecyclerGoodsList().getAdapter();
        // -1 means the page or its adapter does not exist yet, which keeps it apart from 0, a
        // loaded empty round; for "h20" the wait on 0 can only pass once its list has an adapter.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    @Test
    public void showsEachRoundsGoodsUnderItsHeaderAndAnEmptyRoundsPanel() throws Exception {
        final HalfFareNewActivity screen = Robolectric.buildActivity(HalfFareNewActivity.class, tapHalfFareEntry()).setup().get();
        // The first round, "h08", loads without any tab click, so the screen starts on tab 0 and
        // that round's header and footer.
        idleUntil(() -> goods(screen, "h08") == 4);
        assertEquals(4, screen.getTabLayout().getTabCount());
        assertEquals("08:00", screen.getTabLayout().getTabAt(0).getText().toString());
        assertEquals("Breakfast round", HalfFareNewActivity.getHeaderTitle().getText().toString());
        // The footer is visible for a round that has goods and is expected to be hidden for the
        // empty round below.
        assertEquals(View.VISIBLE, HalfFareNewActivity.getFooterLayout().getVisibility());

        screen.getTabLayout().getTabAt(3).select();
        // An empty round needs both checks: a count of 0 on its own could come from an adapter
        // that has not been filled yet, so the empty panel must also be visible.
        idleUntil(() -> goods(screen, "h20") == 0 && page(screen, "h20").getEmptyBaseLayout().getVisibility() == View.VISIBLE);
        assertEquals("Night round", HalfFareNewActivity.getHeaderTitle().getText().toString());
        assertEquals(View.GONE, HalfFareNewActivity.getFooterLayout().getVisibility());
        assertEquals(View.GONE, page(screen, "h20").getSkeletonRoot().getVisibility());

        screen.getTabLayout().getTabAt(1).select();
        idleUntil(() -> goods(screen, "h12") == 4);
        assertEquals("Lunch round", HalfFareNewActivity.getHeaderTitle().getText().toString());

        // A click on the left container finishes the screen, as a back button would.
        screen.getLeftContainer().performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void roundsAndGoodsReloadAfterServerErrors() throws Exception {
        // The server is down before the activity is built, so the very first rounds request fails
        // and the rounds error view shows.
        api.server().stop();
        final HalfFareNewActivity screen = Robolectric.buildActivity(HalfFareNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HalfFareNewActivity.class)).setup().get();
        final View roundsError = screen.findViewById(R.id.half_fare_rounds_error);
        idleUntil(() -> roundsError.getVisibility() == View.VISIBLE);
        // The server is restarted before the reload click; otherwise the reload would fail again.
        api.start();
        roundsError.findViewById(R.id.btn_net_error_reload).performClick();
        idleUntil(() -> goods(screen, "h08") == 4);
        assertEquals(View.GONE, roundsError.getVisibility());

        final HalfFareNewGoodsListFragment page = page(screen, "h08");
        api.server().stop();
        // Setting refreshing and then calling onRefresh copies a user's pull; the wait checks that
        // the failed load also ends the refresh indicator.
        page.getSwipeToLoadLayout().setRefreshing(true);
        page.onRefresh();
        idleUntil(() -> page.getErrorReloadLayout().getVisibility() == View.VISIBLE && !page.getSwipeToLoadLayout().isRefreshing());
        api.start();
        page.getBtnErrorReload().performClick();
        // After the list reload, the error panel and the skeleton must both be hidden before the
        // count is checked.
        idleUntil(() -> page.getErrorReloadLayout().getVisibility() == View.GONE && page.getSkeletonRoot().getVisibility() == View.GONE);
        assertEquals(4, goods(screen, "h08"));
    }
}
