/*
 * Plain Activity that SplashActivity opens through showLoginScreen.
 */
package com.ixberio.klikinapp.ui.activities;

import android.app.Activity;

public class LoginActivity extends Activity {
}
