/*
 * Value object for one timed line that can be built in a single expression, for example new
 * TextLine().setVerse(3).setStartTime(1200).setDuration(800).setName(s). markVerseStart() is added
 * for a line that opens its verse. Getters read the values back, and no setter validates anything.
 */
package app.model;

/**
 * One timed line of a chapter's text: the verse it belongs to, its start time and duration in
 * milliseconds, and its text. Setters return this so calls can be chained. The verse and both times
 * start at 0 and are not checked against each other.
 */
public final class TextLine {

	private int verse;
	/**
	 * These are longs, so times beyond Integer.MAX_VALUE milliseconds (about 24.8 days) do not
	 * overflow.
	 */
	private long startTime, duration;
	/**
	 * name holds the line's text and is null until setName is called.
	 */
	private String name;
	private boolean verseStart;
	
	/**
	 * @return the verse
	 */
	public final int getVerse() {
		return verse;
	}
	/**
	 * @param verse the verse to set
	 */
	public final TextLine setVerse(int verse) {
		this.verse = verse;
		return this;
	}
	/**
	 * @param startTime the startTime to set
	 */
	public final TextLine setStartTime(long startTime) {
		this.startTime = startTime;
		return this;
	}
	/**
	 * @param name the name to set
	 */
	public final TextLine setName(String name) {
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
	 * @param duration the duration to set
	 */
	public final TextLine setDuration(long duration) {
		this.duration = duration;
		return this;
	}
	/**
	 * @return the duration
	 */
	public final long getDuration() {
		return duration;
	}
	/**
	 * @return the name
	 */
	public final String getName() {
		return name;
	}
	/**
	 * @return the verseStart
	 */
	public final boolean isVerseStart() {
		return verseStart;
	}
	
	/**
	 * Nothing else writes verseStart, so once set it stays true for the life of the line.
	 */
	public final TextLine markVerseStart() {
		verseStart = true;
		return this;
	}
}
