/*
 * Sends one explicit widget-update broadcast to each installed provider from this app's own
 * package, carrying all widget ids bound to that provider, so each provider is asked to redraw its
 * widgets.
 */
package com.sylerel.medical.app.ui.mainscreen.widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;

import com.sylerel.medical.app.application.BaseMyApplication;

/**
 * Asks the app's home-screen widgets to redraw, e.g. once the database is in place.
 */
public class WidgetUpdater {

    public static void update() {
        Context context = BaseMyApplication.getAppContext();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        for (AppWidgetProviderInfo info : manager.getInstalledProviders()) {
            // Providers of other packages are skipped, and the component on the intent keeps it
            // from reaching any other receiver.
            if (context.getPackageName().equals(info.provider.getPackageName())) {
                Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                intent.setComponent(info.provider);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, manager.getAppWidgetIds(info.provider));
                context.sendBroadcast(intent);
            }
        }
    }
}
