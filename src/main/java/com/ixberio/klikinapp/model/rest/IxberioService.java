/*
 * Retrofit interface for the REST endpoints, with paths relative to the base URL. Each method
 * returns a cold Observable: the request runs only when it is subscribed, and it emits the
 * Gson-parsed body once. A non-2xx status arrives as an error instead of a value.
 */
package com.ixberio.klikinapp.model.rest;

import com.ixberio.klikinapp.model.entities.CommerceDTO;
import com.ixberio.klikinapp.model.entities.EmailRegistrationDTO;
import com.ixberio.klikinapp.model.entities.FranchisePublicInfoDTO;
import com.ixberio.klikinapp.model.entities.SecurityDTO;
import com.ixberio.klikinapp.model.entities.WhiteLabelGroupConfigDTO;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

public interface IxberioService {

    /**
     * The raw token is sent as the Authorization header, with no prefix added.
     */
    @POST("security/refresh")
    Observable<SecurityDTO> refreshToken(@Header("Authorization") String token);

    @POST("security/register/email")
    Observable<SecurityDTO> registerByEmail(@Body EmailRegistrationDTO registrationDTO);

    /**
     * {id} is URL-encoded into the path; search becomes ?search=… and is dropped when it is null.
     */
    @GET("franchises/{id}/commerces")
    Observable<List<CommerceDTO>> getCommercesByFranchise(@Path("id") String id, @Query("search") String search);

    @GET("franchises/{id}/public")
    Observable<FranchisePublicInfoDTO> getFranchisePublicInfo(@Path("id") String id);

    @GET("whitelabelgroups/{id}/config")
    Observable<WhiteLabelGroupConfigDTO> getWhiteLabelGroupConfig(@Path("id") String id);
}
