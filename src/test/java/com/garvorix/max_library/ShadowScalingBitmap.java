package com.garvorix.max_library;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyBitmap;

/**
 * Robolectric's legacy Bitmap copies no pixels for createBitmap(source, x, y, w, h, matrix, filter) with a scaling
 * matrix (LiveCheckActivity's capture): this crops, then scales with createScaledBitmap, which does copy them.
 */
@Implements(Bitmap.class)
public class ShadowScalingBitmap extends ShadowLegacyBitmap {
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
