/*
 * Plain Activity that SplashActivity opens with a commerceId string extra.
 */
package com.ixberio.klikinapp.ui.activities;

import android.app.Activity;

public class SingleHomeActivity extends Activity {
}
