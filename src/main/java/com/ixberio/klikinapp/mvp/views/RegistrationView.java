/*
 * Calls the registration presenter makes on its screen: the consent text, show and hide pairs for
 * each field error, and the two screens that can follow sign-up.
 */
package com.ixberio.klikinapp.mvp.views;

import com.ixberio.klikinapp.model.entities.CommerceDTO;

public interface RegistrationView extends View {

    void setSingleLopd();

    void setDoubleLopd(String id, String franchiseName);

    void showTermsErrorMessage();

    void showEmailError();

    void hideEmailError();

    void showPasswordError();

    void hidePasswordError();

    void showMatchPasswordsError();

    void hideRepeatPasswordError();

    void showFavouriteCommerceScreen();

    void showConfirmationAccountScreen(CommerceDTO commerce);
}
