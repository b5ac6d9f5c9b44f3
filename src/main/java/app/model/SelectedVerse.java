/*
 * Holds one selected verse's position and text, and orders verses by position. Sorting a
 * collection of them therefore lists them from the earliest verse to the latest. The fields start
 * at 0 and null and are set one at a time. compareTo reads only the three ints.
 */
package app.model;

/**
 * A verse picked in the reader's multi-select mode. Raw Comparable. compareTo casts its argument,
 * so a non-SelectedVerse throws ClassCastException and null throws NullPointerException.
 */
public final class SelectedVerse implements Comparable {

	private String text;
	private int book, chapter, verse;
	
	/**
	 * @return the book
	 */
	public final int getBook() {
		return book;
	}
	/**
	 * @param book the book to set
	 */
	public final void setBook(int book) {
		this.book = book;
	}
	/**
	 * @param text the text to set
	 */
	public final void setText(String text) {
		this.text = text;
	}
	/**
	 * @return the chapter
	 */
	public final int getChapter() {
		return chapter;
	}
	/**
	 * @param chapter the chapter to set
	 */
	public final void setChapter(int chapter) {
		this.chapter = chapter;
	}
	/**
	 * @return the verse
	 */
	public final int getVerse() {
		return verse;
	}
	/**
	 * @param verse the verse to set
	 */
	public final void setVerse(int verse) {
		this.verse = verse;
	}
	
	@Override
	public final int compareTo(Object another) {
		// value stays 0 when book, chapter and verse all match, so two entries with different text
		// compare as equal. For example, 2.5.7 against 2.5.7 gives 0.
		int value = 0;
		SelectedVerse other = (SelectedVerse) another;
		// Book, then chapter, then verse; the first difference decides. Only -1, 0 or 1 is
		// returned, and text is ignored. For example, 1.2.9 against 1.3.0 gives -1.
		if (this.book > other.book)
			value = 1;
		else if (this.book < other.book)
			value = -1;
		else if (this.chapter > other.chapter)
			value = 1;
		else if (this.chapter < other.chapter)
			value = -1;
		else if (this.verse > other.verse)
			value = 1;
		else if (this.verse < other.verse)
			value = -1;
		return value;
	}
	/**
	 * @return the text
	 */
	public final String getText() {
		return text;
	}
}
