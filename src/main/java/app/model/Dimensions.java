package app.model;

/**
 * Setters for height, depth, padding and margin return this for chaining. Values are not checked,
 * so negatives are kept.
 */
public final class Dimensions {
	/**
	 * @return the width
	 */
	public final int getWidth() {
		return width;
	}
	/**
	 * @param height the height to set
	 */
	public final Dimensions setHeight(int height) {
		this.height = height;
		return this;
	}
	/**
	 * @param label the label to set
	 */
	public final void setLabel(String label) {
		// Returns void, so it must come last in a chain.
		this.label = label;
	}
	/**
	 * @return the height
	 */
	public final int getHeight() {
		return height;
	}
	/**
	 * @param depth the depth to set
	 */
	public final Dimensions setDepth(int depth) {
		this.depth = depth;
		return this;
	}
	/**
	 * @return the depth
	 */
	public final int getDepth() {
		return this.depth;
	}
	/**
	 * @param padding the padding to set
	 */
	public final Dimensions setPadding(int padding) {
		this.padding = padding;
		return this;
	}
	/**
	 * @return the padding
	 */
	public final int getPadding() {
		return padding;
	}
	/**
	 * @param margin the margin to set
	 */
	public final Dimensions setMargin(int margin) {
		this.margin = margin;
		return this;
	}
	/**
	 * @return the label
	 */
	public final String getLabel() {
		return this.label;
	}
	
	private int width, height, depth, padding, margin;
	private String label;
}
