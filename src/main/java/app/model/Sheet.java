package app.model;

import java.util.Vector;

/**
 * Sheet state: two lists plus position, scale and offset values. Every int and float starts at 0,
 * including scaleX and scaleY, so scaling by them before they are set yields 0.
 */
public final class Sheet {
	
	private Vector<Cell> cells;
	private Vector<TextLine> notes;
	private String title;
	private int columnIndex, rowIndex, mode, pageIndex, sortOrder, depth;
	private float scaleX, scaleY, offsetX, offsetY;
	
	/**
	 * cells and notes are created here and have no setters, so both getters return a non-null
	 * list.
	 */
	public Sheet() {
		cells = new Vector<Cell>();
		notes = new Vector<TextLine>();
	}
	
	/**
	 * @param scaleX the scaleX to set
	 */
	public final void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}
	/**
	 * @param columnIndex the columnIndex to set
	 */
	public final void setColumnIndex(int columnIndex) {
		this.columnIndex = columnIndex;
	}
	/**
	 * @param title the title to set
	 */
	public final void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * @return the columnIndex
	 */
	public final int getColumnIndex() {
		return columnIndex;
	}
	/**
	 * @param scaleY the scaleY to set
	 */
	public final void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}
	/**
	 * @param rowIndex the rowIndex to set
	 */
	public final void setRowIndex(int rowIndex) {
		this.rowIndex = rowIndex;
	}
	/**
	 * @return the rowIndex
	 */
	public final int getRowIndex() {
		return rowIndex;
	}
	/**
	 * @param offsetX the offsetX to set
	 */
	public final void setOffsetX(float offsetX) {
		this.offsetX = offsetX;
	}
	/**
	 * @param sortOrder the sortOrder to set
	 */
	public final void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}
	/**
	 * @return the cells
	 */
	public final Vector<Cell> getCells() {
		// Returns the live Vector of display rows.
		return cells;
	}
	/**
	 * @param offsetY the offsetY to set
	 */
	public final void setOffsetY(float offsetY) {
		this.offsetY = offsetY;
	}
	/**
	 * @param pageIndex the pageIndex to set
	 */
	public final void setPageIndex(int pageIndex) {
		// Page, row, column and sort indices are stored as given, with no bounds check against
		// cells.
		this.pageIndex = pageIndex;
	}
	/**
	 * @return the sortOrder
	 */
	public final int getSortOrder() {
		return sortOrder;
	}
	/**
	 * @param depth the depth to set
	 */
	public final void setDepth(int depth) {
		this.depth = depth;
	}
	/**
	 * @return the pageIndex
	 */
	public final int getPageIndex() {
		return pageIndex;
	}
	/**
	 * @param mode the mode to set
	 */
	public final void setMode(int mode) {
		this.mode = mode;
	}
	/**
	 * @return the title
	 */
	public final String getTitle() {
		return title;
	}
	/**
	 * @return the count of nodes laid out on this sheet (notes); cells hold the display rows
	 */
	public final int getCellCount() {
		return this.notes != null ? this.notes.size() : 0;
	}
	/**
	 * @return the depth
	 */
	public final int getDepth() {
		return depth;
	}
	/**
	 * @return the scaleX
	 */
	public final float getScaleX() {
		return scaleX;
	}
	/**
	 * @return the scaleY
	 */
	public final float getScaleY() {
		return scaleY;
	}
	/**
	 * @return the notes
	 */
	public final Vector<TextLine> getNotes() {
		return notes;
	}
	/**
	 * @return the offsetX
	 */
	public final float getOffsetX() {
		return offsetX;
	}
	/**
	 * @return the offsetY
	 */
	public final float getOffsetY() {
		return offsetY;
	}
	/**
	 * @return the mode
	 */
	public final int getMode() {
		return mode;
	}
}
