/*
 * Extends LinearLayout to read a title and text string from its styleable attributes and inflate
 * child views into itself, only when built through the three-argument constructor.
 */
package com.garvorix.max_library.view.mview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.garvorix.max_library.R;

public class MLRLinearLayout extends LinearLayout {
    private String title;
    private String content;

    public MLRLinearLayout(Context context) {
        super(context);
    }

    public MLRLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor reads the attributes and calls initView; the other two leave title and
     * content null and add no children.
     */
    public MLRLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GarvorixMLRLinearLayout);
        title = typedArray.getString(R.styleable.GarvorixMLRLinearLayout_title);
        content = typedArray.getString(R.styleable.GarvorixMLRLinearLayout_text);
        // Must come after both getString calls, since a recycled TypedArray cannot be read again.
        typedArray.recycle();
        initView();
    }

    private void initView() {
        // Passing this as root attaches the inflated views as children of this layout.
        LayoutInflater.from(getContext()).inflate(1, this);

    }
}
