/*
 * Provides the one Retrofit IxberioService for the component, with Gson reading and writing JSON
 * bodies and the RxJava adapter making every endpoint return an rx Observable.
 */
package com.ixberio.klikinapp.di;

import com.ixberio.klikinapp.IxberioApplication;
import com.ixberio.klikinapp.R;
import com.ixberio.klikinapp.model.rest.IxberioService;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class RestModule {

    @Provides
    @Singleton
    IxberioService provideIxberioService() {
        // Dagger builds this on first injection, so Application.onCreate must already have run;
        // the base URL comes from the base_url string resource.
        return new Retrofit.Builder()
                .baseUrl(IxberioApplication.getContext().getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(IxberioService.class);
    }
}
