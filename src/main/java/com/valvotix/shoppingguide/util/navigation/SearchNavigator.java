package com.valvotix.shoppingguide.util.navigation;

import android.app.Activity;
import android.content.Intent;

import com.valvotix.shoppingguide.model.db.Goods_Search_Hot_New;
import com.valvotix.shoppingguide.page.search.SearchActivity;

/**
 * Opens the search screen with where it was opened from and the hot word for its box.
 */
public class SearchNavigator {

    public static void toSearch(Activity activity, String fromType, String from, Goods_Search_Hot_New hotSearch) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("intent_search_from_type", fromType);
        intent.putExtra("intent_search_from", from);
        intent.putExtra("intent_search_hot", hotSearch);
        activity.startActivity(intent);
    }
}
