package com.valvotix.shoppingguide.page.index.ddq.bean;

import com.valvotix.shoppingguide.model.GoodsBean;

/**
 * One goods item of a flash-sale round; the round's list shows it with the shared goods item.
 */
public class DdqNewListBean extends GoodsBean {
}
