/*
 * Robolectric shadow for SurfaceView that hands out one holder backed by a bitmap. size() creates
 * the bitmap and reports the size to the callbacks, and lockCanvas draws into that same bitmap, so
 * tests can inspect the rendered frame.
 */
package com.talrivik.biblelib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Test shadow: a SurfaceView whose holder draws into a bitmap, as a device surface would, so the
 * reader really renders its pages (and sets the row bounds that taps hit).
 */
@Implements(SurfaceView.class)
public class ReaderCanvasSurface extends ShadowSurfaceView {
    private final Holder holder = new Holder();

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    /** Holder with a bitmap frame; size() tells the callbacks the surface size, as the system does. */
    public static class Holder extends FakeSurfaceHolder {
        public Bitmap frame;

        public void size(int width, int height) {
            // The bitmap exists before the callbacks run, so a callback that locks the canvas
            // already gets one.
            frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            emitSurfaceChanged(PixelFormat.RGBA_8888, width, height);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            // Returns null until size() has run; after that each lock wraps the same bitmap, so
            // drawing accumulates in frame.
            return frame == null ? null : new Canvas(frame);
        }
    }
}
