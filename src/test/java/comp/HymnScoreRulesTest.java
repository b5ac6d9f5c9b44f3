/*
 * Checks how PageView, run under Robolectric with native graphics, reads a hymn score into a page
 * and how far pinch zoom can go. Each test builds a view from the application context, a page
 * index and 40. It then either reads getCurrentPage() or sends touches made by the shared touch
 * and two helpers. The lyric test walks page, track, group and note in that order and compares the
 * first lyric line of each note, while the zoom test records the size that the scale listener last
 * reported.
 */
package comp;

import static com.talrivik.biblelib.HymnScreenTest.shown;
import static com.talrivik.biblelib.HymnScreenTest.touch;
import static com.talrivik.biblelib.HymnScreenTest.two;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The score parser and zoom rules the hymn screen rests on (raw/big1: two measures, one rest). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HymnScoreRulesTest {

    /**
     * Collects the first lyric line of each child in order. Every child is cast to Note, so a rest
     * must also be a Note, and its line is what yields the empty string in the second measure.
     */
    private static List<String> lyrics(Group g) {
        List<String> out = new ArrayList<>();
        for (Object o : g.children) out.add(((Note) o).lines[0]);
        return out;
    }

    @Test
    public void eachNoteTakesTheNextSyllable_restsTakeNone_headerIsRead() {
        PageView v = new PageView(RuntimeEnvironment.getApplication(), 0, 40);
        HymnPage page = v.getCurrentPage();
        assertEquals("기쁨의 노래", page.title);
        assertEquals(1, page.number);
        assertEquals("새찬송가", page.label);
        assertEquals(1, page.tracks.size());
        Track line = (Track) page.tracks.get(0);
        assertEquals(2, line.items.size());
        // The syllables run on across the measure boundary. The rest in the second measure gets an
        // empty string, and the note after it takes the next syllable, so no syllable is skipped.
        assertEquals(List.of("기", "쁘", "게", "노"), lyrics((Group) line.items.get(0)));
        assertEquals(List.of("래", "", "하", "세"), lyrics((Group) line.items.get(1)));
    }

    @Test
    public void missingOrOutOfRangeHymnGivesNoPage() {
        // Index 2 has no hymn and index 645 is out of range, so both give null. After page mode is
        // switched to 1, index 1 resolves to another hymn.
        PageView v = new PageView(RuntimeEnvironment.getApplication(), 2, 40);
        assertNull(v.getCurrentPage());
        v.setPageIndex(645);
        assertNull(v.getCurrentPage());
        v.setPageMode(1);
        v.setPageIndex(1);
        assertEquals("저녁의 평안", v.getCurrentPage().title);
    }

    @Test
    public void restOfAnUnlistedLengthIsDrawn() throws Exception {
        // big2's rest is double-dotted (84): neither 84 nor its retry 126 has a glyph of its own
        PageView v = new PageView(RuntimeEnvironment.getApplication(), 1, 40);
        // Passes only if the collection that shown() returns for this view and 1280 holds no null
        // entry.
        assertFalse(shown(v, 1280).contains(null));
    }

    @Test
    public void pinchZoomStaysWithin20And100() {
        PageView v = new PageView(RuntimeEnvironment.getApplication(), 0, 40);
        float[] size = new float[1];
        v.setScaleListener(s -> size[0] = s);
        // Spreading from 200 to 3000 must stop the reported size at the upper cap of 100, and
        // squeezing from 2000 to 100 must stop it at the lower cap of 20.
        pinch(v, 200, 3000);
        assertEquals(100f, size[0], 0.01f);
        pinch(v, 2000, 100);
        assertEquals(20f, size[0], 0.01f);
    }

    private static void pinch(PageView v, float from, float to) {
        // The pointer index sits in the action's upper bits, so 1 shifted by
        // ACTION_POINTER_INDEX_SHIFT marks the second finger, index 1, going down or up.
        int down = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        int up = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        // Sends a complete two-finger gesture in the order Android delivers it: first finger down,
        // second down, move, second up, first up. No pointer is left down for the next pinch.
        v.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 600));
        v.dispatchTouchEvent(two(down, from));
        v.dispatchTouchEvent(two(MotionEvent.ACTION_MOVE, to));
        v.dispatchTouchEvent(two(up, to));
        v.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 100, 600));
    }
}
