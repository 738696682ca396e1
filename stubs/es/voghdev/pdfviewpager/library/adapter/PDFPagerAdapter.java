package es.voghdev.pdfviewpager.library.adapter;

// Stand-in for PDFViewPager's PDFPagerAdapter (not served by any registry): renders pages with
// android.graphics.pdf.PdfRenderer.

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.io.File;
import java.io.IOException;

/**
 * One ImageView a page of a PDF file. A relative file name is looked up in the cache directory,
 * where {@link es.voghdev.pdfviewpager.library.RemotePDFViewPager} downloads. The file is opened
 * for each page it renders, so nothing stays open between pages.
 */
public class PDFPagerAdapter extends PagerAdapter {

    private static final String TAG = "PDFPagerAdapter";

    private final Context context;
    private final File file;
    private int pageCount;

    public PDFPagerAdapter(Context context, String pdfPath) {
        this.context = context;
        File path = new File(pdfPath);
        file = path.isAbsolute() ? path : new File(context.getCacheDir(), pdfPath);
        try (ParcelFileDescriptor descriptor = open(); PdfRenderer renderer = new PdfRenderer(descriptor)) {
            pageCount = renderer.getPageCount();
        } catch (IOException e) {
            // Not a readable PDF: the pager shows no pages.
            Log.e(TAG, "cannot open " + file, e);
        }
    }

    private ParcelFileDescriptor open() throws IOException {
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Pages measure in points (1/72 inch); they are rendered at the screen's density.
        float scale = context.getResources().getDisplayMetrics().densityDpi / 72f;
        try (ParcelFileDescriptor descriptor = open(); PdfRenderer renderer = new PdfRenderer(descriptor);
             PdfRenderer.Page page = renderer.openPage(position)) {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) (page.getWidth() * scale)),
                    Math.max(1, (int) (page.getHeight() * scale)), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            imageView.setImageBitmap(bitmap);
        } catch (IOException e) {
            Log.e(TAG, "cannot render page " + position + " of " + file, e);
        }
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /** Releases what the adapter holds open: nothing here, as each page opens and closes the file. */
    public void close() {
    }
}
