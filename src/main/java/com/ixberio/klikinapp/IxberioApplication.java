/*
 * Keeps the running Application and its Dagger AppComponent in statics, so activities can inject
 * themselves and RestModule can reach a Context.
 */
package com.ixberio.klikinapp;

import android.app.Application;
import android.content.Context;

import com.ixberio.klikinapp.di.AppComponent;
import com.ixberio.klikinapp.di.DaggerAppComponent;

public class IxberioApplication extends Application {

    private static IxberioApplication sInstance;
    private AppComponent mComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs, getContext() gives null and getComponent() throws.
        sInstance = this;
        mComponent = DaggerAppComponent.create();
    }

    public static Context getContext() {
        return sInstance;
    }

    public static AppComponent getComponent() {
        return sInstance.mComponent;
    }
}
