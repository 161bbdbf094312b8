/*
 * Builds the search screen from the plain title screen and adds one search box under the title's
 * parent, filled with the hot search word passed in the intent.
 */
package com.valvotix.shoppingguide.page.search;

import android.os.Bundle;
import android.widget.EditText;

import com.dataoke.shoppingguide.app663647.R;
import com.valvotix.shoppingguide.model.db.Goods_Search_Hot_New;
import com.valvotix.shoppingguide.ui.activity.base.PlainTitleActivity;

/**
 * The search screen, as plain as it comes: its title and a search box holding the hot word.
 */
public class SearchActivity extends PlainTitleActivity {

    @Override
    protected int getTitleRes() {
        // PlainTitleActivity reads this while creating the screen to set the title text.
        return R.string.search_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must run first, because it inflates the layout that findViewById below depends on.
        super.onCreate(savedInstanceState);
        EditText box = new EditText(this);
        // The id lets other code find the box by R.id.edit_search_keyword.
        box.setId(R.id.edit_search_keyword);
        Goods_Search_Hot_New hot = (Goods_Search_Hot_New) getIntent().getSerializableExtra("intent_search_hot");
        // When no hot word was passed, the extra is null and the box starts empty.
        box.setText(hot == null ? null : hot.getName());
        ((android.view.ViewGroup) findViewById(R.id.tv_plain_title).getParent()).addView(box);
    }
}
