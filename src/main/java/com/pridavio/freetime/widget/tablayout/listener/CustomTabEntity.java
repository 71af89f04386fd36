/*
 * Supplies a tab's title and drawable resource IDs for its selected and unselected icons.
 */
package com.pridavio.freetime.widget.tablayout.listener;

import android.support.annotation.DrawableRes;

public interface CustomTabEntity {

    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
