/*
 * Tests the database unpack service as the launcher screen starts it under Robolectric. runUnpack
 * opens the screen, runs the service it started (with a test apk's assets if one is given) and
 * returns the status text; broadcasts picks the sent intents of one action. The good run checks
 * the status sequence, the opened database, the notification and the widget update; the broken
 * runs check the error status and that no widget update went out.
 */
package com.sylerel.medical.app.data.unzip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import com.sylerel.medical.app.R;
import com.sylerel.medical.app.ui.splashscreen.FirstPrepare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.IntentServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class UnzipAndCopyDatabaseTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void unpacksTheShippedDatabase() throws Exception {
        // One provider of this app's package bound with widget id 7, and one of another package
        // that must get no update.
        AppWidgetProviderInfo own = new AppWidgetProviderInfo();
        own.provider = new ComponentName(app, "Widget");
        AppWidgetProviderInfo foreign = new AppWidgetProviderInfo();
        foreign.provider = new ComponentName("org.other", "Widget");
        shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvider(foreign);
        shadowOf(AppWidgetManager.getInstance(app)).addBoundWidget(7, own);

        assertEquals(app.getString(R.string.unpack_complete), runUnpack(null));
        List<Intent> statuses = broadcasts(UnzipAndCopyDatabase.ACTION_STATUS);
        // The last status is the final one; the rest are progress reports.
        Intent end = statuses.remove(statuses.size() - 1);
        assertEquals(List.of(UnzipAndCopyDatabase.FINISHED, 100, ""), List.of(end.getIntExtra("process_status", 0),
                end.getIntExtra("progress", 0), end.getStringExtra("message")));
        assertTrue(statuses.size() > 1);
        // Starting at 0, each report must be above the one before, so the first is over 0 and none
        // repeats.
        int progress = 0;
        for (Intent status : statuses) {
            assertEquals(1, status.getIntExtra("process_status", 0));
            assertTrue(status.getIntExtra("progress", 0) > progress);
            progress = status.getIntExtra("progress", 0);
        }
        // Flags 0 means read-write without CREATE_IF_NECESSARY, so this throws if medical.db is
        // missing.
        SQLiteDatabase.openDatabase(app.getDatabasePath("medical.db").getPath(), null, 0).close();
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals(app.getString(R.string.unpack_complete), notification.extras.getString(Notification.EXTRA_TEXT));
        List<Intent> updates = broadcasts(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        // Exactly one update, sent to this app's provider, carrying its bound id.
        assertEquals(List.of(own.provider), updates.stream().map(Intent::getComponent).collect(Collectors.toList()));
        assertArrayEquals(new int[] {7}, updates.get(0).getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS));
    }

    /** Test apks whose medical.zip is no zip, or holds a database that fails the check. */
    @Test
    public void brokenPackedDatabaseEndsInError() throws Exception {
        for (String apk : List.of("/no-zip.apk", "/damaged-db.apk")) {
            String screen = runUnpack(apk);
            // endsWith allows text before the error string.
            assertTrue(screen.endsWith(app.getString(R.string.err_unpack_db)));
            List<Intent> statuses = broadcasts(UnzipAndCopyDatabase.ACTION_STATUS);
            // Broadcasts accumulate across both runs, so the last one belongs to the run just
            // made.
            Intent end = statuses.get(statuses.size() - 1);
            assertEquals(UnzipAndCopyDatabase.ERROR, end.getIntExtra("process_status", 0));
            assertEquals(screen, end.getStringExtra("message"));
        }
        // Checked once, for both runs.
        assertTrue(broadcasts(AppWidgetManager.ACTION_APPWIDGET_UPDATE).isEmpty());
    }

    /** Opens the launcher screen and runs the service it started; a test apk, if given, has the assets. */
    private String runUnpack(String apk) throws Exception {
        // setupActivity runs onCreate, which starts the service; getNextStartedService takes that
        // start intent.
        FirstPrepare screen = Robolectric.setupActivity(FirstPrepare.class);
        IntentServiceController<UnzipAndCopyDatabase> service = Robolectric.buildIntentService(
                UnzipAndCopyDatabase.class, shadowOf(app).getNextStartedService()).create();
        if (apk != null) {
            // AssetManager's constructor and addAssetPath are hidden, so reflection is used; the
            // new manager reads assets from the test apk.
            AssetManager assets = AssetManager.class.getDeclaredConstructor().newInstance();
            AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, getClass().getResource(apk).getPath());
            // Replaces ContextWrapper's base context after create and before handleIntent, so
            // getAssets on the service returns the test apk's assets while other calls go to the
            // app.
            ReflectionHelpers.setField(service.get(), "mBase", new ContextWrapper(app) {
                @Override
                public AssetManager getAssets() {
                    return assets;
                }
            });
        }
        service.handleIntent();
        // Delivers the queued status broadcasts to the screen's receiver before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) screen.findViewById(R.id.status)).getText().toString();
    }

    private List<Intent> broadcasts(String action) {
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(intent -> action.equals(intent.getAction())).collect(Collectors.toList());
    }
}
