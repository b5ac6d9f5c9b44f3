/*
 * Checks two start-up rules with Robolectric's paused main looper. The splash screen must start
 * the contents screen at exactly two seconds, and it must start nothing once it has been
 * destroyed. A third test lays out the contents screen and checks the button bar's margins and
 * size against a reference box measured on an 800x1280 design.
 */
package com.talrivik.bible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensHomeAfterTwoSecondsOnly() {
        act_splash splash = Robolectric.buildActivity(act_splash.class).setup().get();
        // At 1900 ms simulated time nothing may have started yet. The following 100 ms brings the
        // clock to exactly 2000 ms, which must fire the start.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(act_contents.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing()); // back on the contents screen leaves the app
    }

    @Test
    public void destroyedSplashOpensNothing() {
        ActivityController<act_splash> controller = Robolectric.buildActivity(act_splash.class).setup();
        // Destroying the screen before the timer is due, then running three simulated seconds,
        // shows that the pending start is dropped with the activity.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void buttonBarTakesItsReferenceBox() {
        act_contents contents = Robolectric.buildActivity(act_contents.class).setup().get();
        View root = contents.getWindow().getDecorView();
        // Forces a 400x640 pixel layout so the sizes of the measured views are known before the
        // margins are computed.
        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 400, 640);
        ShadowLooper.idleMainLooper();
        View buttons = contents.findViewById(com.embible.R.id.ll_buttons);
        View main = contents.findViewById(com.embible.R.id.rl_main);
        // The reference box is given in 800x1280 design pixels and scaled by the real size of
        // rl_main. For example, if rl_main were 400 pixels wide, sx would be 0.5 and the expected
        // left margin would be (int)(141 * 0.5) = 70. Each expected value is truncated with (int),
        // so the layout code must truncate the same way.
        float sx = main.getWidth() / 800f, sy = main.getHeight() / 1280f;
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) buttons.getLayoutParams();
        assertEquals((int) (141 * sx), p.leftMargin);
        assertEquals((int) (280 * sy), p.topMargin);
        assertEquals((int) ((659 - 141) * sx), p.width);
        assertEquals((int) ((1120 - 280) * sy), p.height);
    }
}
