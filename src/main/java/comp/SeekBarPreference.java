/*
 * Integer preference whose seek bar is added to the standard widget frame in onCreateView and set
 * to the stored value in onBindView. value is the single source of truth. setValue stores and
 * persists it, shows it as the summary, and calls notifyChanged so the view is bound again.
 * Dragging only updates the summary. On release, the change listener either accepts the progress,
 * which is then stored, or rejects it, which puts the bar and summary back.
 */
package comp;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Preference with a seek bar in its widget area; the summary shows the current value. The value
 * goes through the change listener when the user lets go of the bar.
 */
public class SeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener {

	private final int max;
	private int value;

	public SeekBarPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Taken from the android:max attribute, or 100 when that attribute is absent; it is fixed
		// for the life of the preference.
		max = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "max", 100);
	}

	/** Also shows the value, since it is set after the screen was inflated. */
	@Override
	public void setDefaultValue(Object defaultValue) {
		super.setDefaultValue(defaultValue);
		// The cast requires defaultValue to be an Integer.
		setValue((Integer) defaultValue);
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		return a.getInt(index, 0);
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
		// When restoring, the current value serves as the fallback, and it is still 0 before any
		// setValue.
		setValue(restorePersistedValue ? getPersistedInt(value) : (Integer) defaultValue);
	}

	private void setValue(int newValue) {
		value = newValue;
		// Persisting here means that applying a default also writes it to storage.
		persistInt(newValue);
		setSummary(String.valueOf(newValue));
		notifyChanged();
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		View view = super.onCreateView(parent);
		ViewGroup frame = (ViewGroup) view.findViewById(android.R.id.widget_frame);
		// 180 dp converted to pixels. For example, at density 2.0 the bar is 360 px wide.
		int width = (int) (180 * getContext().getResources().getDisplayMetrics().density);
		frame.addView(new SeekBar(getContext()), new LinearLayout.LayoutParams(width,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		frame.setVisibility(View.VISIBLE);
		return view;
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		// Relies on the seek bar being the frame's first child, as added in onCreateView.
		SeekBar bar = (SeekBar) ((ViewGroup) view.findViewById(android.R.id.widget_frame)).getChildAt(0);
		// The listener is detached while max and progress are set, so these programmatic changes
		// do not reach onProgressChanged.
		bar.setOnSeekBarChangeListener(null);
		bar.setMax(max);
		bar.setProgress(value);
		bar.setOnSeekBarChangeListener(this);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Programmatic progress changes leave the summary untouched.
		if (fromUser) {
			setSummary(String.valueOf(progress));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The progress is only stored if the change listener accepts it.
		if (callChangeListener(seekBar.getProgress())) {
			setValue(seekBar.getProgress());
		} else {
			// On rejection the bar snaps back to the last stored value, and the summary changed
			// during the drag is restored with it.
			seekBar.setProgress(value);
			setSummary(String.valueOf(value));
		}
	}
}
