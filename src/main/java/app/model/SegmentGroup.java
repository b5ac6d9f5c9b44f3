/*
 * Holds three Segment objects, each built once in the constructor. The getters return those same
 * live objects, so callers change them in place and cannot replace them.
 */
package app.model;

public final class SegmentGroup {

	private Segment primary, secondary, tertiary;
	
	public SegmentGroup() {
		primary = new Segment();
		secondary = new Segment();
		tertiary = new Segment();
	}

	/**
	 * @return the primary
	 */
	public final Segment getPrimary() {
		return primary;
	}

	/**
	 * @return the secondary
	 */
	public final Segment getSecondary() {
		return secondary;
	}

	/**
	 * @return the tertiary
	 */
	public final Segment getTertiary() {
		return tertiary;
	}
}
