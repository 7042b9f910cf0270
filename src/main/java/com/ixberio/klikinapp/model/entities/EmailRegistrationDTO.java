/*
 * Immutable sign-up body; Gson writes the three fields under these names, so renaming one changes
 * the JSON sent to security/register/email.
 */
package com.ixberio.klikinapp.model.entities;

public class EmailRegistrationDTO {

    private final String username;
    private final String password;
    private final String emailsPreference;

    public EmailRegistrationDTO(String username, String password, String emailsPreference) {
        this.username = username;
        this.password = password;
        this.emailsPreference = emailsPreference;
    }

    public String getUsername() {
        return username;
    }
}
