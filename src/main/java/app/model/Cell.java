package app.model;

import android.graphics.Rect;

/**
 * Holds display state for one cell. scale starts at 0f, not 1f, and tags starts null until setTags
 * is called.
 */
public final class Cell {

	private Rect bounds;
	private String caption, tags[];
	private int count, rank;
	private boolean dirty, selected;
	private float scale;
	
	/**
	 * The Rect is made once and has no setter. getBounds returns that same object for callers to
	 * edit in place.
	 */
	public Cell() {
		bounds = new Rect();
	}
	/**
	 * @param scale the scale to set
	 */
	public final void setScale(float scale) {
		this.scale = scale;
	}
	/**
	 * @param rank the rank to set
	 */
	public final void setRank(int rank) {
		this.rank = rank;
	}
	/**
	 * @param caption the caption to set
	 */
	public final void setCaption(String caption) {
		this.caption = caption;
	}
	/**
	 * @param selected the selected to set
	 */
	public final void setSelected(boolean selected) {
		this.selected = selected;
	}
	/**
	 * @param tags the tags to set
	 */
	public final void setTags(String[] tags) {
		// The array is kept by reference, so later edits to it by the caller are visible here.
		this.tags = tags;
	}
	/**
	 * @param count the count to set
	 */
	public final void setCount(int count) {
		this.count = count;
	}
	
	/**
	 * @param dirty the dirty to set
	 */
	public final void setDirty(boolean dirty) {
		this.dirty = dirty;
	}
	/**
	 * @return the tags
	 */
	public final String[] getTags() {
		return tags;
	}
	
	/**
	 * @return the count
	 */
	public final int getCount() {
		return count;
	}
	/**
	 * @return the scale
	 */
	public final float getScale() {
		return scale;
	}
	/**
	 * @return the caption
	 */
	public final String getCaption() {
		return caption;
	}
	/**
	 * @return the selected
	 */
	public final boolean isSelected() {
		return selected;
	}
	/**
	 * @return the dirty
	 */
	public final boolean isDirty() {
		return dirty;
	}
	/**
	 * @return the bounds
	 */
	public final Rect getBounds() {
		return bounds;
	}
}
