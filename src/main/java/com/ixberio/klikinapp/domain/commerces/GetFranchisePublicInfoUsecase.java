/*
 * Fetches a franchise's public name and doubleLopd flag on the main thread; the request starts
 * only when the Observable is subscribed.
 */
package com.ixberio.klikinapp.domain.commerces;

import com.ixberio.klikinapp.domain.Usecase;
import com.ixberio.klikinapp.model.entities.FranchisePublicInfoDTO;

import javax.inject.Inject;

import rx.Observable;

public class GetFranchisePublicInfoUsecase extends Usecase {

    @Inject
    public GetFranchisePublicInfoUsecase() {
    }

    public Observable<FranchisePublicInfoDTO> execute(String franchiseId) {
        return schedule(mService.getFranchisePublicInfo(franchiseId));
    }
}
