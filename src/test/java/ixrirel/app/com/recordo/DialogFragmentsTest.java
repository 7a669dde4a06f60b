/*
 * Robolectric tests that show the confirmation, delete and rename dialog fragments from a bare
 * FragmentActivity and press their buttons. Each test shows a dialog, runs the main looper so it
 * is attached, and reads its views through getDialog. Callbacks append to the calls list, so a
 * test can check both what a dialog shows and how often its hook ran. Delete tests count rows
 * through RecordingsTable, and the last test rewrites the database into an older schema and
 * relaunches the app.
 */
package ixrirel.app.com.recordo;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.FragmentActivity;
import android.util.SparseBooleanArray;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ixrirel.app.com.recordo.Database.RecordingsTable;
import ixrirel.app.com.recordo.DialogFragments.ConfirmationDialog;
import ixrirel.app.com.recordo.DialogFragments.DeleteDialogFragment;
import ixrirel.app.com.recordo.DialogFragments.RenameDialogFragment;
import ixrirel.app.com.recordo.HelperClasses.Renaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * The dialog fragments a caller shows from its own activity, and the database upgrade.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogFragmentsTest {
    private final RecordoTestHelper helper;
    /**
     * Host for the dialogs: rename is shown through its framework getFragmentManager, while
     * confirmation and delete use getSupportFragmentManager.
     */
    private final FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    /**
     * Every callback appends here. JUnit builds a new instance for each test, so the list starts
     * empty in every test.
     */
    private final List<String> calls = new ArrayList<>();

    public DialogFragmentsTest() throws Exception {
        helper = new RecordoTestHelper();
    }

    @Test
    public void confirmationShowsItsTextsAndRunsTheCallableOnOk() {
        // The last argument is what OK runs; here it records "ok".
        ConfirmationDialog dialog = ConfirmationDialog.getInstance("Erase?", "All of it.", R.drawable.stop_flat, () -> calls.add("ok"));
        dialog.show(caller.getSupportFragmentManager(), "confirm");
        // Running the main looper lets the pending show transaction attach the dialog, so
        // getDialog returns it.
        idleMainLooper();
        Dialog shown = dialog.getDialog();
        assertEquals("Erase?", ((TextView) shown.findViewById(R.id.textViewTitle)).getText().toString());
        assertEquals("All of it.", ((TextView) shown.findViewById(R.id.textViewMessage)).getText().toString());
        // The title icon is matched by the drawable resource it was created from, read through
        // Robolectric's shadow.
        assertEquals(R.drawable.stop_flat, shadowOf(((ImageView) shown.findViewById(R.id.imageViewTitle)).getDrawable()).getCreatedFromResId());

        // OK must run the callable exactly once and close the dialog.
        shown.findViewById(R.id.buttonOK).performClick();
        idleMainLooper();
        assertEquals(1, calls.size());
        assertFalse(shown.isShowing());

        // A second dialog under the same tag checks Cancel: the count stays at 1 and the dialog
        // closes.
        ConfirmationDialog cancelled = ConfirmationDialog.getInstance("Erase?", "All of it.", R.drawable.stop_flat, () -> calls.add("ok"));
        cancelled.show(caller.getSupportFragmentManager(), "confirm");
        idleMainLooper();
        cancelled.getDialog().findViewById(R.id.buttonCancel).performClick();
        idleMainLooper();
        assertEquals(1, calls.size());
        // After Cancel the dialog may already be detached, so either a null dialog or one that is
        // not showing passes.
        assertFalse(cancelled.getDialog() != null && cancelled.getDialog().isShowing());
    }

    @Test
    public void deleteListsTheCheckedAndDeletesThemOnDelete() throws Exception {
        // Rows are added A, B, C. The assertions below show checked positions 1 and 2 listing B
        // then A, so positions count from the newest, C at 0.
        File a = RecordoTestHelper.addRecording("A", 1000);
        File b = RecordoTestHelper.addRecording("B", 1000);
        RecordoTestHelper.addRecording("C", 1000);
        SparseBooleanArray checked = new SparseBooleanArray();
        checked.put(1, true);
        checked.put(2, true);

        // The title counts the checked entries; two gives the plural form.
        Dialog shown = showDelete(checked);
        assertEquals("Delete 2 recordings?", ((TextView) shown.findViewById(R.id.textViewDeletionTitle)).getText().toString());
        ListView names = (ListView) shown.findViewById(R.id.listViewSelectedRecordings);
        assertEquals("B", names.getAdapter().getItem(0));
        assertEquals("A", names.getAdapter().getItem(1));
        // Cancel closes without deleting, so all three rows remain.
        shown.findViewById(R.id.buttonDeleteCancel).performClick();
        idleMainLooper();
        assertFalse(shown.isShowing());
        assertEquals(3, RecordingsTable.getInstance(caller).getRecordingsCount());

        // The same selection is shown again and confirmed: the callable runs once, two rows go and
        // both WAV files leave the disk, leaving only C.
        shown = showDelete(checked);
        shown.findViewById(R.id.buttonDeleteOK).performClick();
        idleMainLooper();
        assertFalse(shown.isShowing());
        assertEquals(1, calls.size());
        assertEquals(1, RecordingsTable.getInstance(caller).getRecordingsCount());
        assertFalse(a.exists() || b.exists());
    }

    @Test
    public void deleteTextsCanBeReplaced() {
        // The texts are set before show; the asserts check that they replace the default title and
        // message once the dialog is built.
        DeleteDialogFragment dialog = DeleteDialogFragment.getInstance(null, new SparseBooleanArray(), () -> null);
        dialog.setTitleMessage("Remove the takes?");
        dialog.setTextMessage("They go for good.");
        dialog.show(caller.getSupportFragmentManager(), "delete");
        idleMainLooper();
        assertEquals("Remove the takes?", ((TextView) dialog.getDialog().findViewById(R.id.textViewDeletionTitle)).getText().toString());
        assertEquals("They go for good.", ((TextView) dialog.getDialog().findViewById(R.id.textViewDeletion)).getText().toString());
    }

    @Test
    public void renameHandsTheNameOnAndClosesOnlyWhenAccepted() {
        // A one-element array lets the anonymous Renaming read a flag the test flips later.
        final boolean[] accept = {false};
        Renaming renaming = renaming(accept);
        RenameDialogFragment dialog = RenameDialogFragment.getInstance(renaming, "Old");
        dialog.show(caller.getFragmentManager(), "rename");
        idleMainLooper();
        Dialog shown = dialog.getDialog();
        EditText input = (EditText) shown.findViewById(R.id.editTextDialog);
        assertEquals("Old", input.getText().toString());
        // All three characters of "Old" must be selected, so typing replaces the whole name.
        assertEquals(3, input.getSelectionEnd() - input.getSelectionStart());

        // With accept false the hook still runs, but its false answer keeps the dialog open.
        input.setText("Taken");
        shown.findViewById(R.id.buttonOK).performClick();
        idleMainLooper();
        assertTrue(shown.isShowing());

        // Now the hook returns true and the dialog closes; calls holds both attempts in order.
        accept[0] = true;
        input.setText("New");
        shown.findViewById(R.id.buttonOK).performClick();
        idleMainLooper();
        assertFalse(shown.isShowing());
        assertEquals("[Old>Taken, Old>New]", calls.toString());

        // Cancel must close without calling renameTriggered, so the count stays at 2.
        RenameDialogFragment cancelled = RenameDialogFragment.getInstance(renaming, "Old");
        cancelled.show(caller.getFragmentManager(), "rename");
        idleMainLooper();
        cancelled.getDialog().findViewById(R.id.buttonCancel).performClick();
        idleMainLooper();
        assertEquals(2, calls.size());
    }

    @Test
    public void deleteAndRenameComeBackWhenTheActivityIsRecreated() throws Exception {
        // With A then B added, position 1 is A, because positions again run newest first.
        File a = RecordoTestHelper.addRecording("A", 1000);
        RecordoTestHelper.addRecording("B", 1000);
        SparseBooleanArray checked = new SparseBooleanArray();
        checked.put(1, true);
        // A separate controller lets this activity be recreated while both dialogs are showing.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        DeleteDialogFragment.getInstance(null, checked, () -> null).show(controller.get().getSupportFragmentManager(), "delete");
        RenameDialogFragment.getInstance(renaming(new boolean[]{true}), "Old").show(controller.get().getFragmentManager(), "rename");
        idleMainLooper();

        // Recreation replaces the fragments, so the tag lookups below find new instances. Whatever
        // they show must be carried across by the fragments themselves.
        controller.recreate();
        idleMainLooper();
        Dialog delete = ((DeleteDialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("delete")).getDialog();
        assertEquals("A", ((ListView) delete.findViewById(R.id.listViewSelectedRecordings)).getAdapter().getItem(0));
        delete.findViewById(R.id.buttonDeleteOK).performClick();
        idleMainLooper();
        assertFalse(a.exists());
        assertEquals(1, RecordingsTable.getInstance(caller).getRecordingsCount());

        Dialog rename = ((RenameDialogFragment) controller.get().getFragmentManager().findFragmentByTag("rename")).getDialog();
        EditText input = (EditText) rename.findViewById(R.id.editTextDialog);
        assertEquals("Old", input.getText().toString());
        input.setText("New");
        rename.findViewById(R.id.buttonOK).performClick();
        // Only the Renaming made above writes "Old>New" into calls, so the restored dialog still
        // reaches that hook. It runs inside performClick, so no looper pass is needed.
        assertEquals("[Old>New]", calls.toString());
    }

    @Test
    public void emptySelectionDeletesNothing() throws Exception {
        File a = RecordoTestHelper.addRecording("A", 1000);
        // An empty selection still shows the dialog, with the singular title and an empty list; OK
        // then removes neither the file nor the row.
        Dialog shown = showDelete(new SparseBooleanArray());
        assertEquals("Delete recording?", ((TextView) shown.findViewById(R.id.textViewDeletionTitle)).getText().toString());
        assertEquals(0, ((ListView) shown.findViewById(R.id.listViewSelectedRecordings)).getAdapter().getCount());
        shown.findViewById(R.id.buttonDeleteOK).performClick();
        idleMainLooper();
        assertTrue(a.exists());
        assertEquals(1, RecordingsTable.getInstance(caller).getRecordingsCount());
    }

    @Test
    public void upgradeFromAnOlderDatabaseKeepsTheAppWorking() throws Exception {
        // The row is dropped so only the WAV file remains; the database is then closed so it can
        // be rewritten directly.
        File wav = RecordoTestHelper.addRecording("Kept", 1000);
        RecordingsTable.getInstance(caller).deleteAllRecordings();
        helper.closeDatabase();
        // The database is opened by file name, and its table is replaced by a version-1 shape
        // holding only ID and FileName, so the app's next open must upgrade it.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(caller.getDatabasePath("RecordoDatabase"), null);
        old.execSQL("DROP TABLE Recordings");
        old.execSQL("CREATE TABLE Recordings (ID INTEGER PRIMARY KEY, FileName TEXT)");
        old.setVersion(1);
        old.close();

        // The list shows one item although the row was deleted, so the relaunch rebuilds it from
        // the WAV left in the folder and stores its absolute path. "Kept" does not use the
        // Recording#N pattern, so the default name stays Recording#1.
        ContainerActivity activity = helper.startApp().get();
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) activity.findViewById(R.id.recyclerViewRecordings);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(wav.getAbsolutePath(), RecordingsTable.getInstance(activity).selectColumn("FilePath").get(0));
        assertEquals("Recording#1", ((EditText) activity.findViewById(R.id.editTextRecordingName)).getText().toString());
    }

    /** Notes each name it is handed and accepts it when accept[0] is true. */
    private Renaming renaming(final boolean[] accept) {
        // showRenameDialog is empty because each test opens the dialog itself.
        return new Renaming() {
            @Override
            public void showRenameDialog(String oldName) {
            }

            @Override
            public boolean renameTriggered(String oldName, String newName, RenameDialogFragment renameDialog) {
                calls.add(oldName + ">" + newName);
                return accept[0];
            }
        };
    }

    /**
     * Builds a new delete dialog whose callable records "deleted" and returns null, shows it on
     * the caller and runs the looper before returning the built Dialog.
     */
    private Dialog showDelete(SparseBooleanArray checked) {
        DeleteDialogFragment dialog = DeleteDialogFragment.getInstance(null, checked, () -> {
            calls.add("deleted");
            return null;
        });
        dialog.show(caller.getSupportFragmentManager(), "delete");
        idleMainLooper();
        return dialog.getDialog();
    }
}
