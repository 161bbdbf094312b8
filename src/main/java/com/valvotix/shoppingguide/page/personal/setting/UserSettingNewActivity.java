package com.valvotix.shoppingguide.page.personal.setting;

import com.dataoke.shoppingguide.app663647.R;
import com.valvotix.shoppingguide.ui.activity.base.PlainTitleActivity;

/**
 * The settings screen, as plain as it comes: it opens and shows its title.
 */
public class UserSettingNewActivity extends PlainTitleActivity {

    @Override
    protected int getTitleRes() {
        return R.string.user_setting_title;
    }
}
