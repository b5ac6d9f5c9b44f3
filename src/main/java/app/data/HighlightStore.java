package app.data;

import app.model.Version;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Verses picked in the reader's multi-select mode, kept in memory in reading order. The mark maps
 * are keyed by 1-based verse number for the loaded chapter and the chapters before and after it.
 */
public final class HighlightStore {

  private final Vector<Version> entries = new Vector<Version>();
  private Map<Integer, Version> currentMarks = new HashMap<Integer, Version>();
  private Map<Integer, Version> previousMarks = new HashMap<Integer, Version>();
  private Map<Integer, Version> nextMarks = new HashMap<Integer, Version>();
  private int book;
  private int chapter;

  /**
   * Marks a verse; marking the same verse again removes it.
   */
  public final synchronized void add(int book, int chapter, int verse, String text) {
    Version version = new Version();
    version.setMajor(book);
    version.setMinor(chapter);
    version.setPatch(verse);
    version.setLabel(text);
    for (int index = 0; index < this.entries.size(); ++index) {
      if (this.entries.get(index).compareTo(version) == 0) {
        this.entries.remove(index);
        this.loadChapter(this.book, this.chapter);
        return;
      }
    }
    this.entries.add(version);
    Collections.sort(this.entries);
    this.loadChapter(this.book, this.chapter);
  }

  public final synchronized void clear() {
    this.entries.clear();
    this.loadChapter(this.book, this.chapter);
  }

  public final Vector getEntries() {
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

  private Map<Integer, Version> marksOf(int book, int chapter) {
    Map<Integer, Version> marks = new HashMap<Integer, Version>();
    for (Version version : this.entries) {
      if (version.getMajor() == book && version.getMinor() == chapter) {
        marks.put(version.getPatch(), version);
      }
    }
    return marks;
  }

  public final Map<Integer, Version> getCurrentMarks() {
    return this.currentMarks;
  }

  public final Map<Integer, Version> getPreviousMarks() {
    return this.previousMarks;
  }

  public final Map<Integer, Version> getNextMarks() {
    return this.nextMarks;
  }
}
