package com.garvorix.max_library;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.GraphicsShadowPicker;
import org.robolectric.shadows.ShadowLegacyBitmap;
import org.robolectric.shadows.ShadowNativeBitmap;

/**
 * Robolectric's legacy Bitmap copies no pixels for createBitmap(source, x, y, w, h, matrix, filter) with a scaling
 * matrix (LiveCheckActivity's capture): this crops, then scales with createScaledBitmap, which does copy them.
 */
@Implements(value = Bitmap.class, shadowPicker = ShadowScalingBitmap.Picker.class)
public class ShadowScalingBitmap extends ShadowLegacyBitmap {
    /** Only for the legacy graphics: native graphics (the start on x86_64) scale for real. */
    public static class Picker extends GraphicsShadowPicker<Object> {
        public Picker() {
            super(ShadowScalingBitmap.class, ShadowNativeBitmap.class);
        }
    }

    @Implementation
    protected static Bitmap createBitmap(Bitmap src, int x, int y, int width, int height, Matrix matrix, boolean filter) {
        if (matrix == null || matrix.isIdentity()) {
            return ShadowLegacyBitmap.createBitmap(src, x, y, width, height, matrix, filter);
        }
        RectF scaled = new RectF(0, 0, width, height);
        matrix.mapRect(scaled);
        Bitmap crop = ShadowLegacyBitmap.createBitmap(src, x, y, width, height, null, false);
        return Bitmap.createScaledBitmap(crop, Math.round(scaled.width()), Math.round(scaled.height()), filter);
    }
}
