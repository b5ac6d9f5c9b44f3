/*
 * Loads timed, sectioned text for a chapter and verse and pages it into sheets that fit a given
 * width, height and font size. Callers set a target position, and updateLayout compares it and the
 * size with cached values. When the position changed, it loads the current text plus the previous
 * and next positions from BibleData into a SegmentGroup. Page methods that do not return the
 * cached page build a new SheetSet, lay out its fifth sheet from the current segment, and call
 * layoutPage to fill the neighbouring sheets and notify the listener. Missing resources or
 * sections escape as undeclared checked exceptions.
 */
package app.data;

import app.model.TextLine;
import app.model.Segment;
import app.model.SegmentGroup;
import app.model.Sheet;
import app.model.SheetSet;
import app.settings.AppSettings;

import android.content.Context;
import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

public final class LyricsController {

  /**
   * Position whose text is loaded in currentSet; only updateLayout changes it, copying it from
   * nextChapter and nextVerse.
   */
  private int chapter;
  private int verse;
  /**
   * Requested position; when it differs from chapter and verse, the next updateLayout reloads all
   * three segments.
   */
  private int nextChapter;
  private int nextVerse;
  /**
   * Primary holds the position before, tertiary the current one and secondary the one after, as
   * loaded by updateLayout.
   */
  private SegmentGroup currentSet;
  private SheetSet currentPage;
  /**
   * Node index in the tertiary segment at which the fifth sheet's layout starts.
   */
  private int selectedIndex;
  /**
   * Zero-based section index: section numbers stored on nodes start at 1, so lookups search for
   * pageIndex + 1.
   */
  private int pageIndex;
  /**
   * Width, height and font size of the last layout; a change in any of them makes updateLayout
   * report a change without reloading text.
   */
  private float lastX;
  private float lastY;
  private float lastPrefValue;
  /**
   * Told after each layoutPage call; null means no notification.
   */
  PageListener listener = null;

