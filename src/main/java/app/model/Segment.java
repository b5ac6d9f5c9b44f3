package app.model;

import java.util.Vector;

/**
 * Plain holder for a labelled rectangle with node and link lists. Coordinates and sizes start at 0
 * and are stored without range checks.
 */
public final class Segment {

	private String label;
	private int x, y, width, height;
	private Vector nodes, links;
	
	/**
	 * Both lists are created here and have no setters, so getNodes and getLinks never return null.
	 */
	public Segment() {
		nodes = new Vector();
		links = new Vector();
	}
	/**
	 * @return the label
	 */
	public final String getLabel() {
		return label;
	}
	/**
	 * @param x the x to set
	 */
	public final void setX(int x) {
		this.x = x;
	}
	/**
	 * @param label the label to set
	 */
	public final void setLabel(String label) {
		this.label = label;
	}
	/**
	 * @return the x
	 */
	public final int getX() {
		return x;
	}
	/**
	 * @param y the y to set
	 */
	public final void setY(int y) {
		this.y = y;
	}
	/**
	 * @return the y
	 */
	public final int getY() {
		return y;
	}
	/**
	 * @param width the width to set
	 */
	public final void setWidth(int width) {
		this.width = width;
	}
	/**
	 * @return the nodes
	 */
	public final Vector getNodes() {
		// Returns the live Vector, not a copy, so callers add and remove nodes in place.
		return nodes;
	}
	/**
	 * @param height the height to set
	 */
	public final void setHeight(int height) {
		this.height = height;
	}
	/**
	 * @return the width
	 */
	public final int getWidth() {
		return width;
	}
	/**
	 * @return the height
	 */
	public final int getHeight() {
		return height;
	}
	/**
	 * @return the links
	 */
	public final Vector getLinks() {
		return links;
	}
}
