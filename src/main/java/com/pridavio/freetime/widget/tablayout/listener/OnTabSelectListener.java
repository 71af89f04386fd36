/*
 * Receives a tab's position when it is selected or selected again.
 */
package com.pridavio.freetime.widget.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);
    void onTabReselect(int position);
}
