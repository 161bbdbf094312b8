package com.valvotix.shoppingguide.page.point;

import com.dataoke.shoppingguide.app663647.R;
import com.valvotix.shoppingguide.ui.activity.base.PlainTitleActivity;

/**
 * The sign-in (daily check-in) screen, as plain as it comes: it opens and shows its title.
 */
public class SignInActivity extends PlainTitleActivity {

    @Override
    protected int getTitleRes() {
        return R.string.sign_in_title;
    }
}
