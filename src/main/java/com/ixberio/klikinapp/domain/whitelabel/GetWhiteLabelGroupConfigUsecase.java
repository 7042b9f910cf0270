/*
 * Loads a white-label group's config, whose Android part carries the published version and the
 * store URL, as a main-thread Observable.
 */
package com.ixberio.klikinapp.domain.whitelabel;

import com.ixberio.klikinapp.domain.Usecase;
import com.ixberio.klikinapp.model.entities.WhiteLabelGroupConfigDTO;

import javax.inject.Inject;

import rx.Observable;

public class GetWhiteLabelGroupConfigUsecase extends Usecase {

    @Inject
    public GetWhiteLabelGroupConfigUsecase() {
    }

    public Observable<WhiteLabelGroupConfigDTO> execute(String whiteLabelGroupId) {
        return schedule(mService.getWhiteLabelGroupConfig(whiteLabelGroupId));
    }
}
