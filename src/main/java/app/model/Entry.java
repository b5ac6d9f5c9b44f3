package app.model;

import java.util.Date;

/**
 * Value holder. No relation between minValue, maxValue and step is enforced; any ints are stored
 * as given. visible starts false and timestamp starts null.
 */
public final class Entry {
	
	private int priority, minValue, maxValue, step;
	private Date timestamp;
	private String title, subtitle;
	private boolean visible;
	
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
		// Stores the caller's Date reference, so later changes to that Date show through here and
		// through getTimestamp.
		this.timestamp = timestamp;
	}
	/**
	 * @param visible the visible to set
	 */
	public final void setVisible(boolean visible) {
		this.visible = visible;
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
	 * @return the visible
	 */
	public final boolean isVisible() {
		return visible;
	}
}
