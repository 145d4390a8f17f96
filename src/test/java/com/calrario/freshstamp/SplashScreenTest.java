/*
 * A single end-to-end test of app start. The package's launch intent opens SplashScreen, which
 * after a second starts CoreActivity and finishes itself. Every extra is carried over except
 * collapse_key, and the forwarded intent builds a main screen with three pages.
 */
package com.calrario.freshstamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The start: the launcher intent runs the splash, which hands over to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void launcherSplashStartsCoreActivityWithExtrasButCollapseKey() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // message is an extra that must be forwarded, and collapse_key is one that must be
        // dropped.
        launch.putExtra("message", "Fresh bread today").putExtra("collapse_key", "news");
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();

        // idleFor advances the main looper clock by 1000 ms and runs delayed posts due within it,
        // so the splash delay must not exceed one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(CoreActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Fresh bread today", next.getStringExtra("message"));
        assertFalse(next.hasExtra("collapse_key"));
        assertTrue(splash.isFinishing());

        // Building CoreActivity from the forwarded intent checks that the handed-over extras still
        // give a working main screen.
        CoreActivity core = Robolectric.buildActivity(CoreActivity.class, next).setup().get();
        assertEquals(3, ((ViewPager) core.findViewById(R.id.viewpager)).getAdapter().getCount());
    }
}
