/*
 * Initialises PreferenceUtil and Realm when the process starts, before any screen can use them,
 * and holds the process-wide new-version flag, which starts false.
 */
package com.vr9.cv62.tvl.application;

import android.app.Application;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import io.realm.Realm;

public class App extends Application {

    /**
     * Set when a newer version of the app is known; the featured tab then shows its update mark.
     */
    public static boolean hasNewVersion;

    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceUtil.init(this);
        // Realm.init must run before any Realm instance is opened.
        Realm.init(this);
    }
}
