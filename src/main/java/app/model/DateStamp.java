package app.model;

import java.util.Date;

public final class DateStamp {

	private int day, month, year;
	private Date created;
	
	/**
	 * Leaves day, month and year at 0 and created null.
	 */
	public DateStamp() {
		
	}
	
	/**
	 * Values are stored without calendar validation. Which month numbering is meant is not fixed
	 * here.
	 */
	public DateStamp(int day, int month, int year) {
		this.day = day;
		this.month = month;
		this.year = year;
	}
	/**
	 * @return the year
	 */
	public final int getYear() {
		return year;
	}
	/**
	 * @param day the day to set
	 */
	public final void setDay(int day) {
		this.day = day;
	}
	/**
	 * @param created the created to set
	 */
	public final void setCreated(Date created) {
		this.created = created;
	}
	/**
	 * @param month the month to set
	 */
	public final void setMonth(int month) {
		this.month = month;
	}
	/**
	 * @param year the year to set
	 */
	public final void setYear(int year) {
		this.year = year;
	}
}
