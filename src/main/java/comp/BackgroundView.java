package comp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 배경 리소스를 서피스에 그리는 뷰.
 */
public final class BackgroundView extends SurfaceView implements SurfaceHolder.Callback {

    // 배경 리소스
    private int backgroundRes;

    // 서피스홀더 (배경용)
    private SurfaceHolder holder;

    // 페인트
    private Paint paint;

    // 폭과 높이
    private int surfaceWidth;
    private int surfaceHeight;

    /**
     * A transparent format lets views behind show through until something is drawn.
     */
    public BackgroundView(Context context, int background) {
        super(context);
        backgroundRes = background;
        holder = getHolder();
        holder.addCallback(this); // This view receives the surface callbacks.
        holder.setFormat(PixelFormat.TRANSPARENT); // Transparent background
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
    }

    /**
     * The size is not known yet, so this only fills the solid colour; width and height are unused
     * when the bitmap is null.
     */
    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        // 배경색으로 채운다.
        drawToCanvas(null, 0, 0);
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The size is stored so setBackgroundResource can redraw at it; until this first call it
        // stays 0.
        surfaceWidth = width;
        surfaceHeight = height;
        drawBackground(width, height);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * 배경 이미지를 그린다.
     *
     * @param width  화면의 폭
     * @param height 화면의 높이
     */
    private void drawBackground(int width, int height) {
        // Resource ids of 0 or below give the solid colour instead of an image.
        if (backgroundRes > 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDither = true;
            options.inPurgeable = true;
            options.inTempStorage = new byte[16 * 1024];
            // ARGB_8888 keeps the image's colours and alpha.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), backgroundRes, options);
            drawToCanvas(bitmap, width, height);
        } else {
            drawToCanvas(null, width, height);
        }
    }

    /**
     * 주어진 비트맵을 주어진 사이즈로 지정하여 캔버스에 그린다. null 이면 배경색으로 채운다.
     *
     * @param bitmap 비트맵 혹은 그리지 않을 경우 null
     * @param width  폭
     * @param height 높이
     */
    private void drawToCanvas(Bitmap bitmap, int width, int height) {
        Canvas canvas = null;
        try {
            // lockCanvas gives null while the surface is not usable. In that case nothing is
            // drawn, and finally unlocks only a canvas that was locked.
            canvas = holder.lockCanvas(null);
            synchronized (holder) {
                if (canvas == null) return;
                if (bitmap != null) {
                    Rect rect = new Rect(0, 0, width, height);
                    canvas.drawBitmap(bitmap, null, rect, paint);
                    // The bitmap is freed right after drawing, so every redraw decodes it again.
                    bitmap.recycle();
                } else {
                    canvas.drawColor(Color.argb(0xFF, 0xAC, 0xC6, 0xDE));
                }
            }
        } finally {
            if (canvas != null) holder.unlockCanvasAndPost(canvas);
        }
    }

    /**
     * 백그라운드 리소스를 변경한다. 변경 후에 원래 설정된 크기로 다시 그리기 한다.
     *
     * @param drawable 리소스 ID
     */
    @Override
    public final void setBackgroundResource(int drawable) {
        this.backgroundRes = drawable;
        // Called before surfaceChanged, this draws at size 0.
        drawBackground(surfaceWidth, surfaceHeight);
    }
}
