/*
 * REPLACEMENT, not the real library: the banner's item click callback, written from the app's
 * calls.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
