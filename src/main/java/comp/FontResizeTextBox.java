/*
 * Stores the starting text size as baseSize and refits whenever the text or the width changes.
 * Each refit steps the size down one pixel at a time until the text fits inside the padded width
 * or the size reaches 8.
 */
package comp;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * One-line TextView that shrinks its text until it fits its width, and marquees when selected.
 */
public class FontResizeTextBox extends TextView {
    /**
     * Read once in the constructor. Every refit starts from this value, so text can grow back
     * after it has shrunk.
     */
    private float baseSize;

    public FontResizeTextBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseSize = getTextSize();
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 repeats the marquee without end.
        setMarqueeRepeatLimit(-1);
    }

    /** Restores the original size and shrinks the text again to fit. */
    public void reset() {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSize);
        fit(getWidth());
    }

    private void fit(int width) {
        int room = width - getPaddingLeft() - getPaddingRight();
        // While the view has no usable width, fit does nothing and the text keeps its current
        // size.
        if (room <= 0) {
            return;
        }
        float size = baseSize;
        // Starting from 30, the loop tries 29, 28, 27 and stops at the first size that fits. At 8
        // it stops even if the text still overflows.
        while (size > 8f && getPaint().measureText(getText().toString()) > room) {
            size -= 1f;
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        // baseSize is 0 until this class's constructor assigns it, so a call that arrives earlier
        // skips the refit.
        if (baseSize > 0) {
            reset();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Changes to height alone skip the refit.
        if (w != oldw) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSize);
            fit(w);
        }
    }
}
