/*
 * Registers a user by email: the DTO is posted as the JSON body, and the server's SecurityDTO
 * comes back on the main thread.
 */
package com.ixberio.klikinapp.domain.security;

import com.ixberio.klikinapp.domain.Usecase;
import com.ixberio.klikinapp.model.entities.EmailRegistrationDTO;
import com.ixberio.klikinapp.model.entities.SecurityDTO;

import javax.inject.Inject;

import rx.Observable;

public class RegistrationUsecase extends Usecase {

    @Inject
    public RegistrationUsecase() {
    }

    public Observable<SecurityDTO> executeByEmail(EmailRegistrationDTO registrationDTO) {
        return schedule(mService.registerByEmail(registrationDTO));
    }
}