  /**
   * Returns the first node whose getVerse() equals verse. If none matches, it throws a checked
   * Exception without declaring it; nextPage and prevPage catch this to fall back.
   */
  private static int findChapterIndex(Vector nodes, int verse) {
    try {
      for (int index = 0; index < nodes.size(); ++index) {
        if (verse == ((TextLine) nodes.get(index)).getVerse()) {
          return index;
        }
      }

      throw new Exception("Bible_Data_Not_Found_Exception");
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Fills segment with the nodes and section texts of one raw resource. Chapter and verse are
   * 0-based; the name is b, the 1-based chapter padded to two digits, an underscore, and the
   * 1-based verse padded to three digits, so chapter 0, verse 4 gives b01_005. Any failure while
   * reading is rethrown as an Exception named Bible_Data_Not_Found_Exception.
   */
  private static void loadVerses(Context context, int chapter, int verse, Segment segment) {
    try {
      Resources resources = context.getResources();
      int chapterNumber = chapter + 1;
      int verseNumber = verse + 1;
      String chapterText = String.valueOf(chapterNumber);
      String prefix = "b" + (chapterText.length() < 2 ? "0" + chapterNumber : chapterText) + "_";
      String verseText = String.valueOf(verseNumber);
      if (verseText.length() < 2) {
        verseText = "00" + verseNumber;
      } else if (verseText.length() < 3) {
        verseText = "0" + verseNumber;
      }

      // getIdentifier returns 0 when no resource has this name; opening id 0 then throws, and that
      // ends in the catch below.
      int resourceId = resources.getIdentifier(prefix + verseText, "raw", context.getPackageName());

      try {
        InputStream stream = context.getResources().openRawResource(resourceId);
        InputStreamReader streamReader = new InputStreamReader(stream, "EUC-KR");
        BufferedReader reader = new BufferedReader(streamReader, 8000);
        boolean startsSection = false;
        String sectionText = "";
        TextLine node = null;
        int section = 0;

        while (true) {
          String line = reader.readLine();
          if (line == null) {
            break;
          }

          // Blank lines are skipped, so they neither create nodes nor end the previous node's
          // timing.
          if (!line.equalsIgnoreCase("")) {
            // The timestamp digits (minutes, seconds, hundredths) become milliseconds.
            int stamp = Integer.parseInt(line.substring(1, 9).replace(":", ""));
            // For example, the digits 012345 give stamp 12345: 1 minute, 23 seconds and 45
            // hundredths, so 60000 + 23000 + 450 = 83450 ms.
            int startTime = stamp / 10000 * 60 * 1000 + stamp % 10000 / 100 * 1000 + stamp % 100 * 10;
            if (node != null) {
              // Each node's duration is this start minus its own start. The last node keeps -1.
              node.setDuration(startTime - node.getStartTime());
            }

            node = new TextLine();
            // The first line after a line containing / is marked by markVerseStart().
            if (startsSection) {
              startsSection = false;
              node.markVerseStart();
            }

            // A node takes the section number in force before this line's own slash check, so a
            // line containing / belongs to the section it closes; its name is the text from the
            // eleventh character on.
            node.setVerse(section).setStartTime((long) startTime).setName(line.substring(10).trim()).setDuration(-1L);
            // Lines before the first / line are parsed but not stored. Stored nodes carry their
            // 1-based section number in verse.
            if (section != 0) {
              // Section text drops the *, ^ and / markers and joins lines with a single space.
              sectionText = sectionText + node.getName().replaceAll("(\\*|\\^|\\/)", "").trim() + " ";
              segment.getNodes().add(node);
              // Width is kept equal to the stored node count.
              segment.setWidth(segment.getNodes().size());
            }

            // Each slash line closes a section and appends its text to links. The first slash line
            // appends empty text, since nothing before it is collected, so links[k] holds the text
            // of section k.
            if (line.contains("/")) {
              if (++section != 0) {
                segment.getLinks().add(sectionText);
              }

              sectionText = "";
              startsSection = true;
            }
          }
        }

        // Text after the last slash line is added only when something was collected.
        if (sectionText.length() > 0) {
          segment.getLinks().add(sectionText);
        }

        segment.setHeight(section);
        streamReader.close();
        reader.close();
        stream.close();
      } catch (Exception e) {
        throw new Exception("Bible_Data_Not_Found_Exception");
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Lays out the sheets around the already laid-out fifth sheet: second from the previous segment,
   * fourth from the next segment, third from where the fifth ends, and first from before where it
   * starts. The fifth sheet must be filled first, because its depth plus cell count is read as the
   * node index just past it.
   */
  private void layoutPage(Context context, SegmentGroup group, float width, float height, SheetSet pages) {
    PageLayout.reset();
    PageLayout.layoutSheet(context, group.getPrimary(), width, height, pages.getSecond(), 0);
    PageLayout.layoutSheet(context, group.getSecondary(), width, height, pages.getFourth(), 0);
    // When the fifth sheet reaches the end of the current segment, the third sheet comes from the
    // start of the next segment instead.
    if (pages.getFifth().getDepth() + pages.getFifth().getCellCount() >= group.getTertiary().getNodes().size()) {
      PageLayout.layoutSheet(context, group.getSecondary(), width, height, pages.getThird(), 0);
    } else {
      int start = pages.getFifth().getDepth() + pages.getFifth().getCellCount();
      PageLayout.layoutSheet(context, group.getTertiary(), width, height, pages.getThird(), start);
    }

    // A fifth sheet starting at node 0 or earlier takes the first sheet from the previous segment,
    // bounded by that segment's node count.
    if (pages.getFifth().getDepth() <= 0) {
      PageLayout.layoutSheetRange(context, group.getPrimary(), width, height, pages.getFirst(), group.getPrimary().getNodes().size(), pages.getFifth().getCellCount());
    } else {
      PageLayout.layoutSheetRange(context, group.getTertiary(), width, height, pages.getFirst(), pages.getFifth().getDepth(), pages.getFifth().getCellCount());
    }

    if (this.listener != null) {
      this.listener.onPageChanged();
    }

  }

  /**
   * Returns false only when a segment is loaded, the requested position equals the loaded one, and
   * width, height and font size match the cache. A new position reloads all three segments; a size
   * or font change only updates the cache and returns true, so callers lay out the same text
   * again.
   */
  private boolean updateLayout(Context context, float width, float height) {
    boolean changed = true;
    BibleData bibleData = BibleData.getInstance();
    AppSettings settings = AppSettings.getInstance(context);
    if (this.currentSet != null && this.nextChapter == this.chapter && this.nextVerse == this.verse) {
      if (width == this.lastX && height == this.lastY && settings.getFontSize() == this.lastPrefValue) {
        changed = false;
      } else {
        this.lastX = width;
        this.lastY = height;
        this.lastPrefValue = settings.getFontSize();
      }
    } else {
      this.currentSet = new SegmentGroup();
      this.chapter = this.nextChapter;
      this.verse = this.nextVerse;
      this.currentSet.getTertiary().setX(bibleData.getBookIndex(this.chapter));
      this.currentSet.getTertiary().setX(this.chapter);
      this.currentSet.getTertiary().setY(this.verse);
      loadVerses(context, this.chapter, this.verse, this.currentSet.getTertiary());
      // The previous and next positions come from BibleData and load the same way, so a failure
      // there aborts with the same exception.
      ChapterPosition previous = bibleData.getPreviousPosition(this.chapter, this.verse);
      this.currentSet.getPrimary().setX(bibleData.getBookIndex(previous.getChapter()));
      this.currentSet.getPrimary().setX(previous.getChapter());
      this.currentSet.getPrimary().setY(previous.getVerse());
      loadVerses(context, previous.getChapter(), previous.getVerse(), this.currentSet.getPrimary());
      ChapterPosition next = bibleData.getNextPosition(this.chapter, this.verse);
      this.currentSet.getSecondary().setX(bibleData.getBookIndex(next.getChapter()));
      this.currentSet.getSecondary().setX(next.getChapter());
      this.currentSet.getSecondary().setY(next.getVerse());
      loadVerses(context, next.getChapter(), next.getVerse(), this.currentSet.getSecondary());
      // The cache is also set on reload, so a next call with the same size returns false.
      this.lastX = width;
      this.lastY = height;
      this.lastPrefValue = settings.getFontSize();
    }

    return changed;
  }

  public final int getSelectedIndex() {
    return this.selectedIndex;
  }

  /**
   * Rejects a non-positive width or height with an undeclared exception. Otherwise it returns the
   * cached page when updateLayout reports no change, and builds a new page starting at
   * selectedIndex when it does.
   */
  public final SheetSet getPage(Context context, float width, float height) {
    try {
      if (width <= 0.0F || height <= 0.0F) {
        throw new Exception(" size error exception");
      }

      SheetSet page;
      if (!this.updateLayout(context, width, height)) {
        page = this.currentPage;
      } else {
        this.currentPage = new SheetSet();
        PageLayout.reset();
        PageLayout.layoutSheet(context, this.currentSet.getTertiary(), width, height, this.currentPage.getFifth(), this.selectedIndex);
        // The fifth sheet's sort order holds a 1-based section number, so subtracting one gives
        // pageIndex.
        this.pageIndex = this.currentPage.getFifth().getSortOrder() - 1;
        this.layoutPage(context, this.currentSet, width, height, this.currentPage);
        page = this.currentPage;
      }

      return page;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Moves to another position and shows its first page: direction 1 asks BibleData for
   * getCurrentPosition, any other value for getNextPosition. updateLayout's result is ignored
   * because the page is rebuilt from node 0 either way.
   */
  public final SheetSet getPageAt(Context context, float width, float height, int direction) {
    BibleData bibleData = BibleData.getInstance();
    ChapterPosition position;
    if (direction == 1) {
      position = bibleData.getCurrentPosition(this.chapter, this.verse);
    } else {
      position = bibleData.getNextPosition(this.chapter, this.verse);
    }

    this.nextChapter = position.getChapter();
    this.nextVerse = position.getVerse();
    this.updateLayout(context, width, height);
    this.selectedIndex = 0;
    this.currentPage = new SheetSet();
    PageLayout.reset();
    PageLayout.layoutSheet(context, this.currentSet.getTertiary(), width, height, this.currentPage.getFifth(), this.selectedIndex);
    this.pageIndex = this.currentPage.getFifth().getSortOrder() - 1;
    this.layoutPage(context, this.currentSet, width, height, this.currentPage);
    return this.currentPage;
  }

  /**
   * Finds the page showing the node that is playing at time, counted in milliseconds from the
   * start of the text.
   */
  public final SheetSet getPageAtTime(Context context, float width, float height, long time) {
    boolean found = false;
    TextLine node;
    if (!this.updateLayout(context, width, height)) {
      // The cached page is kept while time falls before the end of its last cell, or while that
      // cell still has duration -1. At least one cell is required.
      Sheet sheet = this.currentPage.getFifth();
      node = sheet.getNotes().get(sheet.getCellCount() - 1);
      if (node.getStartTime() + node.getDuration() > time || node.getDuration() < 0L) {
        // Within the cached sheet, the first note whose end lies after time wins; if none does,
        // the loop leaves node at the last note.
        for (int index = 0; index < sheet.getNotes().size(); ++index) {
          node = sheet.getNotes().get(index);
          if (node.getStartTime() + node.getDuration() > time) {
            break;
          }
        }

        // The sheet's sort order and pageIndex follow that note's section, without a new layout.
        sheet.setSortOrder(node.getVerse());
        this.pageIndex = node.getVerse() - 1;
        found = true;
      }

      if (found) {
        return this.currentPage;
      }
    }

    this.currentPage = new SheetSet();
    Vector nodes = this.currentSet.getTertiary().getNodes();

    int index;
    // Otherwise the whole segment is searched the same way. The last node has duration -1, so its
    // end is its start minus one: with starts 0, 5000 and 9000 and durations 5000, 4000 and -1,
    // time 9500 passes all three nodes and is clamped to index 2.
    for (index = 0; index < nodes.size(); ++index) {
      node = (TextLine) nodes.get(index);
      if (time < node.getStartTime() + node.getDuration()) {
        break;
      }
    }

    if (index >= nodes.size()) {
      index = nodes.size() - 1;
    }

    this.selectedIndex = index;
    PageLayout.reset();
    PageLayout.layoutSheet(context, this.currentSet.getTertiary(), width, height, this.currentPage.getFifth(), this.selectedIndex);
    this.pageIndex = this.currentPage.getFifth().getSortOrder() - 1;
    this.layoutPage(context, this.currentSet, width, height, this.currentPage);
    return this.currentPage;
  }

  /**
   * Shows the page for section pageIndex + 1. Unless force is set or the layout changed, the
   * cached page is kept while that section lies between the sections of its first note and its
   * last cell. Otherwise layout restarts at the section's first node; a section with no nodes
   * makes findChapterIndex throw out of this method.
   */
  public final SheetSet getPageByVerse(Context context, float width, float height, boolean force) {
    boolean changed = this.updateLayout(context, width, height);
    if (!force && !changed) {
      Sheet sheet = this.currentPage.getFifth();
      int target = this.pageIndex + 1;
      if (sheet.getNotes().get(sheet.getCellCount() - 1).getVerse() >= target
          && sheet.getNotes().get(0).getVerse() <= target) {
        return this.currentPage;
      }
    }

    this.currentPage = new SheetSet();
    this.selectedIndex = findChapterIndex(this.currentSet.getTertiary().getNodes(), this.pageIndex + 1);
    PageLayout.reset();
    PageLayout.layoutSheet(context, this.currentSet.getTertiary(), width, height, this.currentPage.getFifth(), this.selectedIndex);
    this.pageIndex = this.currentPage.getFifth().getSortOrder() - 1;
    this.layoutPage(context, this.currentSet, width, height, this.currentPage);
    return this.currentPage;
  }

  /**
   * Returns the text of section index as built by loadVerses, where index 0 is the empty text
   * added at the first slash line; returns an empty string when nothing is loaded.
   */
  public final String getVerseText(int index) {
    String text;
    if (this.currentSet == null) {
      text = "";
    } else {
      text = (String) this.currentSet.getTertiary().getLinks().get(index);
    }

    return text;
  }

  /**
   * Only stores the request; the next method that calls updateLayout reloads the text, and
   * pageIndex picks the section getPageByVerse looks for.
   */
  public final void setPosition(int chapter, int verse, int pageIndex) {
    this.nextChapter = chapter;
    this.nextVerse = verse;
    this.pageIndex = pageIndex;
  }

  public final void setListener(PageListener listener) {
    this.listener = listener;
  }

  /**
   * Advances one section; when no node carries the next section number, the exception is caught
   * and the first page of the next position is shown instead.
   */
  public final SheetSet nextPage(Context context, float width, float height) {
    ++this.pageIndex;

    SheetSet page;
    try {
      page = this.getPageByVerse(context, width, height, true);
    } catch (Exception e) {
      page = this.getPageAt(context, width, height, 0);
    }

    return page;
  }

  /**
   * Loads the previous position and opens it at node 0, or at the first node of section
   * position.getIndex() + 1 when keepVerse is set; that search throws if the section is absent,
   * and nothing here catches it.
   */
  public final SheetSet getPageAtChapter(Context context, float width, float height, boolean keepVerse) {
    ChapterPosition position = BibleData.getInstance().getPreviousPosition(this.chapter, this.verse);
    this.nextChapter = position.getChapter();
    this.nextVerse = position.getVerse();
    this.updateLayout(context, width, height);
    this.selectedIndex = 0;
    if (keepVerse) {
      this.pageIndex = position.getIndex();
      this.selectedIndex = findChapterIndex(this.currentSet.getTertiary().getNodes(), this.pageIndex + 1);
    }

    this.currentPage = new SheetSet();
    PageLayout.reset();
    PageLayout.layoutSheet(context, this.currentSet.getTertiary(), width, height, this.currentPage.getFifth(), this.selectedIndex);
    this.pageIndex = this.currentPage.getFifth().getSortOrder() - 1;
    this.layoutPage(context, this.currentSet, width, height, this.currentPage);
    return this.currentPage;
  }

  public final void setPageIndex(int pageIndex) {
    this.pageIndex = pageIndex;
  }

  /**
   * True while the fifth sheet ends before the last node of the current segment; it does not look
   * at the next position.
   */
  public final boolean hasNextPage() {
    boolean result = false;
    if (this.currentSet != null && this.currentPage != null) {
      Sheet sheet = this.currentPage.getFifth();
      result = sheet.getDepth() + sheet.getCellCount() < this.currentSet.getTertiary().getNodes().size();
    }

    return result;
  }

  /**
   * Steps back one section. From pageIndex 0 the search is for section 0, which no stored node
   * has, so the exception leads to getPageAtChapter and the previous position, opened at the
   * section given by its index.
   */
  public final SheetSet prevPage(Context context, float width, float height) {
    --this.pageIndex;

    SheetSet page;
    try {
      page = this.getPageByVerse(context, width, height, true);
    } catch (Exception e) {
      page = this.getPageAtChapter(context, width, height, true);
    }

    return page;
  }

  /**
   * Returns the start time of the first node in section verse, or 0 when no node has it; a segment
   * must already be loaded.
   */
  public final long getTimeOfVerse(int verse) {
    for (int index = 0; index < this.currentSet.getTertiary().getNodes().size(); ++index) {
      TextLine node = (TextLine) this.currentSet.getTertiary().getNodes().get(index);
      if (verse == node.getVerse()) {
        return node.getStartTime();
      }
    }

    return 0L;
  }

  /**
   * Moves forward one page: layout restarts at the node just past the fifth sheet. When that
   * passes the end of the segment, the next position is loaded and layout starts at node 0. With
   * no page yet, it falls back to getPage.
   */
  public final SheetSet refreshPage(Context context, float width, float height) {
    SheetSet page;
    if (this.currentPage != null && this.currentSet != null) {
      this.selectedIndex = this.currentPage.getFifth().getDepth() + this.currentPage.getFifth().getCellCount();
      if (this.selectedIndex >= this.currentSet.getTertiary().getNodes().size()) {
        ChapterPosition position = BibleData.getInstance().getNextPosition(this.chapter, this.verse);
        this.nextChapter = position.getChapter();
        this.nextVerse = position.getVerse();
        this.updateLayout(context, width, height);
        this.selectedIndex = 0;
      }

      this.currentPage = new SheetSet();
      PageLayout.reset();
      PageLayout.layoutSheet(context, this.currentSet.getTertiary(), width, height, this.currentPage.getFifth(), this.selectedIndex);
      this.pageIndex = this.currentPage.getFifth().getSortOrder() - 1;
      this.layoutPage(context, this.currentSet, width, height, this.currentPage);
      page = this.currentPage;
    } else {
      page = this.getPage(context, width, height);
    }

    return page;
  }

  /**
   * Compares pageIndex with the segment's height, the count of slash lines; -1, or any value at or
   * above that count, gives false.
   */
  public final boolean hasPrevPage() {
    boolean result = false;
    if (this.currentSet != null && this.pageIndex >= 0) {
      Segment segment = this.currentSet.getTertiary();
      result = segment.getHeight() > this.pageIndex;
    }

    return result;
  }

  /**
   * Count of slash lines in the loaded text, or 0 before any load.
   */
  public final int getPageCount() {
    return this.currentSet != null ? this.currentSet.getTertiary().getHeight() : 0;
  }

  /**
   * Width is the stored node count, so this compares verse with the last node's section; it needs
   * a loaded, non-empty segment.
   */
  public final boolean isLastVerse(int verse) {
    return ((TextLine) this.currentSet.getTertiary().getNodes().get(this.currentSet.getTertiary().getWidth() - 1)).getVerse() == verse;
  }

  public final int getChapter() {
    return this.chapter;
  }

  /**
   * Moves back one page: the fifth sheet is laid out by layoutSheetRange, bounded by the old start
   * node and keeping the old cell count, and its return value becomes selectedIndex. If the old
   * page started at node 0 or before, the previous position is loaded and its node count is used
   * as the bound.
   */
  public final SheetSet getPageInChapter(Context context, float width, float height) {
    SheetSet page;
    if (this.currentPage != null && this.currentSet != null) {
      int depth = this.currentPage.getFifth().getDepth();
      int cellCount = this.currentPage.getFifth().getCellCount();
      if (depth <= 0) {
        ChapterPosition position = BibleData.getInstance().getPreviousPosition(this.chapter, this.verse);
        this.nextChapter = position.getChapter();
        this.nextVerse = position.getVerse();
        this.updateLayout(context, width, height);
        depth = this.currentSet.getTertiary().getNodes().size();
      }

      this.currentPage = new SheetSet();
      PageLayout.reset();
      this.selectedIndex = PageLayout.layoutSheetRange(context, this.currentSet.getTertiary(), width, height, this.currentPage.getFifth(), depth, cellCount);
      this.pageIndex = this.currentPage.getFifth().getSortOrder() - 1;
      this.layoutPage(context, this.currentSet, width, height, this.currentPage);
      page = this.currentPage;
    } else {
      page = this.getPage(context, width, height);
    }

    return page;
  }

  public final int getVerse() {
    return this.verse;
  }

  /**
   * Reads the section from the fifth sheet itself, or 0 with no page; it can differ from pageIndex
   * after setPageIndex or setPosition.
   */
  public final int getCurrentPageIndex() {
    int index;
    if (this.currentPage != null && this.currentPage.getFifth() != null) {
      index = this.currentPage.getFifth().getSortOrder() - 1;
    } else {
      index = 0;
    }

    return index;
  }

  public final int getPageIndexValue() {
    return this.pageIndex;
  }

  /**
   * Name of the node at selectedIndex with the *, ^ and / markers removed; it requires a loaded
   * segment.
   */
  public final String getCurrentText() {
    return ((TextLine) this.currentSet.getTertiary().getNodes().get(this.selectedIndex)).getName().replaceAll("(\\*|\\^|\\/)", "");
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast is erased, so the throwable leaves unchanged; this never returns, and
    // callers write throw sneakyThrow(...) only to satisfy the compiler.
    throw (T) thrown;
  }
}
