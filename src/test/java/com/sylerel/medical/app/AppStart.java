/*
 * Runs the app's first start under Robolectric and prints it: the launcher screen starts the
 * unpack service, a second receiver prints each status broadcast beside the screen's bar and text,
 * and the started service then runs on the test thread.
 */
package com.sylerel.medical.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sylerel.medical.app.data.unzip.UnzipAndCopyDatabase;
import com.sylerel.medical.app.ui.splashscreen.FirstPrepare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/**
 * Starts the app, its launcher screen and the service that it started; prints what they did.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("language: " + Locale.getDefault());
        // setupActivity runs onCreate, which registers the screen's receiver and starts the
        // service.
        FirstPrepare screen = Robolectric.setupActivity(FirstPrepare.class);
        ProgressBar bar = screen.findViewById(R.id.progress);
        TextView text = screen.findViewById(R.id.status);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                System.out.println("status " + intent.getIntExtra("process_status", 0) + ", progress "
                        + intent.getIntExtra("progress", 0) + ", message \"" + intent.getStringExtra("message")
                        + "\"; screen: " + bar.getProgress() + "% " + text.getText());
            }
        }, new IntentFilter(UnzipAndCopyDatabase.ACTION_STATUS));
        // getNextStartedService takes the intent the screen started; handleIntent then runs the
        // service's work synchronously.
        Robolectric.buildIntentService(UnzipAndCopyDatabase.class, shadowOf(app).getNextStartedService())
                .create().handleIntent();
        // Broadcasts sent during the run are delivered through the main looper, so the printing
        // happens once it idles.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
