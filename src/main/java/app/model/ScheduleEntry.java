/*
 * Mutable holder for one schedule row: an id, a book and chapter, and a Date. It can be built
 * empty and filled through setters, or built with its three ints and given a date later. Only
 * chapter has a getter.
 */
package app.model;

import java.util.Date;

/**
 * A row of em_schedule: one chapter marked as read, with the time it was stored.
 */
public final class ScheduleEntry {

	private int id, book, chapter;
	/**
	 * Stays null after either constructor until setDate is called. The reference is stored as
	 * passed.
	 */
	private Date date;
	
	/**
	 * Leaves id, book and chapter at 0 and date null.
	 */
	public ScheduleEntry() {
		
	}
	
	/**
	 * Values are stored without range checks.
	 */
	public ScheduleEntry(int id, int book, int chapter) {
		this.id = id;
		this.book = book;
		this.chapter = chapter;
	}
	/**
	 * @return the chapter
	 */
	public final int getChapter() {
		return chapter;
	}
	/**
	 * @param id the id to set
	 */
	public final void setId(int id) {
		this.id = id;
	}
	/**
	 * @param date the date to set
	 */
	public final void setDate(Date date) {
		this.date = date;
	}
	/**
	 * @param book the book to set
	 */
	public final void setBook(int book) {
		this.book = book;
	}
	/**
	 * @param chapter the chapter to set
	 */
	public final void setChapter(int chapter) {
		this.chapter = chapter;
	}
}
