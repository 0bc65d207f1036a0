/*
 * Background service that unpacks the medical database and reports progress through broadcasts and
 * a notification. startUnzip sends an intent with the unzip action, and onHandleIntent runs
 * unzipDatabase on the worker thread. The service itself implements UnzipProgressListener, and
 * each onProgress call broadcasts status 1. After unpacking, the database is verified, widgets are
 * updated on success, and a final broadcast carries progress 100 with FINISHED or ERROR and an
 * accumulated message.
 */
package com.sylerel.medical.app.data.unzip;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.c.a.d;
import com.sylerel.medical.app.R;
import com.sylerel.medical.app.data.database.MedicalDatabase;
import com.sylerel.medical.app.ui.mainscreen.widgets.WidgetUpdater;
import com.sylerel.medical.app.ui.splashscreen.FirstPrepare;

public class UnzipAndCopyDatabase extends IntentService implements UnzipProgressListener {

    private static final String ACTION_START_UNZIP = "com.sylerel.medical.app.data.unzip.action.ACTION_START_UNZIP";
    /**
     * Broadcasts with this action carry the extras "progress", "process_status" and "message".
     */
    public static final String ACTION_STATUS = "com.sylerel.medical.app.data.unzip.action.STATUS";

    /**
     * Final status codes; progress updates use 1, and the notification code also treats 0 as
     * non-final.
     */
    public static final int FINISHED = 2;
    public static final int ERROR = 3;

    private NotificationManager notificationManager = null;
    private NotificationCompat.Builder notificationBuilder = null;

    public UnzipAndCopyDatabase() {
        super("UnzipAndCopyDatabase");
    }

    private void unzipDatabase() {
        // Accumulates error text; an empty message at the end means success.
        String message = "";
        MedicalDatabase db = MedicalDatabase.getInstance(getBaseContext());
        try {
            // The service is passed in, and it implements UnzipProgressListener.
            db.unpack(this);
        } catch (Exception e) {
            d.a(e, "Database Corruption");
            message = e.getLocalizedMessage();
        }
        // Closed before isDatabaseValid opens the same instance again.
        db.close();
        // Exception text and the validation error are concatenated. For example, an unpack
        // exception with message "x" plus a failed verify gives "x" followed by the error string,
        // and status ERROR.
        message += isDatabaseValid() ? "" : getResources().getString(R.string.err_unpack_db);
        if (message.isEmpty()) { //если база успешно проинициализировалась
            WidgetUpdater.update();
        }
        sendStatusBroadcast(100, message.isEmpty() ? FINISHED : ERROR, message);
    }

    /**
     * The notification is updated before each broadcast, using the same progress and status.
     */
    private void sendStatusBroadcast(int progress, int processStatus, String message) {
        updateNotification(progress, processStatus);
        Intent broadcastIntent = new Intent(ACTION_STATUS);
        broadcastIntent.putExtra("progress", progress);
        broadcastIntent.putExtra("process_status", processStatus);
        broadcastIntent.putExtra("message", message);
        sendBroadcast(broadcastIntent);
    }

    public static void startUnzip(Context context) {
        Intent intent = new Intent(context, UnzipAndCopyDatabase.class);
        intent.setAction(ACTION_START_UNZIP);
        context.startService(intent);
    }

    /**
     * Returns false on SQLiteException, and the finally block closes the database on every path.
     * Other exception types propagate.
     */
    private boolean isDatabaseValid() {
        MedicalDatabase db = MedicalDatabase.getInstance(getBaseContext());
        try {
            return db.verify();
        } catch (SQLiteException e) {
            d.a(e, "Database Corruption");
        } finally {
            db.close();
        }
        return false;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Null intents and any other action are ignored.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_START_UNZIP.equals(action)) {
                unzipDatabase();
            }
        }
    }

    @Override
    public void onProgress(int progress) {
        sendStatusBroadcast(progress, 1, "");
    }

    void updateNotification(int progress, int processStatus) {
        // The manager is created lazily and only for a non-final status, so if the first call is
        // FINISHED or ERROR, no notification is ever shown.
        if (notificationManager == null) {
            if (FINISHED == processStatus || ERROR == processStatus) { //если завершилось или была ошибка
                return;
            }
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        // Built once; tapping the notification opens FirstPrepare with its parent back stack.
        if (notificationBuilder == null) {
            Bitmap picture = BitmapFactory.decodeResource(getResources(),
                    R.drawable.icon_launcher);
            notificationBuilder = new NotificationCompat.Builder(this);
            notificationBuilder.setContentTitle(getString(R.string.unpack_db))
                    .setContentText(getString(R.string.unpack_progress))
                    .setSmallIcon(R.drawable.unpack_white_24px)
                    .setLargeIcon(picture);
            Intent resultIntent = new Intent(this, FirstPrepare.class);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(FirstPrepare.class);
            stackBuilder.addNextIntent(resultIntent);
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder.setContentIntent(resultPendingIntent);
        }
        // Progress is on a 0–100 scale.
        notificationBuilder.setProgress(100, progress, false);
        // status 1 is extraction in progress, 0 is initialization
        if (1 != processStatus && 0 != processStatus) {
            // For a final status the text is replaced and setProgress(0, 0, false) removes the
            // bar; the same id 1 replaces the progress notification.
            notificationBuilder.setContentText(getString(ERROR == processStatus ? R.string.err_unpack_db : R.string.unpack_complete)).setProgress(0, 0, false);
            notificationManager.notify(1, notificationBuilder.build());
        } else {
            notificationManager.notify(1, notificationBuilder.build());
        }
    }
}
