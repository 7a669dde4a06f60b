/*
 * Sets up the launch screen and handles its menu. The recorder fragment is added once under
 * Keys.KEY_RECORDER_FRAGMENT, and the up arrow looks it up by that same tag to switch it back to
 * recorder view, so both places must use the same key. Settings opens RecordoSettings, and any
 * other item goes to the base class.
 */
package ixrirel.app.com.recordo;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import ixrirel.app.com.recordo.Activities.BaseActivity;
import ixrirel.app.com.recordo.Fragments.RecorderFragment;
import ixrirel.app.com.recordo.HelperClasses.Keys;

/**
 * Launcher screen: holds the RecorderFragment and opens the settings from its menu.
 */
public class ContainerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // resetTheme runs ahead of super.onCreate and the layout inflation, so whatever it changes
        // is in place before any view is built.
        resetTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getAppFragmentManager().beginTransaction()
                    .add(R.id.container, RecorderFragment.newInstance(), Keys.KEY_RECORDER_FRAGMENT)
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.container_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items this switch handles report true; only unknown items take the base class's answer.
        boolean returnValue = true;
        // The home case relies on the fragment added in onCreate still being registered under the
        // recorder tag.
        switch (item.getItemId()) {
            case R.id.action_settings:
                startActivity(new Intent(this, RecordoSettings.class));
                break;
            //Up arrow of the recordings view
            case android.R.id.home:
                ((RecorderFragment) getAppFragmentManager().findFragmentByTag(Keys.KEY_RECORDER_FRAGMENT)).recorderViewMode();
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }
        return returnValue;
    }
}
