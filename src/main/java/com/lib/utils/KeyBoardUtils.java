/*
 * Shows, hides and toggles the soft keyboard through the InputMethodManager taken from a view's
 * context, and reports keyboard appearance by watching how much of the window is visible.
 * keyBoardListen hangs a global layout listener on the decor view. The listener keeps the last
 * visible height it accepted and treats a drop or rise of more than 200 pixels as the keyboard
 * showing or hiding.
 */
package com.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

public class KeyBoardUtils {
    
    /**
     * 打卡软键盘
     * 
     * @param netEditText
     */
    public static void showKeyboard(View netEditText) {
        InputMethodManager imm = (InputMethodManager) netEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        // showSoftInput acts on the view that holds input focus, so focus is taken before the
        // request.
        netEditText.requestFocus();
        // 显示键盘
        imm.showSoftInput(netEditText, 0);
    }
    
    /**
     * 关闭软键盘
     * 
     * @param netEditText
     */
    public static void hideKeyboard(View netEditText) {
        // Hiding needs only the view's window token, so focus is left unchanged here.
        InputMethodManager imm = (InputMethodManager) netEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        // 隐藏键盘
        imm.hideSoftInputFromWindow(netEditText.getWindowToken(), 0);
    }
    
    
    /**
     * 切换软键盘
     *
     * @param view
     */
    public static void toggleSoftInput(View view){
        // The view is used only to reach the system service; toggleSoftInput shows the keyboard if
        // it is hidden and hides it if it is shown.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        // 切换到软键盘
        imm.toggleSoftInput(0,0);
    }
    
    /**
     * 监听键盘弹留
     */
    public static void keyBoardListen(Activity activity, final KeyBoardChangeListener listener) {
        
        //最外层View
        final View rootView = activity.getWindow().getDecorView();
        
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            
            // Each registration has its own baseline; 0 means no layout has been measured yet.
            int rootViewVisibleHeight = 0;//纪录根视图的显示高度
            
            @Override
            public void onGlobalLayout() {
                
                //获取当前根视图在屏幕上显示的大小
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                
                int visibleHeight = r.height();
                System.out.println("" + visibleHeight);
                // The first measured height becomes the baseline and fires no callback.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                
                //根视图显示高度没有变化，可以不用处理
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }
                
                //根视图显示高度变小超过200，可以看作键盘显示了，高度就变化了
                if (rootViewVisibleHeight - visibleHeight > 200) {
                    
                    // Example: a baseline of 1800 and a visible height of 1000 differ by 800,
                    // which is over 200, so show fires and 1000 becomes the baseline. A later 1800
                    // then rises by 800 and fires hide.
                    if (listener != null) {
                        listener.onKeyBoardShow();
                    }
                    
                    // The baseline moves only when a threshold is crossed. A change of 200 or less
                    // is measured again against the old baseline on the next layout, so 1800 to
                    // 1700 and then to 1500 fires show.
                    rootViewVisibleHeight = visibleHeight;
                    
                    return;
                }
                
                //根视图显示高度变大超过200，可以看作键盘隐藏了
                if (visibleHeight - rootViewVisibleHeight > 200) {
                    
                    if (listener != null) {
                        listener.onKeyBoardHide();
                    }
                    
                    rootViewVisibleHeight = visibleHeight;
                
                }
                
            }
        });
        
    }
    
    /**
     * 键盘监听回调
     */
    public interface KeyBoardChangeListener {
        /**
         * Both callbacks run inside onGlobalLayout, on the thread that performs layout.
         */
        public void onKeyBoardShow();
        
        public void onKeyBoardHide();
        
    }
}
