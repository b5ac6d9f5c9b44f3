/*
 * Keeps a sorted list of selected verses, plus three lookup maps derived from it for the chapter
 * last given to loadChapter and for its neighbours. Every change to the list rebuilds the maps
 * from the stored book and chapter, so the maps follow the list for that position. The neighbours
 * come from BibleData, so wraparound and trial-mode skipping apply. The mutators and loadChapter
 * are synchronized on the store, while the getters are not and hand out the live objects.
 */
package app.data;

import app.model.SelectedVerse;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Verses picked in the reader's multi-select mode, kept in memory in reading order. The mark maps
 * are keyed by 1-based verse number for the loaded chapter and the chapters before and after it.
 */
public final class HighlightStore {

  private final Vector<SelectedVerse> entries = new Vector<SelectedVerse>();
  private Map<Integer, SelectedVerse> currentMarks = new HashMap<Integer, SelectedVerse>();
  private Map<Integer, SelectedVerse> previousMarks = new HashMap<Integer, SelectedVerse>();
  private Map<Integer, SelectedVerse> nextMarks = new HashMap<Integer, SelectedVerse>();
  /**
   * Last position given to loadChapter; both start at 0, so changes made before any loadChapter
   * build maps for book 0, chapter 0.
   */
  private int book;
  private int chapter;

  /**
   * Marks a verse; marking the same verse again removes it.
   */
  public final synchronized void add(int book, int chapter, int verse, String text) {
    SelectedVerse mark = new SelectedVerse();
    mark.setBook(book);
    mark.setChapter(chapter);
    mark.setVerse(verse);
    mark.setText(text);
    // Linear scan: an entry whose compareTo with the new mark is 0 is removed instead of being
    // added twice.
    for (int index = 0; index < this.entries.size(); ++index) {
      if (this.entries.get(index).compareTo(mark) == 0) {
        this.entries.remove(index);
        this.loadChapter(this.book, this.chapter);
        return;
      }
    }
    this.entries.add(mark);
    // Sorting after every add keeps entries in SelectedVerse's natural order, which
    // Collections.sort needs to be Comparable.
    Collections.sort(this.entries);
    this.loadChapter(this.book, this.chapter);
  }

  public final synchronized void clear() {
    this.entries.clear();
    this.loadChapter(this.book, this.chapter);
  }

  public final Vector getEntries() {
    // Returns the live Vector, not a copy, so later add and clear calls show through.
    return this.entries;
  }

  public final synchronized void loadChapter(int book, int chapter) {
    this.book = book;
    this.chapter = chapter;
    BibleData bibleData = BibleData.getInstance();
    this.currentMarks = this.marksOf(book, chapter);
    ChapterPosition position = bibleData.getPreviousPosition(book, chapter);
    this.previousMarks = this.marksOf(position.getChapter(), position.getVerse());
    position = bibleData.getNextPosition(book, chapter);
    this.nextMarks = this.marksOf(position.getChapter(), position.getVerse());
  }

  private Map<Integer, SelectedVerse> marksOf(int book, int chapter) {
    Map<Integer, SelectedVerse> marks = new HashMap<Integer, SelectedVerse>();
    for (SelectedVerse mark : this.entries) {
      if (mark.getBook() == book && mark.getChapter() == chapter) {
        // Keyed by verse; if two entries shared a verse, the later one in sorted order would win.
        marks.put(mark.getVerse(), mark);
      }
    }
    return marks;
  }

  public final Map<Integer, SelectedVerse> getCurrentMarks() {
    return this.currentMarks;
  }

  public final Map<Integer, SelectedVerse> getPreviousMarks() {
    return this.previousMarks;
  }

  public final Map<Integer, SelectedVerse> getNextMarks() {
    return this.nextMarks;
  }
}
