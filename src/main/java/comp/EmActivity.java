/*
 * Shared static helper that screens such as act_search call as act_search.fitToArea.
 */
package comp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base Activity of the act_* screens, with the layout helper that places a view in a box given in
 * reference pixels (800x1280 portrait, 1280x800 landscape) scaled to the real size.
 */
public class EmActivity extends Activity {

    public static void fitToArea(View view, float height, float width, float refWidth, float refHeight,
            float left, float top, float right, float bottom) {
        // Null views, and views whose params are not margin params, are left unchanged.
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        // Each axis is scaled separately. For example, 400x640 against 800x1280 gives 0.5 on both
        // axes, so the box 30,138 to 630,241 becomes margins 15,69 and a size of 300x51, because
        // the (int) casts truncate 51.5.
        float sx = width / refWidth;
        float sy = height / refHeight;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.leftMargin = (int) (left * sx);
        params.topMargin = (int) (top * sy);
        params.width = (int) ((right - left) * sx);
        params.height = (int) ((bottom - top) * sy);
        // setLayoutParams reapplies the changed params so that the new size takes effect.
        view.setLayoutParams(params);
    }
}
