/*
 * Common base for screens. attach() wires a presenter to the activity, onPause is passed on to
 * that presenter so its pending request is cancelled, and the View methods switch the
 * R.id.progress view and show error dialogs.
 */
package com.ixberio.klikinapp.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.ixberio.klikinapp.R;
import com.ixberio.klikinapp.mvp.presenters.BasePresenter;
import com.ixberio.klikinapp.mvp.views.View;

public abstract class BaseActivity extends Activity implements View {

    private BasePresenter mPresenter;

    /**
     * Call this from onCreate after injection; attachView runs before the presenter's onCreate, so
     * any work the presenter starts can already report to this view.
     */
    protected void attach(BasePresenter presenter) {
        mPresenter = presenter;
        mPresenter.attachView(this);
        mPresenter.onCreate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.onPause();
    }

    /**
     * Starts the next screen and finishes this one, so Back does not return here.
     */
    protected void open(Intent intent) {
        startActivity(intent);
        finish();
    }

    @Override
    public void showProgress() {
        // The layout must contain a view with the id progress; otherwise findViewById returns null
        // and this call throws.
        findViewById(R.id.progress).setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        findViewById(R.id.progress).setVisibility(android.view.View.GONE);
    }

    @Override
    public void showErrorDialog(String message) {
        // An empty message shows the generic error text instead.
        new AlertDialog.Builder(this)
                .setMessage(message.isEmpty() ? getString(R.string.error_generic) : message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    @Override
    public void showErrorDialog(int messageId) {
        showErrorDialog(getString(messageId));
    }
}
