/*
 * Mutable holder for one bookmark: an id, a book, chapter and verse position, a stored date, a
 * title and description, and a checked flag. Callers fill it through the setters and read it back
 * through the getters. No method reads any field other than its own, so the setters can run in any
 * order and any subset of them can be skipped.
 */
package app.model;

import java.util.Date;

/**
 * A row of em_bookMark. No relation between book, chapter and verse is enforced; any ints are
 * stored as given. checked starts false and date starts null.
 */
public final class Bookmark {
	
	/**
	 * All four ints start at 0. id is only what setId last stored, because nothing in this class
	 * assigns or generates it.
	 */
	private int id, book, chapter, verse;
	private Date date;
	/**
	 * Both start null, so getTitle and getDescription return null until they are set. Any string
	 * is kept exactly as given, including an empty one.
	 */
	private String title, description;
	private boolean checked;
	
	/**
	 * @return the id
	 */
	public final int getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public final void setId(int id) {
		this.id = id;
	}
	/**
	 * @param title the title to set
	 */
	public final void setTitle(String title) {
		this.title = title;
	}
	/**
	 * @param date the date to set
	 */
	public final void setDate(Date date) {
		// Stores the caller's Date reference, so later changes to that Date show through here and
		// through getDate.
		this.date = date;
	}
	/**
	 * @param checked the checked to set
	 */
	public final void setChecked(boolean checked) {
		this.checked = checked;
	}
	/**
	 * @return the date
	 */
	public final Date getDate() {
		// Returns the stored reference itself, so a caller that changes the returned Date also
		// changes this bookmark's date.
		return date;
	}
	/**
	 * @param book the book to set
	 */
	public final void setBook(int book) {
		this.book = book;
	}
	/**
	 * @param description the description to set
	 */
	public final void setDescription(String description) {
		this.description = description;
	}
	/**
	 * @return the book
	 */
	public final int getBook() {
		return book;
	}
	/**
	 * @param chapter the chapter to set
	 */
	public final void setChapter(int chapter) {
		this.chapter = chapter;
	}
	/**
	 * @return the chapter
	 */
	public final int getChapter() {
		return chapter;
	}
	/**
	 * @param verse the verse to set
	 */
	public final void setVerse(int verse) {
		this.verse = verse;
	}
	/**
	 * @return the verse
	 */
	public final int getVerse() {
		return verse;
	}
	/**
	 * @return the title
	 */
	public final String getTitle() {
		return title;
	}
	/**
	 * @return the description
	 */
	public final String getDescription() {
		return description;
	}
	/**
	 * @return the checked
	 */
	public final boolean isChecked() {
		return checked;
	}
}
