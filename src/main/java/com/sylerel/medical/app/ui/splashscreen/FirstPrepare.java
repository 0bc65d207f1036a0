/*
 * Launcher screen for the database unpack: it listens for the unpack service's status broadcasts,
 * starts that service, and mirrors each broadcast on a progress bar and a status text until it is
 * destroyed.
 */
package com.sylerel.medical.app.ui.splashscreen;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sylerel.medical.app.R;
import com.sylerel.medical.app.data.unzip.UnzipAndCopyDatabase;

/**
 * First screen: starts the database unpack and shows how it goes.
 */
public class FirstPrepare extends Activity {

    private ProgressBar progressBar;
    private TextView statusText;

    private final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every broadcast sets the bar, whatever its status; only finished and error change
            // the text.
            progressBar.setProgress(intent.getIntExtra("progress", 0));
            int status = intent.getIntExtra("process_status", 0);
            if (status == UnzipAndCopyDatabase.FINISHED) {
                statusText.setText(R.string.unpack_complete);
            } else if (status == UnzipAndCopyDatabase.ERROR) {
                statusText.setText(intent.getStringExtra("message"));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_prepare);
        progressBar = findViewById(R.id.progress);
        statusText = findViewById(R.id.status);
        // Registered before startUnzip so that no status sent early is missed.
        registerReceiver(statusReceiver, new IntentFilter(UnzipAndCopyDatabase.ACTION_STATUS));
        UnzipAndCopyDatabase.startUnzip(this);
    }

    @Override
    protected void onDestroy() {
        // Pairs the registration in onCreate; a receiver left registered would outlive the
        // activity.
        unregisterReceiver(statusReceiver);
        super.onDestroy();
    }
}
