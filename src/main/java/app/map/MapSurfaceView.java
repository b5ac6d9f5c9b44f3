/*
 * Draws paged content on a SurfaceView through an offscreen bitmap three view sizes wide and three
 * high. renderMap fills the centre cell with the current sheet and the four edge cells with its
 * neighbours above, below, left and right, then shows the centre cell. drawMapAt shows the same
 * buffer shifted by a drag offset, so a neighbour slides into view from the already drawn buffer.
 * surfaceChanged sets the size, decodes the background and builds the buffer before it notifies
 * sizeListener, and surfaceDestroyed frees them; each drawing method does nothing until the
 * surface is ready.
 */
package app.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.data.HighlightStore;
import app.data.ChapterMemos;
import app.model.SheetSet;
import app.settings.AppSettings;
import bible.ThemeColors;

import java.util.Map;

public final class MapSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private Bitmap tileBitmap;
    private SurfaceHolder surfaceHolder;
    private Paint bitmapPaint;
    private Bitmap offscreenBitmap;
    private Canvas offscreenCanvas;
    private Rect visibleRect;
    /**
     * The size of one cell, which is also the offset of the centre cell inside the offscreen
     * buffer.
     */
    private int viewWidth;
    private int viewHeight;
    private ItemListRenderer tileRenderer;
    private ChapterMemos tileSource;
    private BitmapFactory.Options decodeOptions;
    private boolean surfaceReady;
    private Paint clearPaint;
    private int backgroundColor;
    private HighlightStore labelSource;
    private final int tileBackground = -1;
    ReaderEventListener touchCallback = null;
    TileSizeListener sizeListener = null;

    public MapSurfaceView(Context context, ChapterMemos tileSource, HighlightStore labelSource) {
        super(context);
        this.surfaceHolder = this.getHolder();
        this.surfaceHolder.addCallback(this);
        // A transparent format, so pixels erased with clearPaint show whatever lies under the
        // surface.
        this.surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        this.clearPaint = new Paint();
        this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        this.tileRenderer = new ItemListRenderer(context);
        this.tileSource = tileSource;
        this.labelSource = labelSource;
        this.offscreenCanvas = new Canvas();
        this.decodeOptions = new BitmapFactory.Options();
        this.decodeOptions.inDither = true;
        // A 16 KiB scratch buffer reused by every decode that goes through these options.
        this.decodeOptions.inTempStorage = new byte[16384];
        // ARGB_8888 keeps the background's colours; an alpha-only bitmap would draw as a mask.
        this.decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        this.bitmapPaint = new Paint();
        this.bitmapPaint.setAntiAlias(true);
        this.bitmapPaint.setFilterBitmap(true);
        this.bitmapPaint.setDither(true);
        // tileBackground means "draw the tile bitmap" in renderMap. As an ARGB int -1 is also opaque
        // white, so a custom white background takes the tile branch too.
        this.backgroundColor = tileBackground;
    }

    /**
     * Clears both the screen and the offscreen buffer, so a later drawMapAt shows the cleared
     * buffer until the next renderMap.
     */
    public final void clearSurface() {
        if (!this.surfaceReady) {
            return;
        }
        SurfaceHolder holder = this.getHolder();
        Canvas canvas = null;

        try {
            // The canvas is posted in finally, so the surface is unlocked even if drawing throws.
            // lockCanvas may return null, in which case nothing is drawn or posted.
            canvas = holder.lockCanvas(null);
            synchronized (holder) {
                if (canvas != null) {
                    canvas.drawPaint(clearPaint);
                    offscreenCanvas.drawPaint(clearPaint);
                }
            }
        } finally {
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    public final void drawMapAt(float x, float y) {
        if (!this.surfaceReady) {
            return;
        }
        // x and y are offsets from the centred view. With a 1080-pixel-wide view, x = 0 gives px =
        // -1080 and shows the centre cell, while x = 300 gives px = -780, so the right 300 pixels
        // of the left cell appear at the screen's left edge.
        float px = x - this.viewWidth;
        float py = y - this.viewHeight;
        SurfaceHolder holder = this.getHolder();
        Canvas canvas = null;

        try {
            canvas = holder.lockCanvas(null);
            synchronized (holder) {
                if (canvas != null) {
                    canvas.drawBitmap(offscreenBitmap, px, py, null);
                }
            }
        } finally {
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    public final void requestRender(SheetSet tileSet, boolean highlightItem) {
        if (this.surfaceReady) {
            renderMap(tileSet, highlightItem);
        }
    }

    public final void requestRenderAfterMove(SheetSet tileSet, boolean highlightItem) {
        if (this.surfaceReady) {
            renderMap(tileSet, highlightItem);
        }
    }

    public final void renderMap(SheetSet tileSet, boolean highlightItem) {
        if (!this.surfaceReady) {
            return;
        }

        // The centre cell starts one view size in from the buffer's top-left corner, so the centre
        // coordinates equal the view size.
        final float centerX = this.viewWidth;
        final float centerY = this.viewHeight;

        SurfaceHolder holder = this.getHolder();
        Canvas canvas = null;
        try {
            canvas = holder.lockCanvas(null);
            synchronized (holder) {
                if (canvas != null) {
                    Canvas buffer = this.offscreenCanvas;
                    int w = this.viewWidth;
                    int h = this.viewHeight;

                    // Only the centre and the four edge cells get the background; the corner cells
                    // are never drawn here. For a 1080 x 1920 view, the centre rectangle is (1080,
                    // 1920)-(2160, 3840).
                    if (this.backgroundColor == tileBackground) {
                        buffer.drawBitmap(this.tileBitmap, null, new Rect(w, h, w * 2, h * 2), null);
                        buffer.drawBitmap(this.tileBitmap, null, new Rect(w, 0, w * 2, h), null);
                        buffer.drawBitmap(this.tileBitmap, null, new Rect(w, h * 2, w * 2, h * 3), null);
                        buffer.drawBitmap(this.tileBitmap, null, new Rect(0, h, w, h * 2), null);
                        buffer.drawBitmap(this.tileBitmap, null, new Rect(w * 2, h, w * 3, h * 2), null);
                    } else {
                        buffer.drawColor(this.backgroundColor);
                    }

                    // Only the centre sheet gets the highlight flag; the neighbours are always
                    // drawn without it.
                    tileRenderer.drawItem(buffer, tileSet.getFifth(), centerX, centerY, highlightItem, this.tileSource.getVerseMap(), this.labelSource.getCurrentMarks());

                    Map adjMap = null;
                    Map adjLabels = null;
                    // The left neighbour uses the previous maps and marks only when its column or
                    // row differs from the centre sheet's; otherwise it uses the current ones. The
                    // right neighbour below follows the same rule with the next maps.
                    if (tileSet.getFirst().getColumnIndex() != tileSet.getFifth().getColumnIndex()
                            || tileSet.getFirst().getRowIndex() != tileSet.getFifth().getRowIndex()) {
                        adjMap = this.tileSource.getPreviousMap();
                        adjLabels = this.labelSource.getPreviousMarks();
                    } else {
                        adjMap = this.tileSource.getVerseMap();
                        adjLabels = this.labelSource.getCurrentMarks();
                    }

                    Map thirdLabels = null;
                    Map thirdMap = null;
                    if (tileSet.getThird().getColumnIndex() != tileSet.getFifth().getColumnIndex()
                            || tileSet.getThird().getRowIndex() != tileSet.getFifth().getRowIndex()) {
                        thirdMap = this.tileSource.getNextMap();
                        thirdLabels = this.labelSource.getNextMarks();
                    } else {
                        thirdMap = this.tileSource.getVerseMap();
                        thirdLabels = this.labelSource.getCurrentMarks();
                    }

                    // The sheets above and below always use the previous and the next maps.
                    tileRenderer.drawItem(buffer, tileSet.getSecond(), centerX, centerY - this.viewHeight, false, this.tileSource.getPreviousMap(), this.labelSource.getPreviousMarks());
                    tileRenderer.drawItem(buffer, tileSet.getFourth(), centerX, centerY + this.viewHeight, false, this.tileSource.getNextMap(), this.labelSource.getNextMarks());
                    tileRenderer.drawItem(buffer, tileSet.getFirst(), centerX - this.viewWidth, centerY, false, adjMap, adjLabels);
                    tileRenderer.drawItem(buffer, tileSet.getThird(), centerX + this.viewWidth, centerY, false, thirdMap, thirdLabels);
                    // The negative offsets bring the centre cell to the screen origin.
                    canvas.drawBitmap(this.offscreenBitmap, -centerX, -centerY, null);
                }
            }
        } finally {
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        this.surfaceReady = true;
        this.viewWidth = width;
        this.viewHeight = height;
        this.visibleRect = new Rect(0, 0, width, height);
        int orientation = this.getContext().getResources().getConfiguration().orientation;

        AppSettings settings = AppSettings.getInstance(this.getContext());
        // The theme result is used as a drawable resource id for the current orientation.
        int bgResId = ThemeColors.getInstance().getColor(settings.getBackground(), orientation);

        this.tileBitmap = BitmapFactory.decodeResource(this.getResources(), bgResId, this.decodeOptions);
        // Background type 1 selects the tile bitmap; any other type uses the custom colour.
        if (settings.getBackgroundType() != 1) {
            this.backgroundColor = settings.getCustomColorBg();
        } else {
            this.backgroundColor = tileBackground;
        }

        // The buffer has no alpha channel and takes two bytes per pixel: a 1080 x 1920 view gives
        // a 3240 x 5760 buffer of 37,324,800 bytes.
        this.offscreenBitmap = Bitmap.createBitmap(width * 3, height * 3, Bitmap.Config.RGB_565);
        this.offscreenCanvas.setBitmap(this.offscreenBitmap);

        // The listener runs last, once surfaceReady and both bitmaps are set, so it can render at
        // once.
        if (this.sizeListener != null) {
            this.sizeListener.onSizeChanged(width, height);
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // Readiness is dropped before the bitmaps are recycled, so later draw calls return early
        // instead of touching them.
        this.surfaceReady = false;
        if (this.offscreenBitmap != null && !this.offscreenBitmap.isRecycled()) {
            this.offscreenBitmap.recycle();
            this.offscreenBitmap = null;
        }
        if (this.tileBitmap != null && !this.tileBitmap.isRecycled()) {
            this.tileBitmap.recycle();
            this.tileBitmap = null;
        }
    }
}
