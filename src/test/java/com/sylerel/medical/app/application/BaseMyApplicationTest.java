/*
 * Robolectric tests of the application on a device set to French. It must keep English as the
 * default locale and in its resources, both at start and after a French configuration change, and
 * log its start under the App tag. The second test loads one picture into two views, cancels one,
 * and expects the placeholder first, a bitmap later on the other, and the placeholder to stay on
 * the cancelled one.
 */
package com.sylerel.medical.app.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.mikepenz.materialdrawer.e.a_2;
import com.mikepenz.materialdrawer.e.b_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr")
public class BaseMyApplicationTest {

    private final BaseMyApplication app = (BaseMyApplication) RuntimeEnvironment.getApplication();

    @Test
    public void startKeepsTheEditionsLanguage() {
        assertLanguage();
        Configuration french = new Configuration(app.getResources().getConfiguration());
        french.setLocale(Locale.FRENCH);
        // Updating the resources does not call the application back, so onConfigurationChanged is
        // called directly.
        app.getResources().updateConfiguration(french, null);
        app.onConfigurationChanged(french);
        assertLanguage();

        // ShadowLog keeps every android.util.Log call, so the start message is found by its tag.
        assertTrue(ShadowLog.getLogsForTag("App").stream().anyMatch(log -> "Start App".equals(log.msg)));
        assertNotNull(BaseMyApplication.getAppComponent(app));
    }

    private void assertLanguage() {
        assertEquals("en", Locale.getDefault().getLanguage());
        assertEquals("en", app.getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void drawerLoaderShowsPlaceholderThenImage() throws Exception {
        Uri picture = Uri.fromFile(new File(getClass().getResource("/picture.png").getPath()));
        a_2 loader = b_2.a();
        Drawable placeholder = new ColorDrawable(0xff888888);
        ImageView loaded = new ImageView(app);
        ImageView cancelled = new ImageView(app);
        loader.a(loaded, picture, placeholder);
        loader.a(cancelled, picture, placeholder);
        loader.a(cancelled);
        assertSame(placeholder, loaded.getDrawable());

        // Up to 500 rounds: each sleeps 10 ms of real time for work off the main thread, then
        // advances the main looper 200 ms so posted results are applied, which is about 5 seconds
        // of waiting at most.
        for (int round = 0; round < 500 && loaded.getDrawable() == placeholder; round++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertTrue(loaded.getDrawable() instanceof BitmapDrawable);
        assertSame(placeholder, cancelled.getDrawable());
    }
}
