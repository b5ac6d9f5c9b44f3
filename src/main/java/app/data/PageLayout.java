/*
 * Both entry points refresh the sheet's metrics through prepare and then append nodes through
 * fill. layoutSheet walks forward from a start node, while layoutSheetRange first walks backward
 * from an end node to find where the earlier page begins. Heights are summed with topOf for the
 * fixed part and heightOf for each node's rows, and rowsOf does the word wrapping that both passes
 * measure. The paint and text size are static and shared by all calls, and every public method is
 * synchronized on the class so they stay fixed during a layout.
 */
package app.data;

import android.content.Context;
import android.text.TextPaint;

import app.model.Cell;
import app.model.TextLine;
import app.model.Segment;
import app.model.Sheet;
import app.settings.AppSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Page layout engine of the reader. It breaks a segment's nodes (timed text lines) into rows
 * that fit the surface width at the font size of AppSettings, and fills a Sheet as
 * ItemListRenderer draws it: getNotes() holds the nodes placed on the page, getCells() one Cell per
 * row. A page always holds whole nodes, at least one, and ends before the first node whose rows no
 * longer fit the surface height.
 */
public final class PageLayout {

  /**
   * Created lazily by prepare and reused; rowsOf reads it, so rowsOf must run only after prepare.
   */
  private static TextPaint paint;
  private static float textSize;

  private PageLayout() {
  }

  /**
   * Drops the measuring paint, so the next layout reads the font size from AppSettings again.
   */
  public static synchronized void reset() {
    paint = null;
  }

  /**
   * Lays out the page that starts at node firstNode of the segment.
   */
  public static synchronized void layoutSheet(Context context, Segment segment, float width, float height, Sheet sheet, int firstNode) {
    prepare(context, segment, width, sheet);
    Vector nodes = segment.getNodes();
    // Negative starts become 0; a start at or past the node count places nothing.
    int start = Math.max(firstNode, 0);
    fill(segment, sheet, width, height, start, nodes.size());
  }

  /**
   * Lays out the page that ends just before node endNode: going back from endNode, it takes nodes
   * while their rows still fit, then fills the sheet with them. count, the node count of the page
   * that follows, is not needed because the rows are measured. Returns the first node index of the
   * page.
   */
  public static synchronized int layoutSheetRange(Context context, Segment segment, float width, float height, Sheet sheet, int endNode, int count) {
    prepare(context, segment, width, sheet);
    Vector nodes = segment.getNodes();
    int end = Math.min(endNode, nodes.size());
    // With no nodes before endNode there is no earlier page, so this lays out from node 0 forward
    // and reports 0.
    if (end <= 0) {
      fill(segment, sheet, width, height, 0, nodes.size());
      return 0;
    }

    float used = topOf(sheet);
    int start = end;
    while (start > 0) {
      float rows = heightOf(sheet, rowsOf(sheet, (TextLine) nodes.get(start - 1), width));
      // The node just before end is always taken even if too tall, so the returned start is always
      // below end.
      if (start < end && used + rows > height) {
        break;
      }
      used += rows;
      --start;
    }

    // fill measures the same rows again and places start up to end - 1, never into the page that
    // follows.
    fill(segment, sheet, width, height, start, end);
    return start;
  }

  /**
   * Sets the sheet's metrics and heading from the font size and the segment's position.
   */
  private static void prepare(Context context, Segment segment, float width, Sheet sheet) {
    if (paint == null) {
      // The font size is read only when the paint is new, so a settings change applies only after
      // reset.
      textSize = AppSettings.getInstance(context).getFontSizePx();
      paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
      paint.setTextSize(textSize);
    }
    // Text size, row gap, page margin and the slot for the verse number (drawn at 0.75 size).
    sheet.setScaleX(textSize);
    // Example at text size 40: gap 16, margin 32, and if "000" measures 60 px the number slot is
    // 45 + 12 = 57.
    sheet.setScaleY(textSize * 0.4f);
    sheet.setOffsetX(textSize * 0.8f);
    sheet.setOffsetY(paint.measureText("000") * 0.75f + textSize * 0.3f);
    sheet.setTitle(BibleData.getInstance().getBookName(segment.getX()));
    sheet.setColumnIndex(segment.getX() + 1);
    sheet.setRowIndex(segment.getY() + 1);
    sheet.setPageIndex(segment.getHeight());
  }

