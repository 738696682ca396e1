package es.voghdev.pdfviewpager.library.util;

// Stand-in for PDFViewPager's FileUtil (not served by any registry).

/**
 * File names for downloaded documents.
 */
public class FileUtil {

    /**
     * The last path segment of a URL, without query or fragment: "http://h/a/b.pdf?x=1" gives "b.pdf".
     */
    public static String extractFileNameFromURL(String url) {
        String path = url;
        int end = path.length();
        int query = path.indexOf('?');
        int fragment = path.indexOf('#');
        if (query >= 0) {
            end = query;
        }
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        path = path.substring(0, end);
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
