package com.talrivik.biblelib;

import static org.robolectric.Shadows.shadowOf;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import java.io.File;
import java.io.FileOutputStream;
import app.settings.AppSettings;
import com.talrivik.bible.act_contents;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScratchTest {
    void shot(View root, String name) throws Exception {
        root.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 800, 1280);
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap bitmap = Bitmap.createBitmap(800, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("/tmp/main/" + name + ".png"))) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }
    @Test
    public void run() throws Exception {
        AppSettings s = AppSettings.getInstance(RuntimeEnvironment.getApplication());
        s.setBook(0); s.setChapter(0); s.setVerse(0);
        act_contents contents = Robolectric.buildActivity(act_contents.class).setup().get();
        contents.onBibleClick(null);
        Intent intent = shadowOf(contents).getNextStartedActivity();
        act_main main = Robolectric.buildActivity(act_main.class, intent).setup().get();
        shot(main.getWindow().getDecorView(), "main");
        main.findViewById(R.id.m_textbox_update_notice).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        Spinner t = (Spinner) d.findViewById(R.id.testament_spinner);
        t.setSelection(1);
        shot(d.getWindow().getDecorView(), "dialog");
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("SCRATCH book spinner item: " + ((Spinner) d.findViewById(R.id.book_spinner)).getSelectedItem());
        d.dismiss();
        s.setBook(68);
        main.findViewById(R.id.m_textbox_update_notice).performClick();
        Dialog d2 = ShadowDialog.getLatestDialog();
        shot(d2.getWindow().getDecorView(), "dialog_supp");
        System.out.println("SCRATCH supp dialog ok");
    }
}
