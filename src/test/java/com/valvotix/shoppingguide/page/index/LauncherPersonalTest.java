/*
 * Robolectric tests of the launcher activity's tab switching and back key, and of the
 * personal-centre tab in the logged-out and logged-in states, against the ApiServerRule server.
 * launch builds IndexActivity with a "tab" extra, and text reads the text of a TextView under a
 * root view. The logged-in test records a login with LoginStateUtil before launching, and then
 * expects the server's data for that user. Clicks are checked through the next activity the
 * launcher started.
 */
package com.valvotix.shoppingguide.page.index;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app663647.R;
import com.valvotix.shoppingguide.page.index.aindex.IndexActivity;
import com.valvotix.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.valvotix.shoppingguide.page.index.personal.IndexPersonalCenterFragment;
import com.valvotix.shoppingguide.page.personal.login.UserLoginActivity;
import com.valvotix.shoppingguide.page.personal.setting.UserSettingNewActivity;
import com.valvotix.shoppingguide.page.point.SignInActivity;
import com.valvotix.shoppingguide.testing.ApiServerRule;
import com.valvotix.shoppingguide.testing.Rx;
import com.valvotix.shoppingguide.util.common.LoginStateUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherPersonalTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    /**
     * setup() takes the activity through create, start and resume, so the tab's fragment is
     * attached and has a view before a test reads it.
     */
    private IndexActivity launch(int tab) {
        return Robolectric.buildActivity(IndexActivity.class, new Intent().putExtra("tab", tab)).setup().get();
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView, and
     * NullPointerException if no view has that id.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherShowsTheTabAndBackLeavesOnlyWhenTheTabDoesNotTakeIt() {
        IndexActivity activity = launch(IndexActivity.TAB_PERSONAL);
        assertTrue(activity.getCurrentFragment() instanceof IndexPersonalCenterFragment);
        assertTrue(activity.getCurrentFragment().isVisible());
        assertTrue(activity.findViewById(R.id.tab_personal).isSelected());

        activity.findViewById(R.id.tab_ddq).performClick();
        assertTrue(activity.getCurrentFragment() instanceof IndexDdqNewFragment);
        // From these asserts, tag "tab5" is the personal fragment and "tab2" the flash-sale
        // fragment; switching tabs hides the other fragment instead of removing it, so the same
        // instance comes back.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("tab5").isHidden());
        activity.findViewById(R.id.tab_personal).performClick();
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("tab5").isHidden());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("tab2").isHidden());

        // The menu key must not finish the activity; only back does.
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertFalse(activity.isFinishing());
        // On the personal tab the fragment does not consume back, so onKeyDown reports the key as
        // handled and finishes the activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loggedOutPersonalCentreOffersLogin() throws Exception {
        final IndexActivity activity = launch(IndexActivity.TAB_PERSONAL);
        final View root = activity.getCurrentFragment().getView();
        // The tools panel becoming visible is the signal that the logged-out layout has settled.
        Rx.idleUntil(() -> root.findViewById(R.id.linear_personal_center_tk_tools_base).getVisibility() == View.VISIBLE);

        assertEquals(activity.getString(R.string.personal_login_register), text(root, R.id.tv_personal_login_register));
        // "--" is the points placeholder shown when no user is logged in.
        assertEquals("--", text(root, R.id.tv_personal_module_point_info_num));
        assertEquals(View.VISIBLE, root.findViewById(R.id.linear_not_sign_remind).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.linear_personal_center_activity_base).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.skeleton_root).getVisibility());

        // getNextStartedActivity removes the intent it returns, so each assertion sees only the
        // activity started by the click just before it; logged out, both entries lead to
        // UserLoginActivity.
        root.findViewById(R.id.tv_personal_login_register).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        root.findViewById(R.id.relative_sign_base).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInPersonalCentreShowsTheServersUser() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The login is recorded before the launch, so the fragment finds a user "u1001" when it
        // first loads.
        LoginStateUtil.login(context, "u1001");
        final IndexActivity activity = launch(IndexActivity.TAB_PERSONAL);
        final View root = activity.getCurrentFragment().getView();
        // The wait needs both the nickname from the server and the visible tools panel, because
        // one can appear before the other.
        Rx.idleUntil(() -> text(root, R.id.tv_personal_login_register).equals("小林")
                && root.findViewById(R.id.linear_personal_center_tools_base).getVisibility() == View.VISIBLE);

        // The points and both monthly estimates are the server's values for this user, shown as
        // they come.
        assertEquals("1280", text(root, R.id.tv_personal_module_point_info_num));
        assertEquals("23.15", text(root, R.id.tv_personal_module_point_info_estimate_this_month));
        assertEquals("86.40", text(root, R.id.tv_personal_module_point_info_estimate_last_month));
        assertEquals(View.VISIBLE, root.findViewById(R.id.linear_personal_sign_in).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.linear_not_sign_remind).getVisibility());

        // Logged in, the same sign-in entry opens SignInActivity instead of the login screen.
        root.findViewById(R.id.relative_sign_base).performClick();
        assertEquals(SignInActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        root.findViewById(R.id.linear_personal_to_setting).performClick();
        assertEquals(UserSettingNewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        View title = root.findViewById(R.id.linear_personal_title_base);
        // Scrolling the page 2000 pixels down must make the title bar at least partly opaque, so
        // the title alpha follows the scroll position.
        root.findViewById(R.id.scroll_personal).scrollTo(0, 2000);
        assertTrue(title.getAlpha() > 0f);
    }
}
