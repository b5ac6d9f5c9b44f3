package app.model;

import java.util.Date;

/**
 * Same shape as Bookmark, plus count and an enabled flag that can be set back to false. minValue,
 * maxValue and step are stored without any ordering or sign check.
 */
public final class Notification {

	private int count, priority, minValue, maxValue, step;
	private Date timestamp;
	private String title, subtitle;
	private boolean enabled;
	
	/**
	 * @return the priority
	 */
	public final int getPriority() {
		return priority;
	}
	/**
	 * @param priority the priority to set
	 */
	public final void setPriority(int priority) {
		this.priority = priority;
	}
	/**
	 * @param title the title to set
	 */
	public final void setTitle(String title) {
		this.title = title;
	}
	/**
	 * @param timestamp the timestamp to set
	 */
	public final void setTimestamp(Date timestamp) {
		// Keeps the caller's Date reference, so mutating it afterwards changes this notification's
		// timestamp too.
		this.timestamp = timestamp;
	}
	/**
	 * @param enabled the enabled to set
	 */
	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	/**
	 * @return the timestamp
	 */
	public final Date getTimestamp() {
		return timestamp;
	}
	/**
	 * @param minValue the minValue to set
	 */
	public final void setMinValue(int minValue) {
		this.minValue = minValue;
	}
	/**
	 * @param subtitle the subtitle to set
	 */
	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	/**
	 * @return the minValue
	 */
	public final int getMinValue() {
		return minValue;
	}
	/**
	 * @param maxValue the maxValue to set
	 */
	public final void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}
	/**
	 * @return the maxValue
	 */
	public final int getMaxValue() {
		return maxValue;
	}
	/**
	 * @param step the step to set
	 */
	public final void setStep(int step) {
		this.step = step;
	}
	/**
	 * @return the step
	 */
	public final int getStep() {
		return step;
	}
	/**
	 * @param count the count to set
	 */
	public final void setCount(int count) {
		this.count = count;
	}
	/**
	 * @return the title
	 */
	public final String getTitle() {
		return title;
	}
	/**
	 * @return the subtitle
	 */
	public final String getSubtitle() {
		return subtitle;
	}
	/**
	 * @return the count
	 */
	public final int getCount() {
		return count;
	}
	/**
	 * @return the enabled
	 */
	public final boolean isEnabled() {
		return enabled;
	}
}
