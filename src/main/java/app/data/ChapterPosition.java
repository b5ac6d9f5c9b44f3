/*
 * Mutable chapter, verse and index triple whose setters return this so calls can be chained; it
 * also keeps the BibleData it was created for, which this class itself never reads.
 */
package app.data;

public final class ChapterPosition {

  private int chapter;
  private int verse;
  /**
   * LyricsController.getPageAtChapter uses this as the zero-based section to open when keepVerse
   * is set.
   */
  private int index;
  final BibleData owner;

  public ChapterPosition(BibleData owner) {
    this.owner = owner;
  }

  public final int getChapter() {
    return this.chapter;
  }

  public final ChapterPosition setChapter(int chapter) {
    this.chapter = chapter;
    return this;
  }

  public final int getVerse() {
    return this.verse;
  }

  public final ChapterPosition setVerse(int verse) {
    this.verse = verse;
    return this;
  }

  public final int getIndex() {
    return this.index;
  }

  public final ChapterPosition setIndex(int index) {
    this.index = index;
    return this;
  }
}
