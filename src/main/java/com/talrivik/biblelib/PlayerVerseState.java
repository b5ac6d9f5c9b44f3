/*
 * Immutable bundle whose fields are all final and set once in the constructor. A receiver
 * therefore reads one consistent snapshot.
 */
package com.talrivik.biblelib;

/**
 * Position shown in the player's title bar, passed to PlayerMessageHandler case 13: book, chapter
 * and verse 0-based, the chapter's verse count and whether the chapter is marked read.
 */
final class PlayerVerseState {
	/**
	 * Carries the activity, so the receiver can reach the player without needing another
	 * reference.
	 */
	final act_player playerActivity;
	final int book, chapter, verse, verseCount;
	final boolean chapterRead;

	PlayerVerseState(act_player activity, int book, int chapter, int verse, int verseCount, boolean chapterRead) {
		playerActivity = activity;
		this.book = book;
		this.chapter = chapter;
		this.verse = verse;
		this.verseCount = verseCount;
		this.chapterRead = chapterRead;
	}
}
