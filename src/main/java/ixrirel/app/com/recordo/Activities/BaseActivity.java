/*
 * Base activity whose resetTheme applies the theme resource ID stored under "Theme" in the app's
 * shared preferences, falling back to the red theme.
 */
package ixrirel.app.com.recordo.Activities;

import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBarActivity;

import ixrirel.app.com.recordo.HelperClasses.RecordoOperations;
import ixrirel.app.com.recordo.R;

public class BaseActivity extends ActionBarActivity {
    public void resetTheme() {
        // setTheme only affects views inflated after this call, so callers must run it before
        // setting the content view.
        setTheme(RecordoOperations.getSharedPreferences(this).getInt("Theme", R.style.AppTheme_RedTheme));
    }

    public FragmentManager getAppFragmentManager(){
        return getSupportFragmentManager();
    }
}
