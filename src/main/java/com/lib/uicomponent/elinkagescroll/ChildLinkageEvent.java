/*
 * Callbacks through which a child view reports scrolling and reaching its top or bottom.
 */
package com.lib.uicomponent.elinkagescroll;

import android.view.View;

public interface ChildLinkageEvent {
    void onContentScroll(View view);

    void onContentScrollToTop(View view);

    void onContentScrollToBottom(View view);
}
