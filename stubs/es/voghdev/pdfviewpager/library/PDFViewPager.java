package es.voghdev.pdfviewpager.library;

// Stand-in for PDFViewPager's PDFViewPager (not served by any registry): an androidx ViewPager of
// rendered pages.

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Pages through a document, one page a screen, with a
 * {@link es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter}.
 */
public class PDFViewPager extends ViewPager {

    public PDFViewPager(Context context) {
        super(context);
    }

    public PDFViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
