/*
 * Caches the memo maps MemoStore returns for a chapter and its two neighbours, so memos can be
 * shown across a chapter boundary. The neighbours come from BibleData, so wraparound and
 * trial-mode skipping apply, and for a supplement book all three maps come from the same chapter.
 */
package app.data;

import app.bible.MemoStore;

import android.content.Context;

import java.util.Map;

/**
 * The memos of the loaded chapter and of the chapters before and after it, keyed by verse.
 */
public final class ChapterMemos {

  private Map verseMap;
  private Map previousMap;
  private Map nextMap;

  public final Map getVerseMap() {
    return this.verseMap;
  }

  /**
   * This replaces all three maps with the memos at the given position and at the positions before
   * and after it. The getters return null until the first load.
   */
  public final void load(Context context, int chapter, int verse) {
    BibleData bibleData = BibleData.getInstance();
    MemoStore memoStore = MemoStore.getInstance();
    this.verseMap = memoStore.getMemosByChapter(context, chapter, verse);
    // chapter and verse go in as BibleData's book and chapter arguments, and getChapter and
    // getVerse return that pair for the neighbour.
    ChapterPosition position = bibleData.getPreviousPosition(chapter, verse);
    this.previousMap = memoStore.getMemosByChapter(context, position.getChapter(), position.getVerse());
    position = bibleData.getNextPosition(chapter, verse);
    this.nextMap = memoStore.getMemosByChapter(context, position.getChapter(), position.getVerse());
  }

  public final Map getPreviousMap() {
    return this.previousMap;
  }

  public final Map getNextMap() {
    return this.nextMap;
  }
}
