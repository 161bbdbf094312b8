/*
 * Shows six tabs over a single container, with each tab's index set by its position in TAB_IDS.
 * The first time an index is selected, createTab builds its fragment and adds it with the tag
 * "tab" plus the index; after that, selections only hide and show fragments, so a tab's state is
 * kept between visits. onCreate selects the intent's "tab" extra, defaulting to 0. Key events go
 * first to the current tab's static handler, and new intents are passed to the current tab. A
 * pick-refresh counter and a last-refresh time are kept for other code to read.
 */
package com.valvotix.shoppingguide.page.index.aindex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app663647.R;
import com.valvotix.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.valvotix.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.valvotix.shoppingguide.page.index.category.IndexCategoryPro2Fg;
import com.valvotix.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.valvotix.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.valvotix.shoppingguide.page.index.personal.IndexPersonalCenterFragment;
import com.valvotix.shoppingguide.ui.fragment.base.BaseChildFragment;

/**
 * The launcher: a bottom bar of tabs over one container. Each tab's fragment is made by its
 * newInstance on first selection and then shown or hidden.
 */
public class IndexActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Index 5 matches R.id.tab_personal's place in TAB_IDS and is used by both switches.
     */
    public static final int TAB_PERSONAL = 5;

    /**
     * The order here defines the tab indices; the cases in createTab and onKeyDown follow the same
     * order.
     */
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_category, R.id.tab_ddq,
            R.id.tab_nine, R.id.tab_collect, R.id.tab_personal};

    /**
     * One slot per tab, null until that tab is first selected.
     */
    private final BaseChildFragment[] tabs = new BaseChildFragment[TAB_IDS.length];
    /**
     * -1 means nothing is shown yet, so the first selectTab has nothing to hide.
     */
    private int currentTab = -1;
    private int pickRefreshCount;
    private long lastRefreshTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        // The extra must be an index from 0 to 5, because selectTab indexes the tabs array with
        // it.
        selectTab(getIntent().getIntExtra("tab", 0));
    }

    /** The tab's fragment, made by its factory. */
    private BaseChildFragment createTab(int index) {
        switch (index) {
            case 0:
                return IndexHomeNewFragment.newInstance("home");
            case 1:
                return IndexCategoryPro2Fg.newInstance();
            case 2:
                return IndexDdqNewFragment.newInstance("ddq");
            case 3:
                return IndexNineNewFragment.newInstance("nine");
            case 4:
                return IndexCollectFragment.newInstance("collect");
            case TAB_PERSONAL:
                return IndexPersonalCenterFragment.newInstance("personal");
            default:
                return null;
        }
    }

    public void selectTab(int index) {
        // Selecting the tab already shown does nothing and commits no transaction.
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(tabs[currentTab]);
        }
        // On a first visit the fragment is created and added; on later visits the existing one is
        // shown, keeping its view and state.
        if (tabs[index] == null) {
            tabs[index] = createTab(index);
            transaction.add(R.id.frame_index_content, tabs[index], "tab" + index);
        } else {
            transaction.show(tabs[index]);
        }
        // Runs the transaction at once, so the fragment is in place when this returns; committing
        // even after state is saved avoids an exception at the cost of possibly losing that state.
        transaction.commitNowAllowingStateLoss();
        currentTab = index;
        ViewGroup bar = findViewById(R.id.linear_index_tab_bar);
        // Only the chosen tab's bar view is marked selected; all the others are cleared.
        for (int i = 0; i < TAB_IDS.length; i++) {
            bar.findViewById(TAB_IDS[i]).setSelected(i == index);
        }
    }

    public Fragment getCurrentFragment() {
        // Valid once onCreate has selected a tab; before that, currentTab is -1.
        return tabs[currentTab];
    }

    @Override
    public void onClick(View v) {
        // Matches the clicked view's id to its index; clicking the current tab falls through
        // selectTab's early return.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                selectTab(i);
            }
        }
    }

    /** The current tab's static key handler decides first; a back key it leaves closes the app. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // True when the tab's handler took the key. Tab 4 has no case, so it gets false; on that
        // tab, back always finishes the activity.
        boolean tabTook;
        switch (currentTab) {
            case 0:
                tabTook = IndexHomeNewFragment.handleBackKey(keyCode, event);
                break;
            case 1:
                tabTook = IndexCategoryPro2Fg.isNotBackKey(keyCode, event);
                break;
            case 2:
                tabTook = IndexDdqNewFragment.isNotBackKey(keyCode, event);
                break;
            case 3:
                tabTook = IndexNineNewFragment.isNotBackKey(keyCode, event);
                break;
            case TAB_PERSONAL:
                tabTook = IndexPersonalCenterFragment.isNotBackKey(keyCode, event);
                break;
            default:
                tabTook = false;
                break;
        }
        // A back key is always consumed: the activity finishes unless the tab took the key. Other
        // keys still reach the tab handler first and then go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!tabTook) {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** A push reaches the current tab. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent calls return the new intent.
        setIntent(intent);
        // Only the current tab hears of the intent; hidden tabs do not.
        tabs[currentTab].onNewIntent(intent);
    }

    /** The pick page was pulled to refresh. */
    public void onPickRefreshed() {
        // Counts pulls; nothing in this class resets the count.
        pickRefreshCount++;
    }

    public int getPickRefreshCount() {
        return pickRefreshCount;
    }

    /** Records when the launcher's content was last refreshed. */
    public void updateAfterRefresh() {
        // Stored as wall-clock milliseconds from System.currentTimeMillis.
        lastRefreshTime = System.currentTimeMillis();
    }

    public long getLastRefreshTime() {
        return lastRefreshTime;
    }
}
