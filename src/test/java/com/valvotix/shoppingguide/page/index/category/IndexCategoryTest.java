/*
 * Robolectric tests of the launcher's category tab (tab 1), which reach its views through the
 * static tabLayout, viewPager and search fields of IndexCategoryPro2Fg. Hot search words are
 * seeded into the static HomePresenter.hotSearchList before launch and cleared after each test.
 * The tests cover the link between tabs and pages, the hot word in the search box, the reload
 * after a server error, the tab column width as set by category images, and closing the screen
 * while the categories request is still pending. The last test sends the client to a local socket
 * that never answers, by setting ApiClient.BASE_URL_PROPERTY.
 */
package com.valvotix.shoppingguide.page.index.category;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app663647.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvotix.shoppingguide.model.db.Goods_Search_Hot_New;
import com.valvotix.shoppingguide.network.ApiClient;
import com.valvotix.shoppingguide.page.index.aindex.IndexActivity;
import com.valvotix.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.valvotix.shoppingguide.page.index.home.presenter.HomePresenter;
import com.valvotix.shoppingguide.page.search.SearchActivity;
import com.valvotix.shoppingguide.testing.ApiServerRule;
import com.valvotix.shoppingguide.testing.Rx;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IndexCategoryTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @After
    public void clearHotWords() {
        HomePresenter.hotSearchList.clear();
    }

    private static IndexActivity launch() {
        return launcher().get();
    }

    /**
     * Returns the controller rather than the activity, so the last test can drive pause, stop and
     * destroy itself.
     */
    private static ActivityController<IndexActivity> launcher() {
        return Robolectric.buildActivity(IndexActivity.class, new Intent().putExtra("tab", 1)).setup();
    }

    private static ViewGroup tabs() {
        // Child 0 of the tab layout is the group that holds one view per level-1 category; tab
        // casts each of them to Checkable.
        return (ViewGroup) IndexCategoryPro2Fg.tabLayout.getChildAt(0);
    }

    private static Checkable tab(int i) {
        return (Checkable) tabs().getChildAt(i);
    }

    private static float tabWeight() {
        // This is the tab column's layout weight in its LinearLayout; the tests expect 0.3 when
        // some category has an image and 0.25 when none has one.
        return ((LinearLayout.LayoutParams) IndexCategoryPro2Fg.tabLayout.getLayoutParams()).weight;
    }

    private static void awaitCategories(IndexCategoryPro2Fg fg) throws Exception {
        // While the skeleton stands in, linearCategoryBase has no parent, so a parent plus at
        // least one tab means the categories arrived and were put in place.
        Rx.idleUntil(() -> fg.linearCategoryBase.getParent() != null && tabs().getChildCount() > 0);
    }

    /** The page of the pager whose title is the level-1 name. */
    private static View page(String name) {
        // Only the pages the pager has built are its children, so this returns null until the
        // named page exists; that is why the test waits on it.
        for (int i = 0; i < IndexCategoryPro2Fg.viewPager.getChildCount(); i++) {
            View page = IndexCategoryPro2Fg.viewPager.getChildAt(i);
            if (name.equals(((TextView) page.findViewById(R.id.tv_category_level2_title)).getText().toString())) {
                return page;
            }
        }
        return null;
    }

    @Test
    public void tabsStepWithPagesAndSearchShowsTheHotWord() throws Exception {
        Gson gson = new Gson();
        // Gson reads these unquoted keys and single-quoted values leniently; only the second word
        // has assign 1.
        HomePresenter.hotSearchList.add(gson.fromJson("{name:'T恤',assign:0}", Goods_Search_Hot_New.class));
        HomePresenter.hotSearchList.add(gson.fromJson("{name:'连衣裙',assign:1}", Goods_Search_Hot_New.class));
        IndexActivity index = launch();
        IndexCategoryPro2Fg fg = (IndexCategoryPro2Fg) index.getCurrentFragment();
        awaitCategories(fg);

        // The server's level-1 categories as tabs; two have an image, so the tab column is the wider one.
        assertEquals(8, tabs().getChildCount());
        assertEquals(0.3f, tabWeight(), 0.001f);
        assertEquals("女装", ((TextView) tabs().getChildAt(0).findViewById(R.id.tv_category_tab_name)).getText().toString());
        assertEquals(View.VISIBLE, tabs().getChildAt(0).findViewById(R.id.img_category_tab).getVisibility());
        assertEquals(View.GONE, tabs().getChildAt(1).findViewById(R.id.img_category_tab).getVisibility());
        assertTrue(tab(0).isChecked());

        // A tab click moves the pager; a page change checks its tab.
        tabs().getChildAt(3).performClick();
        assertEquals(3, IndexCategoryPro2Fg.viewPager.getCurrentItem());
        // Setting the pager directly must check tab 5 and uncheck tab 3, so exactly one tab is
        // checked at a time.
        IndexCategoryPro2Fg.viewPager.setCurrentItem(5);
        assertTrue(tab(5).isChecked());
        assertFalse(tab(3).isChecked());
        Rx.idleUntil(() -> page("数码") != null);
        GridView grid = page("数码").findViewById(R.id.grid_category_level2);
        // The "数码" page's grid holds the five level-2 entries the server sends for that category.
        assertEquals(5, grid.getAdapter().getCount());

        // The search box shows the last hot word with assign 1 and hands it to the search screen.
        assertEquals("连衣裙", fg.tvSearch.getText().toString());
        fg.linearSearchKeywordBac.performClick();
        Intent search = shadowOf(index).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The search screen receives the whole hot-word object as the serializable extra
        // "intent_search_hot", not only its text.
        assertEquals("连衣裙", ((Goods_Search_Hot_New) search.getSerializableExtra("intent_search_hot")).getName());

        // Without hot words the box falls back when the tab shows again; the categories stay loaded.
        HomePresenter.hotSearchList.clear();
        // Leaving the tab and selecting it again is what refreshes the search box; with the list
        // empty it shows the fallback text.
        index.selectTab(IndexActivity.TAB_PERSONAL);
        index.selectTab(1);
        assertEquals("搜索", fg.tvSearch.getText().toString());
        assertEquals(8, tabs().getChildCount());

        index.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(index.isFinishing());
    }

    @Test
    public void serverErrorShowsReloadAndNoImageGivesNarrowTabs() throws Exception {
        // The server is stopped before launch, so the first categories request fails and the
        // reload panel shows.
        api.server().stop();
        IndexActivity index = launch();
        IndexCategoryPro2Fg fg = (IndexCategoryPro2Fg) index.getCurrentFragment();
        Rx.idleUntil(() -> fg.linearErrorReload.getVisibility() == View.VISIBLE);

        api.start();
        fg.btnErrorReload.performClick();
        // The skeleton stands in for the categories until the answer comes.
        assertEquals(View.GONE, fg.linearErrorReload.getVisibility());
        // Right after the click the error panel is hidden and the category view is detached while
        // the skeleton shows; the wait then sees it put back.
        assertNull(fg.linearCategoryBase.getParent());
        awaitCategories(fg);
        assertEquals(View.VISIBLE, fg.linearCategoryBase.getVisibility());
        assertEquals(8, tabs().getChildCount());

        // One category has no image field and the other an empty image; both count as having no
        // image, which gives the narrow 0.25 weight.
        List<CategoryLevel1> plain = new Gson().fromJson("[{name:'A'},{name:'B',image:''}]",
                new TypeToken<List<CategoryLevel1>>() { }.getType());
        // setupTabs is static and is called directly, replacing the eight server tabs with these
        // two.
        IndexCategoryPro2Fg.setupTabs(plain);
        assertEquals(0.25f, tabWeight(), 0.001f);
        assertEquals(2, tabs().getChildCount());
    }

    @Test
    public void leavingWhileTheCategoriesLoadDropsTheLoadAndTheViews() throws Exception {
        // a server that takes the request and does not answer until the screen is gone
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The property has to be set before launcher() runs, so the categories request goes to
            // the silent socket instead of the rule's server.
            System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://" + InetAddress.getLoopbackAddress().getHostAddress()
                    + ":" + silent.getLocalPort() + "/");
            // The full teardown runs while the request is still open; the try block closes the
            // socket only afterwards.
            launcher().pause().stop().destroy();
        }
        // Destroying the screen clears the static tab layout and pager, so no view outlives it.
        assertNull(IndexCategoryPro2Fg.tabLayout);
        assertNull(IndexCategoryPro2Fg.viewPager);
        // The sleep gives the request time to end after the socket closed, and idling the main
        // looper runs anything it posted back.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("shoppingguide")) {
            // No log line under "shoppingguide" may start with "IndexCategoryProFragment"; the
            // test reads such a line as the late answer reaching the destroyed fragment.
            assertFalse(item.msg, item.msg.startsWith("IndexCategoryProFragment"));
        }
    }
}
