/*
 * Builds the app's MaterialDialog prompts over the recordings list: about, rename, bulk and single
 * delete, file details and a theme picker. Renaming starts in renameRecording, which looks up the
 * first checked recording. showRenameDialog then collects a new name, and renameTriggered checks
 * it against the adapter's list, renames the .wav on disk, writes the row through RecordingsTable
 * and reloads the list with updateAdapterDataSet. The delete paths remove table rows, call each
 * Recording's delete, refresh the list and end the action mode. The state these methods share is
 * the adapter's checked items and data set, the table from RecordingsTable.getInstance, and the
 * fragment's action mode.
 */
package ixrirel.app.com.recordo.HelperClasses;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v7.view.ActionMode;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ixrirel.app.com.recordo.Adapters.RecordingsAdapter;
import ixrirel.app.com.recordo.Database.RecordingsTable;
import ixrirel.app.com.recordo.Fragments.RecorderFragment;
import ixrirel.app.com.recordo.Models.Recording;
import ixrirel.app.com.recordo.R;

public class RecordoDialogs {

    /**
     * The about text is HTML rendered by Html.fromHtml, with the version string taken from
     * getVersionName.
     */
    public static void showAboutDialog(Activity activity) {
        new MaterialDialog.Builder(activity)
                .title("About")
                .content(Html.fromHtml("<b>Recordo - Voice Recorder</b><br/>A Voice Recorder made using <b>Material Design</b>, with primary focus on usability.<br/><b>Version</b>: " + getVersionName(activity)))
                .positiveText(R.string.action_ok)
                .show();
    }

    /**
     * Expects at least one checked item. The first key of the adapter's checked items is used as a
     * recording ID, the same way deleteRecordings matches checked entries by getID.
     */
    public static void renameRecording(final RecordingsAdapter recordingsAdapter, final Activity activity, final ActionMode actionMode, final RecorderFragment recorderFragment) {
        int recordingId = recordingsAdapter.getCheckedItems().keyAt(0);
        final Recording recording = RecordingsHelper
                .getInstance(activity)
                .getRecordingFromId(recordingId);
        // Strips ".wav" so the dialog edits the bare name, e.g. "Recording#3.wav" becomes
        // "Recording#3". renameTriggered compares names in this same stripped form.
        showRenameDialog(recording.getFileName().replace(".wav", ""), actionMode, recordingsAdapter, recorderFragment, recording);
    }

