/*
 * Fetches a franchise's commerces, filtered by an optional search text, as an Observable that
 * delivers on the main thread.
 */
package com.ixberio.klikinapp.domain.commerces;

import com.ixberio.klikinapp.domain.Usecase;
import com.ixberio.klikinapp.model.entities.CommerceDTO;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class GetCommercesByFranchiseUsecase extends Usecase {

    @Inject
    public GetCommercesByFranchiseUsecase() {
    }

    /**
     * search goes into the query string, and Retrofit leaves that parameter out when it is null.
     */
    public Observable<List<CommerceDTO>> execute(String franchiseId, String search) {
        return schedule(mService.getCommercesByFranchise(franchiseId, search));
    }
}
