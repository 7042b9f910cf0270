/*
 * Asks the server for a new token, sending the token currently held in IxberioSession as the
 * Authorization header.
 */
package com.ixberio.klikinapp.domain.security;

import com.ixberio.klikinapp.domain.Usecase;
import com.ixberio.klikinapp.model.entities.IxberioSession;
import com.ixberio.klikinapp.model.entities.SecurityDTO;

import javax.inject.Inject;

import rx.Observable;

public class RefreshTokenUsecase extends Usecase {

    @Inject
    public RefreshTokenUsecase() {
    }

    public Observable<SecurityDTO> execute() {
        // The token is read when execute() is called, so the session must be filled first;
        // Retrofit sends no header for a null token.
        return schedule(mService.refreshToken(IxberioSession.getInstance().getToken()));
    }
}
