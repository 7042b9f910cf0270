/*
 * Base for the use cases: each one gets the injected IxberioService and passes its call's
 * Observable through schedule().
 */
package com.ixberio.klikinapp.domain;

import android.os.Handler;
import android.os.Looper;

import com.ixberio.klikinapp.model.rest.IxberioService;

import javax.inject.Inject;

import rx.Observable;
import rx.schedulers.Schedulers;

public abstract class Usecase {

    @Inject
    protected IxberioService mService;

    /**
     * Runs the request on the io scheduler and posts every result and error to the main looper, so
     * views can be touched from the subscriber.
     */
    protected <T> Observable<T> schedule(Observable<T> observable) {
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(new Handler(Looper.getMainLooper())::post));
    }
}
