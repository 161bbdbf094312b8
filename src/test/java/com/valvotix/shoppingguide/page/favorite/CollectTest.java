/*
 * Drives IndexActivity's favourites tab, index 4 through the "tab" extra, against the rule's API
 * server. The first test checks the login gate: the login screen opens once on entering while
 * logged out, and the list loads after login and resume. The second checks manage mode: counts,
 * selecting all or invalid items, and deleting them on the server. The last test opens the tab
 * from the personal screen, then checks that a stopped server shows the error panel with its
 * network-settings link, and that reload recovers once the server runs again.
 */
package com.valvotix.shoppingguide.page.favorite;

import static com.valvotix.shoppingguide.testing.Rx.await;
import static com.valvotix.shoppingguide.testing.Rx.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.dataoke.shoppingguide.app663647.R;
import com.dtk.lib_net.api.ApiService;
import com.dtk.lib_net.request.RequestSigner;
import com.valvotix.shoppingguide.model.GoodsBean;
import com.valvotix.shoppingguide.page.index.aindex.IndexActivity;
import com.valvotix.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.valvotix.shoppingguide.page.personal.login.UserLoginActivity;
import com.valvotix.shoppingguide.testing.ApiServerRule;
import com.valvotix.shoppingguide.ui.adapter.GoodsListAdapter;
import com.valvotix.shoppingguide.util.common.LoginStateUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The favourites tab as the launcher shows it, against the replacement API server. */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * setup runs the activity through create, start and resume; the extra picks the tab shown
     * first.
     */
    private static ActivityController<IndexActivity> launch(int tab) {
        return Robolectric.buildActivity(IndexActivity.class, new Intent().putExtra("tab", tab)).setup();
    }

    /**
     * Cast to the favourites fragment, so it is only valid while the favourites tab is current.
     */
    private static IndexCollectFragment tab(IndexActivity activity) {
        return (IndexCollectFragment) activity.getCurrentFragment();
    }

    private static GoodsListAdapter adapter(IndexCollectFragment tab) {
        return (GoodsListAdapter) tab.getRecyclerGoodsList().getAdapter();
    }

    private static List<String> ids(List<GoodsBean> goods) {
        List<String> ids = new ArrayList<>();
        for (GoodsBean bean : goods) {
            ids.add(bean.id);
        }
        return ids;
    }

    /**
     * Calls the API directly with a signed request, bypassing the UI. A null deleteIds lists the
     * favourites, any other value deletes those ids, and either answer is reduced to its ids.
     */
    private List<String> serverIds(String route, String deleteIds) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("r", route);
        params.put("ids", deleteIds);
        Map<String, String> signed = RequestSigner.signWithAppContext(params, context);
        return ids(await(deleteIds == null ? ApiService.INSTANCE.getCollectList(signed)
                : ApiService.INSTANCE.deleteCollect(signed)).getData());
    }

    @Test
    public void loggedOutOpensLoginOnceThenListsAfterLogin() throws Exception {
        ActivityController<IndexActivity> controller = launch(4);
        IndexActivity activity = controller.get();
        IndexCollectFragment tab = tab(activity);
        // Entering the tab while logged out starts the login screen at once.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, tab.getLinearNotLogin().getVisibility());
        activity.selectTab(IndexActivity.TAB_PERSONAL);
        // Leaving for the personal tab and coming back must not launch login a second time.
        activity.selectTab(4);
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.btn_to_login).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        LoginStateUtil.login(context, "u1001");
        // Logging in and then pausing and resuming makes the tab load u1001's six favourites and
        // hide the not-logged-in panel.
        controller.pause().resume();
        // The list loads asynchronously, so the test waits on the adapter count rather than
        // asserting at once.
        idleUntil(() -> adapter(tab).getItemCount() == 6);
        assertEquals(View.GONE, tab.getLinearNotLogin().getVisibility());
    }

    @Test
    public void manageSelectsAndDeletesOnTheServer() throws Exception {
        LoginStateUtil.login(context, "u1001");
        IndexCollectFragment tab = tab(launch(4).get());
        GoodsListAdapter adapter = adapter(tab);
        idleUntil(() -> adapter.getItemCount() == 6);
        // Of the six favourites, three are counted as invalid.
        assertEquals("6", tab.getTvCollectAllNum().getText().toString());
        assertEquals("3", tab.getTvCollectInvalidNum().getText().toString());

        tab.getLinearCollectManage().performClick();
        assertEquals(View.VISIBLE, tab.getLinearCollectDelete().getVisibility());
        // Deleting with nothing selected only shows the "nothing selected" toast.
        tab.getLinearCollectDelete().performClick();
        assertEquals(context.getString(R.string.collect_delete_none), ShadowToast.getTextOfLatestToast());

        tab.getLinearAllBase().performClick();
        assertTrue(tab.getCheckboxCollectAll().isChecked());
        assertEquals(6, adapter.getSelected().size());
        // Choosing invalid clears the all checkbox and selects only the invalid items c2, c4 and
        // c6.
        tab.getLinearInvalidBase().performClick();
        assertTrue(tab.getCheckboxCollectInvalid().isChecked() && !tab.getCheckboxCollectAll().isChecked());
        assertEquals("[c2, c4, c6]", ids(adapter.getSelected()).toString());

        // The deletion reaches the server: the list, the invalid count and the server's own list
        // all drop to c1, c3 and c5.
        tab.getLinearCollectDelete().performClick();
        idleUntil(() -> adapter.getItemCount() == 3);
        assertEquals("[c1, c3, c5]", ids(adapter.getData()).toString());
        assertEquals("0", tab.getTvCollectInvalidNum().getText().toString());
        assertEquals("[c1, c3, c5]", serverIds("favorite/list", null).toString());

        // c1 is deleted on the server behind the UI's back, so the refreshed count of 2 shows the
        // tab reloads from the server.
        serverIds("favorite/delete", "c1");
        tab.onRefresh();
        idleUntil(() -> adapter.getItemCount() == 2);
    }

    @Test
    public void personalEntryOpensTheTabAndErrorsReload() throws Exception {
        LoginStateUtil.login(context, "u1001");
        IndexActivity activity = launch(IndexActivity.TAB_PERSONAL).get();
        // The personal screen's favourites entry switches the activity to the favourites tab.
        activity.findViewById(R.id.linear_to_collect).performClick();
        IndexCollectFragment tab = tab(activity);
        idleUntil(() -> adapter(tab).getItemCount() == 6);

        // With the server stopped, reload fails and shows the error panel, whose settings link
        // opens the system wireless settings.
        api.server().stop();
        tab.getBtnErrorReload().performClick();
        idleUntil(() -> tab.getLinearErrorReload().getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.tv_net_error_go_net_setting).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // Once the server runs again, reload hides the error panel and restores the six
        // favourites.
        api.start();
        tab.getBtnErrorReload().performClick();
        idleUntil(() -> tab.getLinearErrorReload().getVisibility() == View.GONE && adapter(tab).getItemCount() == 6);
    }
}
