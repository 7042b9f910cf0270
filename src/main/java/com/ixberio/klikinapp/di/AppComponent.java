/*
 * Dagger singleton component over RestModule; each inject call fills that activity's @Inject
 * fields, its presenter among them, and must come before those fields are used.
 */
package com.ixberio.klikinapp.di;

import com.ixberio.klikinapp.ui.activities.RegistrationActivity;
import com.ixberio.klikinapp.ui.activities.SplashActivity;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = RestModule.class)
public interface AppComponent {

    void inject(SplashActivity activity);

    void inject(RegistrationActivity activity);
}
