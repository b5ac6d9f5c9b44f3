package app.model;

/**
 * Raw Comparable. compareTo casts its argument, so a non-Version throws ClassCastException and
 * null throws NullPointerException.
 */
public final class Version implements Comparable {

	private String label;
	private int major, minor, patch;
	
	/**
	 * @return the major
	 */
	public final int getMajor() {
		return major;
	}
	/**
	 * @param major the major to set
	 */
	public final void setMajor(int major) {
		this.major = major;
	}
	/**
	 * @param label the label to set
	 */
	public final void setLabel(String label) {
		this.label = label;
	}
	/**
	 * @return the minor
	 */
	public final int getMinor() {
		return minor;
	}
	/**
	 * @param minor the minor to set
	 */
	public final void setMinor(int minor) {
		this.minor = minor;
	}
	/**
	 * @return the patch
	 */
	public final int getPatch() {
		return patch;
	}
	/**
	 * @param patch the patch to set
	 */
	public final void setPatch(int patch) {
		this.patch = patch;
	}
	
	@Override
	public final int compareTo(Object another) {
		int value = 0;
		Version version = (Version) another;
		// Major, then minor, then patch; the first difference decides. Only -1, 0 or 1 is
		// returned, and label is ignored. For example, 1.2.9 against 1.3.0 gives -1.
		if (this.major > version.major)
			value = 1;
		else if (this.major < version.major)
			value = -1;
		else if (this.minor > version.minor)
			value = 1;
		else if (this.minor < version.minor)
			value = -1;
		else if (this.patch > version.patch)
			value = 1;
		else if (this.patch < version.patch)
			value = -1;
		return value;
	}
	/**
	 * @return the label
	 */
	public final String getLabel() {
		return label;
	}
}
