/*
 * Robolectric test of MapController.applyEndAction for play modes 0, 1 and 2. setUp launches the
 * home activity for its trial gate. It then nulls the static instance fields of MapController,
 * UiFlags and AppSettings by reflection, so fresh singletons are built for the current
 * application, and gives the controller a surface size. assertEndOf sets the mode, jumps to a
 * chapter, checks that getVerse reports that chapter, applies the end action, and checks the book
 * and chapter that result.
 */
package app.map;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.talrivik.bible.act_contents;

import app.settings.AppSettings;
import app.settings.UiFlags;

/** Where the reader goes at the end of a chapter for each play mode act_main sets. */
@RunWith(RobolectricTestRunner.class)
public class AudioEndActionTest {
    Application app;
    MapController mc;

    @Before
    public void setUp() throws Exception {
        Robolectric.buildActivity(act_contents.class).setup(); // the home screen's trial gate
        for (Class<?> type : new Class<?>[] { MapController.class, UiFlags.class, AppSettings.class }) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            // A null receiver works because these are static fields; the loop requires each class
            // to hold its singleton in a field named instance.
            field.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        mc = MapController.getInstance(app);
        mc.surfaceWidth = 800;
        mc.surfaceHeight = 1000;
    }

    void assertEndOf(int book, int chapter, int mode, int nextBook, int nextChapter) {
        AppSettings.getInstance(app).setPlayMode(mode);
        // The jump starts at verse 0, and getVerse then reports the chapter, which is what the end
        // action works from.
        mc.jumpToVerse(book, chapter, 0);
        assertEquals(chapter, mc.getVerse());
        MapController.applyEndAction(mc);
        assertEquals("mode " + mode, nextBook, mc.getBook());
        assertEquals("mode " + mode, nextChapter, mc.getVerse());
    }

    @Test
    public void endOfChapterFollowsThePlayMode() {
        assertEndOf(0, 0, 0, 0, 1);     // 권 반복: the next chapter
        assertEndOf(43, 27, 0, 43, 0);  // 권 반복: from the book's last chapter back to its first
        assertEndOf(43, 27, 1, 43, 27); // 장 반복: the same chapter
        assertEndOf(43, 27, 2, 0, 0);   // 전권 반복: on across the trial's books, Acts 28 to Genesis 1
    }
}
