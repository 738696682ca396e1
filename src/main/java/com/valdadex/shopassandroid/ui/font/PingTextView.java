/*
 * Text view that applies the typeface returned by FontCustom.setFont in every constructor, so
 * instances created in code and instances inflated from XML both get it.
 */
package com.valdadex.shopassandroid.ui.font;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class PingTextView extends AppCompatTextView {
    public PingTextView(Context context) {
        super(context);
        init(context);
    }


    public PingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs after the superclass constructor, so it replaces any typeface set from XML attributes.
     */
    public void init(Context context) {
        setTypeface(FontCustom.setFont(context));
    }

}
