/*
 * Plain Activity that sign-up opens with a Serializable commerce extra.
 */
package com.ixberio.klikinapp.ui.activities;

import android.app.Activity;

public class ConfirmationAccountActivity extends Activity {
}
