package com.valvotix.shoppingguide.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Base of the plain screens: presenter, layout, ButterKnife, page tag, views, data, then the
 * page's first load. Subclasses pass themselves as the click listener.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Intent intent;
    protected String tagSuffix = "";

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        initPresenter();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initPageTag();
        initView(savedInstanceState);
        initData();
        loadPageData();
    }

    /** Sets tagSuffix, the page's tag for tracking. */
    protected void initPageTag() {
    }

    protected void initData() {
    }

    protected void loadPageData() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
