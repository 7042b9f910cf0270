/*
 * Process-wide, in-memory holder of the logged-in user's token, id, email and customer;
 * RefreshTokenUsecase reads its token from here.
 */
package com.ixberio.klikinapp.model.entities;

public class IxberioSession {

    /**
     * Created eagerly, so getInstance() never returns null; the values last until the process ends
     * and are not saved to storage by this class.
     */
    private static final IxberioSession INSTANCE = new IxberioSession();

    private String mToken;
    private String mId;
    private String mEmail;
    private CustomerDTO mCustomer;

    public static IxberioSession getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public void setCustomer(CustomerDTO customer) {
        mCustomer = customer;
    }
}