    /**
     * Shows an EditText prefilled with the current name. On OK it passes the old and new names to
     * renameTriggered, and both buttons hide the soft keyboard afterwards.
     */
    public static void showRenameDialog(final String name, final ActionMode actionMode, final RecordingsAdapter recordingsAdapter, final RecorderFragment recorderFragment, final Recording selectedRecording) {

        final EditText input = new EditText(recorderFragment.getActivity());
        input.setText(name);
        // Selecting the whole text means typing replaces the old name instead of appending to it.
        input.setSelection(0, name.length());
        input.setTextColor(Color.BLACK);
        new MaterialDialog.Builder(recorderFragment.getActivity())
                .title("Rename " + name + " to...")
                .customView(input, false)
                .positiveText(R.string.action_ok)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        String nameReceived = input.getText().toString();
                        // The boolean result is ignored and the dialog is dismissed anyway, so
                        // after a rejected name the user must open the dialog again.
                        renameTriggered(name, nameReceived, actionMode, recorderFragment, recordingsAdapter, selectedRecording);
                        dialog.dismiss();
                        RecordoOperations.hideKeyboard(recorderFragment.getActivity());
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        RecordoOperations.hideKeyboard(recorderFragment.getActivity());
                    }
                })
                .positiveText("Ok")
                .negativeText("Cancel")
                .show();

    }

    /**
     * Returns true when a rename happened or the name was unchanged, and false for a blank or
     * duplicate name or a file that can't be renamed. Whitespace is trimmed before any check.
     */
    public static boolean renameTriggered(String oldText, String newText, ActionMode actionMode, RecorderFragment recorderFragment, RecordingsAdapter recordingsAdapter, Recording selectedRecording) {
        newText=newText.trim();
        if (!newText.isEmpty()) {
            // An unchanged name counts as success without touching the disk or the table; only the
            // action mode is closed.
            if (!oldText.equals(newText)) {
                boolean nameExists = false;
                // Duplicates are checked against the adapter's in-memory list, not the table or
                // the folder, with ".wav" stripped from each name before comparing.
                for (Recording recording : recordingsAdapter.getDataSet()) {
                    String myTempName = recording.getFileName().replace(".wav", "");
                    if (myTempName.equals(newText)) {
                        nameExists = true;
                        break;
                    }
                }
                if (!nameExists) {
                    selectedRecording.setFileName(newText);
                    File oldFile = new File(selectedRecording.getFilePath());
                    // The new path swaps "old.wav" for "new.wav" inside the full path. For
                    // example, "/x/Recording#3.wav" with new name "Memo" becomes "/x/Memo.wav".
                    File newFile = new File(selectedRecording.getFilePath().replace(oldText + ".wav", newText + ".wav"));
                    // When the file on disk keeps its old name, the row stays as it was and the
                    // list is reloaded from the table, so the name set above is dropped.
                    if (!oldFile.renameTo(newFile)) {
                        Toast.makeText(recorderFragment.getActivity(), "Can't rename file to " + newText, Toast.LENGTH_SHORT).show();
                        updateAdapterDataSet(recordingsAdapter, recorderFragment.getActivity());
                        return false;
                    }
                    // Only after the disk rename succeeds are the new path and name written to the
                    // table and the list reloaded from it. This keeps the row and the file in
                    // step.
                    selectedRecording.setFilePath(newFile.getAbsolutePath());
                    RecordingsTable.getInstance(recorderFragment.getActivity()).updateRecording(selectedRecording);
                    updateAdapterDataSet(recordingsAdapter, recorderFragment.getActivity());

                    // actionMode can be null, e.g. when renaming outside the selection mode, so it
                    // is checked before finishing.
                    if (actionMode != null)
                        actionMode.finish();
                    if (recorderFragment != null) {
                        recorderFragment.showToast("File renamed to " + newText);
                    }
                    return true;
                } else {
                    // This case falls through to the final return false, like a blank name.
                    Toast.makeText(recorderFragment.getActivity(), "File name already exists...", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (actionMode != null)
                    actionMode.finish();
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the adapter's list with every table row, newest ID first, then redraws the whole
     * list. Any local edits to the old list objects are discarded.
     */
    public static void updateAdapterDataSet(RecordingsAdapter recordingsAdapter, Context context) {
        recordingsAdapter.setDataSet(RecordingsTable.getInstance(context)
                .selectRecordings("SELECT  * FROM Recordings ORDER BY ID DESC"));
        recordingsAdapter.notifyDataSetChanged();
    }


    /**
     * Finds the selected recordings by scanning all table rows (ID descending) and keeping those
     * whose ID is checked in the adapter. The names are therefore listed newest first.
     */
    public static void deleteRecordings(final RecorderFragment recorderFragment, final RecordingsAdapter recordingsAdapter, final ActionMode actionMode) {
        List<CharSequence> listRecordingNames = new ArrayList<CharSequence>();
        final List<Recording> recordingList = new ArrayList<Recording>();
        List<Recording> allRecordingsList = RecordingsTable.getInstance(recorderFragment.getActivity())
                .selectRecordings("SELECT  * FROM Recordings ORDER BY ID DESC");
        Log.e("DeleteDialog", allRecordingsList.size() + "");
        for (Recording recording : allRecordingsList) {

            if (recordingsAdapter.getCheckedItems().get(recording.getID(), false)) {
                listRecordingNames.add(recording.getFileName());
                recordingList.add(recording);
            }
        }
        CharSequence[] names = new CharSequence[listRecordingNames.size()];
        names = listRecordingNames.toArray(names);

        // Title choice, for example: 1 checked gives "Delete 1 recording?", 5 of 5 gives "Delete
        // all recordings?", and 3 of 5 gives "Delete 3 recordings?". With a single recording in
        // total, the first branch wins.
        new MaterialDialog.Builder(recorderFragment.getActivity())
                .title(names.length == 1 ? "Delete " + names.length + " recording?" : (names.length == allRecordingsList.size() ? "Delete all recordings?" : "Delete " + names.length + " recordings?"))
                .content("Note: This cannot be undone.")
                .items(names)
                .positiveText("Delete")
                .negativeText("Cancel")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        RecordingsTable recordingsTable = RecordingsTable.getInstance(recorderFragment.getActivity());
                        // Each recording's row is removed before its own delete() is called.
                        for (Recording myRecording : recordingList) {
                            recordingsTable.deleteRecording(myRecording);
                            myRecording.delete();
                        }
                        // A failure here is only printed, and it skips the later steps. For
                        // instance, a null actionMode makes finish throw, so hideShowEmptyView is
                        // not reached.
                        try {
                            updateAdapterDataSet(recordingsAdapter, recorderFragment.getActivity());
                            actionMode.finish();
                            recorderFragment.hideShowEmptyView();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .show();
    }

    /**
     * The size comes from File.length, which is 0 for a missing file, so readableFileSize shows
     * "0".
     */
    public static void showDetailsDialog(Recording recording, RecorderFragment recorderFragment) {
        File fileRecording = new File(recording.getFilePath());
        new MaterialDialog.Builder(recorderFragment.getActivity())
                .title(recording.getFileName() + " details...")
                .content(Html.fromHtml("<b>File Path : </b>" + recording.getFilePath() + "<br/><b>File Size : </b>" + RecordoOperations.readableFileSize(fileRecording.length())))
                .positiveText("Close")
                .show();
    }

    /**
     * Unlike deleteRecordings, this removes the item from the adapter's list directly instead of
     * reloading from the table. List.remove matches by equals on the Recording. The action mode is
     * taken from the fragment and may be null.
     */
    public static void deleteRecording(final RecorderFragment recorderFragment, final Recording recording, final RecordingsAdapter recordingsAdapter) {
        new MaterialDialog.Builder(recorderFragment.getActivity())
                .title("Delete \"" + recording.getFileName() + "\"?")
                .content("Are you sure?\nNote: This cannot be undone.")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        RecordingsTable.getInstance(recorderFragment.getActivity()).deleteRecording(recording);
                        recordingsAdapter.getDataSet().remove(recording);
                        recording.delete();
                        recordingsAdapter.notifyDataSetChanged();
                        recorderFragment.hideShowEmptyView();
                        if (recorderFragment.getActionMode() != null) {
                            recorderFragment.getActionMode().finish();
                        }
                    }
                })
                .positiveText("Delete")
                .negativeText("Cancel")
                .show();
    }

    /**
     * The shown dialog is returned so the caller can dismiss it once a theme is picked. The true
     * flag wraps the layout in a scroll view.
     */
    public static MaterialDialog showThemesDialog(Activity activity, View themesLayout) {
        return new MaterialDialog.Builder(activity)
                .title("Theme Picker")
                .customView(themesLayout, true)
                .negativeText("Cancel")
                .show();
    }

    /**
     * Falls back to "1.0" when the package lookup throws NameNotFoundException.
     */
    public static String getVersionName(Context context) {
        String versionName = "1.0";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
