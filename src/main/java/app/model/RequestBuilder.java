package app.model;

/**
 * Setters return this so calls can be chained. Retries and both times start at 0 and are not
 * checked against each other.
 */
public final class RequestBuilder {

	private int retries;
	private long startTime, endTime;
	private String name;
	private boolean enabled;
	
	/**
	 * @return the retries
	 */
	public final int getRetries() {
		return retries;
	}
	/**
	 * @param retries the retries to set
	 */
	public final RequestBuilder setRetries(int retries) {
		this.retries = retries;
		return this;
	}
	/**
	 * @param startTime the startTime to set
	 */
	public final RequestBuilder setStartTime(long startTime) {
		this.startTime = startTime;
		return this;
	}
	/**
	 * @param name the name to set
	 */
	public final RequestBuilder setName(String name) {
		this.name = name;
		return this;
	}
	/**
	 * @return the startTime
	 */
	public final long getStartTime() {
		return startTime;
	}
	/**
	 * @param endTime the endTime to set
	 */
	public final RequestBuilder setEndTime(long endTime) {
		this.endTime = endTime;
		return this;
	}
	/**
	 * @return the endTime
	 */
	public final long getEndTime() {
		return endTime;
	}
	/**
	 * @return the name
	 */
	public final String getName() {
		return name;
	}
	/**
	 * @return the enabled
	 */
	public final boolean isEnabled() {
		return enabled;
	}
	
	/**
	 * Nothing else writes enabled, so once set it stays true for the life of the builder.
	 */
	public final RequestBuilder enable() {
		enabled = true;
		return this;
	}
}
