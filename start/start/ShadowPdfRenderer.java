/*
 * A Robolectric shadow for the platform's PdfRenderer and its Page that uses PDFBox for the
 * document. The renderer's constructor loads the whole document from the descriptor. openPage
 * builds a real Page through its shadowed constructor, which takes that loaded document from the
 * renderer's shadow. Pages therefore share the renderer's document and stop working once the
 * renderer is closed.
 */
package start;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The host's PdfRenderer, which Robolectric lacks (its natives are absent): PDFBox reads the document and renders
 * each page into the Bitmap, at the Bitmap's size (the whole page; clip and transform as the platform's default).
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    /**
     * Passed to the Page constructor, so the page shadow can extract this shadow and reach its
     * document.
     */
    @RealObject
    private PdfRenderer realRenderer;
    private PDDocument document;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        // the descriptor is read from where it stands (the start of a file just opened), as the platform does
        try (FileInputStream in = new FileInputStream(input.getFileDescriptor())) {
            // Reads the whole file into memory; the finally block closes the descriptor even when
            // parsing fails.
            document = Loader.loadPDF(in.readAllBytes());
        } finally {
            input.close();
        }
    }

    @Implementation
    protected int getPageCount() {
        return document.getNumberOfPages();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        if (index < 0 || index >= getPageCount()) {
            throw new IllegalArgumentException("Invalid page index");
        }
        // Shadow.newInstance runs ShadowPage's shadowed constructor with these arguments.
        return Shadow.newInstance(PdfRenderer.Page.class, new Class<?>[]{PdfRenderer.class, int.class},
                new Object[]{realRenderer, index});
    }

    @Implementation
    protected void close() throws IOException {
        // Closing the shared document also leaves every open page without a document.
        document.close();
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        private PDDocument document;
        private int index;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            this.document = ((ShadowPdfRenderer) Shadow.extract(renderer)).document;
            this.index = index;
        }

        @Implementation
        protected int getIndex() {
            return index;
        }

        /** In points (1/72 inch), as the platform measures. */
        @Implementation
        protected int getWidth() {
            // The cast truncates fractional points; for example, a 595.28-point media box gives
            // 595.
            return (int) document.getPage(index).getMediaBox().getWidth();
        }

        @Implementation
        protected int getHeight() {
            return (int) document.getPage(index).getMediaBox().getHeight();
        }

        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) throws IOException {
            int width = destination.getWidth(), height = destination.getHeight();
            // The scale is the bitmap's width over the page width in points; for example, a
            // 1190-pixel bitmap on a 595-point page gives 2.0, and the height follows the page's
            // proportions.
            BufferedImage page = new PDFRenderer(document).renderImage(index, width / (float) getWidth());
            int[] pixels = new int[width * height];
            // Copies only the overlap, using the bitmap's width as the row stride; any uncovered
            // pixels stay 0.
            page.getRGB(0, 0, Math.min(width, page.getWidth()), Math.min(height, page.getHeight()), pixels, 0, width);
            destination.setPixels(pixels, 0, width, 0, 0, width, height);
        }

        /**
         * Nothing is released here, because the document belongs to the renderer.
         */
        @Implementation
        protected void close() {
        }
    }
}
