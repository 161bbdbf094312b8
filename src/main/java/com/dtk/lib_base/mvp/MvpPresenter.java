package com.dtk.lib_base.mvp;

/**
 * Base of the presenters that hold a screen's logic; V is the view the presenter serves.
 */
public class MvpPresenter<V> {
}
