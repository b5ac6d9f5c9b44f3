/*
 * Robolectric tests of PageLayout on a 480 by 800 surface at font size 20, run with native
 * graphics so TextPaint measures real glyph widths. segment builds one TextLine per verse,
 * numbered from 1, each name ending in " /" and marked as a verse start. A Sheet's getDepth is the
 * index of its first verse and getCellCount the number of verses it holds. getSortOrder equals
 * depth plus one and getCells holds its rows. The last argument to layoutSheet is the verse index
 * to start from.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.TextPaint;

import app.model.Cell;
import app.model.TextLine;
import app.model.Segment;
import app.model.Sheet;
import app.settings.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The reader's page layout engine (PageLayout): rows, page ends, pages backwards. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderLayoutRulesTest {
    private static final float W = 480, H = 800;
    private Context context;
    private TextPaint paint;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppSettings.getInstance(context).setFontSize(20);
        // Runs before every test, so nothing PageLayout kept from an earlier layout affects this
        // one.
        PageLayout.reset();
        paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        // The paint is set to the settings' pixel size, so measureText matches the widths the row
        // assertions check against.
        paint.setTextSize(AppSettings.getInstance(context).getFontSizePx());
    }

    private static Segment segment(String... lines) {
        Segment segment = new Segment();
        for (int i = 0; i < lines.length; i++) {
            segment.getNodes().add(new TextLine().setVerse(i + 1).setName(lines[i] + " /").markVerseStart());
        }
        // The segment's height is set to its verse count.
        segment.setHeight(lines.length);
        return segment;
    }

    private static String repeat(String words, int times) {
        StringBuilder text = new StringBuilder(words);
        for (int i = 1; i < times; i++) {
            text.append(' ').append(words);
        }
        return text.toString();
    }

    @Test
    public void aVerseLongerThanARowWrapsIntoRowsThatFit() {
        // Six repeated sentences, followed by one unbroken run wider than a row, which has to be
        // cut mid-word.
        String verse = repeat("바람이 조용히 들판을 지나갑니다.", 6) + " 가나다라마바사아자차카타파하가나다라마바사아자차카타파하가나다라마바사아자차";
        Sheet sheet = new Sheet();
        PageLayout.layoutSheet(context, segment("짧은 절입니다.", verse), W, H, sheet, 1);
        assertEquals(1, sheet.getDepth());
        assertEquals(2, sheet.getSortOrder());
        assertEquals(1, sheet.getCellCount());
        assertTrue(sheet.getCells().size() > 3);
        // The usable row width subtracts offsetX on both sides and offsetY once.
        float rowWidth = W - sheet.getOffsetX() * 2 - sheet.getOffsetY();
        StringBuilder joined = new StringBuilder();
        for (Cell row : sheet.getCells()) {
            // Every row carries verse number 2, the verse being laid out from start index 1.
            assertEquals(2, row.getCount());
            assertTrue(row.getCaption(), paint.measureText(row.getCaption()) <= rowWidth);
            // A row's caption is exactly its tags joined by single spaces.
            assertEquals(String.join(" ", row.getTags()), row.getCaption());
            joined.append(row.getCaption());
        }
        // Whole words stay together; only the word wider than a row is cut.
        assertEquals(verse.replace(" ", ""), joined.toString().replace(" ", ""));
        assertTrue(sheet.getCells().get(0).getCaption().startsWith("바람이 조용히"));
    }

    @Test
    public void aPageEndsWhereTheNextVerseNoLongerFits() {
        String[] verses = new String[40];
        for (int i = 0; i < verses.length; i++) {
            verses[i] = (i % 3 == 0) ? repeat("아침 햇살이 창가에 비칩니다.", 4) : "저녁 종소리가 울립니다.";
        }
        Segment segment = segment(verses);
        Sheet first = new Sheet();
        PageLayout.layoutSheet(context, segment, W, H, first, 0);
        int count = first.getCellCount();
        assertTrue(count > 2 && count < verses.length);

        // Rebuilds the page height from the sheet's metrics: a header of 0.7 times scaleX plus
        // twice offsetX plus one scaleY, then scaleX plus scaleY for each row.
        float used = first.getScaleX() * 0.7f + first.getOffsetX() * 2 + first.getScaleY();
        float row = first.getScaleX() + first.getScaleY();
        used += first.getCells().size() * row;
        Sheet alone = new Sheet();
        // The next verse, laid out on its own, shows how many rows it needs; adding those rows
        // must overflow H.
        PageLayout.layoutSheet(context, segment(verses[count]), W, H, alone, 0);
        assertTrue(used <= H);
        assertTrue(used + alone.getCells().size() * row > H);

        Sheet second = new Sheet();
        // Starting at depth plus cellCount continues exactly where the first page ended.
        PageLayout.layoutSheet(context, segment, W, H, second, first.getDepth() + count);
        assertEquals(count, second.getDepth());
        assertEquals(count + 1, second.getSortOrder());
    }

    @Test
    public void theRangeLayoutBackwardsLandsOnThePageBefore() {
        String[] verses = new String[60];
        for (int i = 0; i < verses.length; i++) {
            verses[i] = "창가에 비가 내리기 시작합니다 " + (i + 1);
        }
        Segment segment = segment(verses);
        Sheet page1 = new Sheet(), page2 = new Sheet(), page3 = new Sheet();
        PageLayout.layoutSheet(context, segment, W, H, page1, 0);
        // page2 starts at page1's cell count because page1 starts at 0.
        PageLayout.layoutSheet(context, segment, W, H, page2, page1.getCellCount());
        PageLayout.layoutSheet(context, segment, W, H, page3, page2.getDepth() + page2.getCellCount());

        Sheet before = new Sheet();
        // Laid out backwards from page3's first verse, the range has to reproduce page2 exactly,
        // and its start index is returned.
        int start = PageLayout.layoutSheetRange(context, segment, W, H, before, page3.getDepth(), page3.getCellCount());
        assertEquals(page2.getDepth(), start);
        assertEquals(page2.getDepth(), before.getDepth());
        assertEquals(page2.getCellCount(), before.getCellCount());
        assertEquals(page2.getSortOrder(), before.getSortOrder());

        // At the start of the segment nothing lies before: the first page is laid out.
        Sheet first = new Sheet();
        assertEquals(0, PageLayout.layoutSheetRange(context, segment, W, H, first, 0, page1.getCellCount()));
        assertEquals(page1.getCellCount(), first.getCellCount());
    }
}
