package com.valvotix.shoppingguide.ui.activity.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.dataoke.shoppingguide.app663647.R;

/**
 * The plainest screen: it opens and shows its title. The screens the app only opens extend it.
 */
public abstract class PlainTitleActivity extends AppCompatActivity {

    protected abstract int getTitleRes();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_title);
        ((TextView) findViewById(R.id.tv_plain_title)).setText(getTitleRes());
    }
}
