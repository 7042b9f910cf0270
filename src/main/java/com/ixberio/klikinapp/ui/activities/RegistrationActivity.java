/*
 * Sign-up screen. It reads the email, two password fields and two checkboxes, hands them to the
 * injected RegistrationPresenter when create account is clicked, and draws whatever the presenter
 * reports through RegistrationView. Field errors appear on the EditTexts themselves and the terms
 * error appears as a toast. Success leaves for either the favourite-commerce screen or the
 * account-confirmation screen, finishing this one.
 */
package com.ixberio.klikinapp.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixberio.klikinapp.IxberioApplication;
import com.ixberio.klikinapp.R;
import com.ixberio.klikinapp.model.entities.CommerceDTO;
import com.ixberio.klikinapp.mvp.presenters.RegistrationPresenter;
import com.ixberio.klikinapp.mvp.views.RegistrationView;

import javax.inject.Inject;

public class RegistrationActivity extends BaseActivity implements RegistrationView {

    /**
     * This injected field is separate from BaseActivity's private presenter: the click listener
     * uses this one, and BaseActivity keeps its own reference for onPause.
     */
    @Inject
    RegistrationPresenter mPresenter;
    private EditText mEmail;
    private EditText mPassword;
    private EditText mRepeatPassword;
    private TextView mLopd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        mEmail = findViewById(R.id.email);
        mPassword = findViewById(R.id.password);
        mRepeatPassword = findViewById(R.id.repeat_password);
        mLopd = findViewById(R.id.lopd);
        CheckBox terms = findViewById(R.id.terms);
        CheckBox allEmails = findViewById(R.id.all_emails);
        // The texts and checkbox states are read at click time, not now; the lambda also reads
        // mPresenter only at click time, so injecting after this line works.
        findViewById(R.id.create_account).setOnClickListener(view -> mPresenter.createAccount(mEmail.getText().toString(),
                mPassword.getText().toString(), mRepeatPassword.getText().toString(), terms.isChecked(), allEmails.isChecked()));
        // Must come before attach(), which calls methods on the presenter.
        IxberioApplication.getComponent().inject(this);
        attach(mPresenter);
    }

    @Override
    public void setSingleLopd() {
        mLopd.setText(R.string.lopd_single);
    }

    @Override
    public void setDoubleLopd(String id, String franchiseName) {
        // franchiseName fills the format argument of lopd_double, and the tests expect the name to
        // appear in the consent text.
        mLopd.setText(getString(R.string.lopd_double, franchiseName));
    }

    @Override
    public void showTermsErrorMessage() {
        Toast.makeText(this, R.string.error_terms, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showEmailError() {
        mEmail.setError(getString(R.string.error_email));
    }

    @Override
    public void hideEmailError() {
        // Setting the error to null clears both the message and the error icon.
        mEmail.setError(null);
    }

    @Override
    public void showPasswordError() {
        mPassword.setError(getString(R.string.error_password));
    }

    @Override
    public void hidePasswordError() {
        mPassword.setError(null);
    }

    @Override
    public void showMatchPasswordsError() {
        mRepeatPassword.setError(getString(R.string.error_match_passwords));
    }

    @Override
    public void hideRepeatPasswordError() {
        mRepeatPassword.setError(null);
    }

    @Override
    public void showFavouriteCommerceScreen() {
        open(new Intent(this, FavouriteCommerceActivity.class));
    }

    @Override
    public void showConfirmationAccountScreen(CommerceDTO commerce) {
        open(new Intent(this, ConfirmationAccountActivity.class).putExtra("commerce", commerce));
    }
}
