/*
 * Drives the contextual action bar shown while recordings are checked in the list. One shared
 * instance is rebound on every getInstance call to the current fragment, its activity and its
 * adapter, and the callbacks act on those references. Creating the mode inflates the menu and
 * attaches a share provider. Item clicks go to the rename and delete dialogs or to select-all.
 * Destroying the mode clears the adapter's checked items. The mode object is stored on creation so
 * other code can read or reset it.
 */
package ixrirel.app.com.recordo.HelperClasses;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.ShareActionProvider;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;

import java.io.File;
import java.util.List;

import ixrirel.app.com.recordo.Adapters.RecordingsAdapter;
import ixrirel.app.com.recordo.ContainerActivity;
import ixrirel.app.com.recordo.Database.RecordingsTable;
import ixrirel.app.com.recordo.Fragments.RecorderFragment;
import ixrirel.app.com.recordo.Models.Recording;
import ixrirel.app.com.recordo.R;

public class CustomActionModeCallback implements ActionMode.Callback {

    /**
     * Static single instance, created lazily by getInstance and reused for every later action
     * mode.
     */
    private static CustomActionModeCallback customActionModeCallback;
    private ContainerActivity activity;
    private RecorderFragment recorderFragment;
    private RecordingsAdapter recordingsAdapter;
    private ActionMode actionMode;
    private ShareActionProvider mShareActionProvider;

    private CustomActionModeCallback() {
    }

    /**
     * The fields are overwritten on each call, even when the instance already exists, so
     * references to an earlier fragment and adapter are replaced. The fragment must be attached to
     * a ContainerActivity: a detached fragment leaves activity null, and any other host makes the
     * cast throw ClassCastException.
     */
    public static CustomActionModeCallback getInstance(RecorderFragment recorderFragment,
                                                       RecordingsAdapter recordingsAdapter) {
        if (customActionModeCallback == null) {
            customActionModeCallback = new CustomActionModeCallback();
        }
        customActionModeCallback.activity = (ContainerActivity) recorderFragment.getActivity();
        customActionModeCallback.recorderFragment = recorderFragment;
        customActionModeCallback.recordingsAdapter = recordingsAdapter;

        return customActionModeCallback;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Kept so the rename and delete dialogs receive the current mode and getActionMode can
        // report whether a mode is active.
        actionMode = mode;

        mode.getMenuInflater().inflate(R.menu.action_mode_menu, menu);

        MenuItem item = menu.findItem(R.id.action_share);

        // The share intent built here carries the first checked recording; later checks and
        // Select all rebuild it through RecorderFragment.handleShareActionProvider.
        mShareActionProvider = new ShareActionProvider(activity);

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // Checked state lives in the adapter's SparseBooleanArray, keyed by recording ID and
        // defaulting to false, so the whole table is read and each row's ID is tested against it.
        List<Recording> recordings = RecordingsTable.getInstance(activity).selectRecordings(Keys.QUERY_ALL_RECORDINGS);
        // Rows come newest first, so the stream attached is the highest-ID checked recording; only
        // one file is shared from here.
        for (Recording checkedRecording : recordings) {
            if (recordingsAdapter.getCheckedItems().get(checkedRecording.getID(), false)) {
                Uri uri = Uri.fromFile(new File(checkedRecording.getFilePath()));
                sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                break;
            }
        }
        // The MIME type is set even when no recording is checked, in which case the intent carries
        // no stream extra.
        sendIntent.setType("audio/wav");
        mShareActionProvider.setShareIntent(sendIntent);

        MenuItemCompat.setActionProvider(item, mShareActionProvider);

        // Returning true lets the action mode start.
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // The menu is not changed here; item visibility is adjusted through RecorderFragment's
        // hideShow methods.
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_rename:
                RecordoDialogs.renameRecording(recordingsAdapter, activity, actionMode,
                        recorderFragment);
                break;

            case R.id.action_delete:
                RecordoDialogs.deleteRecordings(recorderFragment, recordingsAdapter, actionMode);
                break;

            case R.id.action_selectAll:
                // After selecting everything the menu items and the share intent are re-evaluated,
                // since rename, select-all and share depend on what is checked.
                selectAllRecordings(mode);
                recorderFragment.hideShowSelectAllMenu(mode);
                recorderFragment.hideShowRenameMenu(mode);
                recorderFragment.handleShareActionProvider();
                break;
        }
        // True is returned for every item, including IDs not handled by the switch.
        return true;
    }

    /**
     * Marks every recording in the adapter's data set as checked by ID, keeps any entries already
     * present, and redraws the list. The title shows the array size twice; with 4 entries it reads
     * "4/4".
     */
    private void selectAllRecordings(ActionMode mode) {
        SparseBooleanArray sparseBooleanArray = recordingsAdapter.getCheckedItems();
        for (Recording recording : recordingsAdapter.getDataSet()) {
            sparseBooleanArray.put(recording.getID(), true);
        }
        recordingsAdapter.setCheckedItems(sparseBooleanArray);
        recordingsAdapter.notifyDataSetChanged();
        mode.setTitle(sparseBooleanArray.size() + "/" + sparseBooleanArray.size());
    }


    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Ending the mode drops the stored reference and unchecks everything, so the next mode
        // starts from an empty selection.
        actionMode = null;
        recordingsAdapter.clearCheckedItems();
        recordingsAdapter.notifyDataSetChanged();
    }

    public ActionMode getActionMode() {
        return actionMode;
    }

    /**
     * Only clears the stored reference; unlike onDestroyActionMode, the adapter's checked items
     * are left as they are.
     */
    public void resetActionMode() {
        actionMode = null;
    }
}
