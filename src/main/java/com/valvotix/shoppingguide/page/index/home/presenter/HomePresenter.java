package com.valvotix.shoppingguide.page.index.home.presenter;

import com.valvotix.shoppingguide.model.db.Goods_Search_Hot_New;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab's logic.
 */
public class HomePresenter {

    /** The server's hot search words; the search boxes show the one with assign == 1. Never null. */
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();
}
