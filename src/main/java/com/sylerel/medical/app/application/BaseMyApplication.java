/*
 * Application subclass that installs MultiDex, sets up a static application context and a
 * component object, and loads StaticData. It then forces the app locale from StaticData.lang, both
 * at start and again on every configuration change. It also logs the app start and registers an
 * image-loading callback object that receives ImageViews.
 */
package com.sylerel.medical.app.application;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.widget.ImageView;

import com.c.a.d;
import com.d.a.a_2;
import com.d.a.b_2;
import com.d.c.t;
import com.sylerel.medical.app.common.FreeEdition;
import com.sylerel.medical.app.data.models.StaticData;

import java.util.Locale;

@SuppressLint("Registered")
public class BaseMyApplication extends MultiDexApplication {

    /**
     * Assigned in onCreate, so it is null if read before the application is created.
     */
    private static Context appContext;
    private b_2 appComponent;
    private Locale locale;
    private String language;

    public static Context getAppContext() {
        return BaseMyApplication.appContext;
    }
    /**
     * Casts the application context; throws ClassCastException if the app's Application is not
     * this class.
     */
    public static b_2 getAppComponent(Context context) {
        return ((BaseMyApplication) context.getApplicationContext()).appComponent;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Done in attachBaseContext so classes in secondary dex files are loadable before onCreate
        // runs.
        MultiDex.install(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reuses the language saved in onCreate, so a system configuration change does not replace
        // the app's chosen locale.
        locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, null);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        appComponent = a_2.a(this);
        BaseMyApplication.appContext = this;

        // Must run before StaticData.lang is read below.
        StaticData.load(this);
        if ("org.example.refdiseases.eng.free".contains(".free")) {
            FreeEdition.init(this, "");
        }
        language = StaticData.lang;
        locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, null);

        d.a();
        d.b("Start App");

        // Both overloads start from the ImageView's own context; the second also receives a Uri
        // and a placeholder Drawable.
        com.mikepenz.materialdrawer.e.b_2.a(new com.mikepenz.materialdrawer.e.a_2() {
            @Override
            public void a(ImageView imageView) {
                t.a(imageView.getContext()).a(imageView);
            }

            @Override
            public void a(ImageView imageView, Uri uri, Drawable placeholder) {
                t.a(imageView.getContext())
                        .a(uri)
                        .a(placeholder)
                        .a(imageView);
            }
        });
    }
}
