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

import app.settings.AppSettings;
import bible.ThemeColors;

/**
 * Transparent surface that paints the theme background whenever its size or format changes;
 * creation and destruction need nothing here.
 */
public final class BackgroundSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private SurfaceHolder holder;
    private Paint bitmapPaint;
    private Paint clearPaint;

    public BackgroundSurfaceView(Context context) {
        super(context);
        holder = getHolder();
        holder.addCallback(this);
        // 중요!!! 안드로이드폰은 기본적으로 백그라운드가 블랙이라 꼭 PixelFormat.TRANSPARENT속성을
        // 줘서 바탕을 투명으로 해야 합니다.
        holder.setFormat(PixelFormat.TRANSPARENT);
        // 지울때 속성 설정
        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // 화면 그릴때 속성 설정
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true); // 안티 앨리어스 적용
        bitmapPaint.setFilterBitmap(true); // 비트맵 필터링 적용
        bitmapPaint.setDither(true);       // 비트맵 디더링 적용
    }

    /*************
     * 표면 화면 갱신 시 호출 <br>
     */
    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // Repaints the whole surface, scaling the bitmap to w by h.
        Canvas paintingCanvas = null;
        SurfaceHolder subHolder = getHolder();
        // lockCanvas may return null when the surface is not ready; then nothing is drawn and
        // nothing is posted.
        try {
            // 데이터 그릴 캔버스 확보
            paintingCanvas = subHolder.lockCanvas(null);
            synchronized (subHolder) {
                // 그릴 캔버스가 있을때만
                if (null != paintingCanvas) {
                    // 현재 화면 방향에 따른 배경 리소스 입수
                    int currOrientation = super.getContext().getResources().getConfiguration().orientation;
                    AppSettings settings = AppSettings.getInstance(super.getContext());
                    // The resource depends on the background setting and the orientation, so
                    // rotating picks a different image.
                    int themeColorId = ThemeColors.getInstance().getColor(settings.getBackground(), currOrientation);

                    // 비트맵 그리기 관련 속성 설정
                    BitmapFactory.Options option = new BitmapFactory.Options();
                    option.inDither = true;
                    option.inPurgeable = true;
                    // 16 KB scratch buffer used while decoding.
                    option.inTempStorage = new byte[16 * 1024];
                    // ARGB_8888 keeps the background's colours and alpha.
                    option.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    // 비트맵 얻기
                    Bitmap resizeBitmap = BitmapFactory.decodeResource(getResources(), themeColorId, option);
                    // 화면에 그려질 가로 세로 크기
                    Rect dest = new Rect(0, 0, w, h);
                    // 화면 그리기
                    paintingCanvas.drawBitmap(resizeBitmap, null, dest, bitmapPaint);
                    // 메모리 회수 (비트맵을 그린 후에는 비트맵은 그만 쓰니 해방)
                    resizeBitmap.recycle();
                    // 이외 배경색 있을때 그려줌
                    if (settings.getBackgroundType() != 1) {
                        // Fills the whole canvas over the bitmap; an opaque color hides it
                        // entirely.
                        paintingCanvas.drawColor(settings.getCustomColorBg());
                    }
                }
            }
        } finally {
            // 그린 캔버스 반환
            if (null != paintingCanvas) {
                // In finally so the canvas is posted back even if decoding or drawing throws.
                subHolder.unlockCanvasAndPost(paintingCanvas);
            }
        }
    }

    /*************
     * 표면 화면 생성 시 호출 <br>
     */
    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
    }

    /*************
     * 표면 화면 파기 시 호출 <br>
     */
    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
    }
}
