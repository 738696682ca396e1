package es.voghdev.pdfviewpager.library;

// Stand-in for PDFViewPager's RemotePDFViewPager (not served by any registry).

import android.content.Context;

import java.io.File;

import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

/**
 * A pager whose document comes from a URL: it starts downloading at once into the cache
 * directory, under the URL's file name, and the listener sets the adapter when it is there.
 */
public class RemotePDFViewPager extends PDFViewPager {

    public RemotePDFViewPager(Context context, String url, DownloadFile.Listener listener) {
        super(context);
        File destination = new File(context.getCacheDir(), FileUtil.extractFileNameFromURL(url));
        new DownloadFile(listener).download(url, destination.getPath());
    }
}
