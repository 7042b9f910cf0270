/*
 * Launch screen: it injects SplashPresenter and attaches it, then follows the presenter's choice.
 * That choice is Login, Home or SingleHome, each replacing this screen, or an update prompt that
 * opens the store.
 */
package com.ixberio.klikinapp.ui.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ixberio.klikinapp.IxberioApplication;
import com.ixberio.klikinapp.R;
import com.ixberio.klikinapp.mvp.presenters.SplashPresenter;
import com.ixberio.klikinapp.mvp.views.SplashView;

import javax.inject.Inject;

public class SplashActivity extends BaseActivity implements SplashView {

    @Inject
    SplashPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        IxberioApplication.getComponent().inject(this);
        attach(mPresenter);
    }

    @Override
    public void showLoginScreen() {
        open(new Intent(this, LoginActivity.class));
    }

    @Override
    public void showHomeScreen() {
        open(new Intent(this, HomeActivity.class));
    }

    @Override
    public void showSingleHomeScreen(String commerceId) {
        // The commerce id travels as the commerceId extra, which the tests read back.
        open(new Intent(this, SingleHomeActivity.class).putExtra("commerceId", commerceId));
    }

    @Override
    public void showUpdateAvailableMessage(String storeUrl) {
        // The dialog has only a positive button and stays over the splash; pressing it opens the
        // store URL with ACTION_VIEW without finishing this activity.
        new AlertDialog.Builder(this)
                .setMessage(R.string.update_available)
                .setPositiveButton(R.string.update,
                        (dialog, which) -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl))))
                .show();
    }
}
