/*
 * A commerce as Gson reads it; it is Serializable so it can travel as an Intent extra.
 */
package com.ixberio.klikinapp.model.entities;

import java.io.Serializable;

public class CommerceDTO implements Serializable {

    private String id;

    public String getId() {
        return id;
    }
}