  /**
   * Places nodes from start on while they fit (the first one always), never past end.
   */
  private static void fill(Segment segment, Sheet sheet, float width, float height, int start, int end) {
    Vector nodes = segment.getNodes();
    float used = topOf(sheet);
    int extraGaps = 0;
    // Notes and cells are only appended here; nothing is cleared, so the sheet should arrive
    // empty.
    sheet.setDepth(start);
    if (start < nodes.size()) {
      sheet.setSortOrder(((TextLine) nodes.get(start)).getVerse());
    }

    for (int index = start; index < end; ++index) {
      TextLine node = (TextLine) nodes.get(index);
      List<Cell> rows = rowsOf(sheet, node, width);
      float rowsHeight = heightOf(sheet, rows);
      // index > start lets the first node through even when it is taller than height.
      if (index > start && used + rowsHeight > height) {
        break;
      }
      used += rowsHeight;
      sheet.getNotes().add(node);
      for (Cell row : rows) {
        sheet.getCells().add(row);
        if (row.isSelected()) {
          ++extraGaps;
        }
      }
    }

    // setMode receives the number of paragraph-closing rows placed, each of which added one extra
    // gap.
    sheet.setMode(extraGaps);
  }

  /**
   * Height taken above the rows (heading, margin and gap) plus the bottom margin.
   */
  private static float topOf(Sheet sheet) {
    // Example at text size 40: 28 + 64 + 16 = 108 px before any row.
    return sheet.getScaleX() * 0.7f + sheet.getOffsetX() * 2 + sheet.getScaleY();
  }

  /**
   * Each row takes the text size and a gap; a row that closes a paragraph one gap more.
   */
  private static float heightOf(Sheet sheet, List<Cell> rows) {
    float total = 0f;
    for (Cell row : rows) {
      // Example at text size 40: a plain row is 56 px and a paragraph-closing row 72, so a two-row
      // node ending a paragraph takes 128.
      total += sheet.getScaleX() + sheet.getScaleY();
      if (row.isSelected()) {
        total += sheet.getScaleY();
      }
    }
    return total;
  }

  /**
   * Breaks one node into rows. Words are kept whole unless a word alone is wider than a row; then
   * it is cut where it stops fitting. A node containing * is drawn bold, one containing ^ closes a
   * paragraph (one more gap after its last row); /, * and ^ are not drawn.
   */
  static List<Cell> rowsOf(Sheet sheet, TextLine node, float width) {
    // Row width left between the margins after the number slot.
    float rowWidth = width - sheet.getOffsetX() * 2 - sheet.getOffsetY();
    // rowWidth example: width 720 with margin 32 and number slot 57 leaves 599 px per row.
    float space = paint.measureText(" ");
    String name = node.getName() == null ? "" : node.getName();
    boolean bold = name.contains("*");
    boolean paragraph = name.contains("^");
    // The markers are tested before they are stripped; an empty or marker-only name splits into
    // one empty string, which the loop skips.
    String[] words = name.replaceAll("(\\*|\\^|\\/)", "").trim().split("\\s+");

    List<Cell> rows = new ArrayList<Cell>();
    List<String> row = new ArrayList<String>();
    float rowUsed = 0f;
    for (String word : words) {
      if (word.length() == 0) {
        continue;
      }
      // A one-character word is never cut, even when wider than the row.
      while (word.length() > 1 && paint.measureText(word) > rowWidth) {
        int cut = paint.breakText(word, true, rowWidth, null);
        // Clamping keeps at least one character on each side, so every pass shortens the word and
        // the loop ends. For example, a 10-character word where breakText fits 6 yields a
        // 6-character row and continues with the last 4.
        cut = Math.max(1, Math.min(cut, word.length() - 1));
        if (!row.isEmpty()) {
          rows.add(cellOf(node, row, bold, space));
          row = new ArrayList<String>();
        }
        row.add(word.substring(0, cut));
        rows.add(cellOf(node, row, bold, space));
        row = new ArrayList<String>();
        rowUsed = 0f;
        word = word.substring(cut);
      }
      float wordWidth = paint.measureText(word);
      float needed = row.isEmpty() ? wordWidth : rowUsed + space + wordWidth;
      // An empty row always accepts its word, so a remainder wider than the row is still placed
      // alone.
      if (!row.isEmpty() && needed > rowWidth) {
        rows.add(cellOf(node, row, bold, space));
        row = new ArrayList<String>();
        needed = wordWidth;
      }
      row.add(word);
      rowUsed = needed;
    }
    // rows.isEmpty() adds one empty cell for a node with no words, so every node has at least one
    // row and the get below is safe.
    if (!row.isEmpty() || rows.isEmpty()) {
      rows.add(cellOf(node, row, bold, space));
    }
    rows.get(rows.size() - 1).setSelected(paragraph);
    return rows;
  }

  private static Cell cellOf(TextLine node, List<String> words, boolean bold, float space) {
    Cell cell = new Cell();
    String[] tags = words.toArray(new String[words.size()]);
    StringBuilder caption = new StringBuilder();
    for (int index = 0; index < tags.length; ++index) {
      if (index > 0) {
        caption.append(' ');
      }
      caption.append(tags[index]);
    }
    cell.setTags(tags);
    cell.setCaption(caption.toString());
    cell.setCount(node.getVerse());
    cell.setDirty(bold);
    cell.setScale(space);
    return cell;
  }
}
