/*
 * Layout hook that turns every size change into a deferred PointListener callback carrying width,
 * height and the configuration orientation.
 */
package comp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that reports its size and orientation (1 = portrait) to a PointListener whenever
 * its size changes.
 */
public class OnDrawRelativeLayout extends RelativeLayout {
    /**
     * Null until set. It is checked inside the posted Runnable, so a listener set before that
     * Runnable runs still receives the call.
     */
    private PointListener pointListener;

    public OnDrawRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPointListener(PointListener listener) {
        this.pointListener = listener;
    }

    @Override
    protected void onSizeChanged(final int w, final int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Orientation is captured at size-change time, not when the Runnable later runs.
        final int orientation = getResources().getConfiguration().orientation;
        // Reported after this layout pass, so the new layout params are measured again.
        post(new Runnable() {
            @Override
            public void run() {
                if (pointListener != null) {
                    pointListener.onPoint(w, h, orientation);
                }
            }
        });
    }
}
