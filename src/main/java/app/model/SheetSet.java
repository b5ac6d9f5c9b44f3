package app.model;

public final class SheetSet {

	private Sheet first, second, third, fourth, fifth;
	
	/**
	 * Five distinct sheets are created eagerly, so each getter always returns the same non-null
	 * Sheet.
	 */
	public SheetSet() {
		first = new Sheet();
		second = new Sheet();
		third = new Sheet();
		fourth = new Sheet();
		fifth = new Sheet();
	}

	/**
	 * @return the first
	 */
	public final Sheet getFirst() {
		return first;
	}

	/**
	 * @return the second
	 */
	public final Sheet getSecond() {
		return second;
	}

	/**
	 * @return the third
	 */
	public final Sheet getThird() {
		return third;
	}

	/**
	 * @return the fourth
	 */
	public final Sheet getFourth() {
		return fourth;
	}

	/**
	 * @return the fifth
	 */
	public final Sheet getFifth() {
		return fifth;
	}
	
}
