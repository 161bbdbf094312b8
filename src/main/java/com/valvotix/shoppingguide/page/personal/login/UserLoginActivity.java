/*
 * Logs in with the account string from resources through a signed user/login request, then records
 * the returned user id in LoginStateUtil and closes. Nothing happens until the button is tapped;
 * the request runs on the io scheduler and its result is handled on the main thread.
 */
package com.valvotix.shoppingguide.page.personal.login;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app663647.R;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.api.ApiService;
import com.dtk.lib_net.request.RequestSigner;
import com.valvotix.shoppingguide.page.index.personal.bean.PersonalCenterBean;
import com.valvotix.shoppingguide.util.common.LoginStateUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Stand-in for the sign-in service: one button logs in as the server's demo user and records that
 * user the way LoginStateUtil reads it.
 */
public class UserLoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        ((TextView) findViewById(R.id.tv_plain_title)).setText(R.string.user_login_title);
        // Each tap starts a new request; taps made while one is running are not blocked.
        findViewById(R.id.btn_user_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        Map<String, String> params = new HashMap<>();
        params.put("r", "user/login");
        params.put("account", getString(R.string.user_login_demo_account));
        ApiService.INSTANCE.login(RequestSigner.signWithAppContext(params, getApplicationContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult<PersonalCenterBean.User>>() {
                    @Override
                    public void accept(BaseResult<PersonalCenterBean.User> result) {
                        // Only status 0 logs in; any other status leaves the screen open with
                        // nothing shown.
                        if (result.getStatus() == 0) {
                            // Stores only the id of the returned user; once LoginStateUtil.isLogin
                            // reports a login, the personal centre's next refreshData fetches the
                            // user.
                            LoginStateUtil.login(UserLoginActivity.this, result.getData().id);
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    // A failed request is ignored and the screen stays open.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }
}
