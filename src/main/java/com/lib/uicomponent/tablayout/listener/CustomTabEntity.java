/*
 * Supplies one tab's title and its two drawable resource ids.
 */
package com.lib.uicomponent.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
