/*
 * Saves the login data in the private credentials SharedPreferences, so it outlives the process,
 * unlike the in-memory IxberioSession.
 */
package com.ixberio.klikinapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ixberio.klikinapp.IxberioApplication;
import com.ixberio.klikinapp.model.entities.CustomerDTO;

import javax.inject.Inject;

public class CredentialsPreference {

    private final SharedPreferences mPreferences;

    @Inject
    public CredentialsPreference() {
        mPreferences = IxberioApplication.getContext().getSharedPreferences("credentials", Context.MODE_PRIVATE);
    }

    public String getToken() {
        // Falls back to an empty string when no token has been stored.
        return mPreferences.getString("token", "");
    }

    public void setToken(String token) {
        put("token", token);
    }

    public void setId(String id) {
        put("id", id);
    }

    public void setEmail(String email) {
        put("email", email);
    }

    public void setCustomer(CustomerDTO customer) {
        // The customer is stored as a Gson JSON string, because SharedPreferences holds no
        // objects.
        put("customer", new Gson().toJson(customer));
    }

    private void put(String key, String value) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // getToken() right after already sees the new value.
        mPreferences.edit().putString(key, value).apply();
    }
}
