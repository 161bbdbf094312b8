package com.valvotix.shoppingguide.page.personal.msg;

import com.dataoke.shoppingguide.app663647.R;
import com.valvotix.shoppingguide.ui.activity.base.PlainTitleActivity;

/**
 * The message centre, as plain as it comes: it opens and shows its title.
 */
public class MessageActivity extends PlainTitleActivity {

    @Override
    protected int getTitleRes() {
        return R.string.message_title;
    }
}
