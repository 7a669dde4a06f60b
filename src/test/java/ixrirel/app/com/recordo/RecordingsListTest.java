/*
 * Exercises the recordings list on the real screen under Robolectric, treating the table and the
 * recordings folder as the ground truth. Each test puts recordings in place through
 * RecordoTestHelper, opens the screen with start, and then acts as a user would with long clicks,
 * check buttons, the action-mode menu, dialogs and the row popup menu. After each action it
 * compares the rows the RecyclerView shows, the rows the table returns and the files in the
 * folder. The later tests call RecordoDialogs.renameTriggered, the adapter and RecordingsTable
 * directly to pin down the rules behind the list. start sets the activity field that the view
 * helpers read, so it must run first.
 */
package ixrirel.app.com.recordo;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Parcel;
import android.support.v7.app.ActionBar;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import ixrirel.app.com.recordo.Adapters.RecordingsAdapter;
import ixrirel.app.com.recordo.Database.RecordingsTable;
import ixrirel.app.com.recordo.Fragments.RecorderFragment;
import ixrirel.app.com.recordo.HelperClasses.Keys;
import ixrirel.app.com.recordo.HelperClasses.RecordoDialogs;
import ixrirel.app.com.recordo.Models.Recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The recordings list through the app as it joins itself: sync with the folder, selection mode,
 * share, delete, rename, the row menu and the two view modes.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingsListTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own helper.
     */
    private final RecordoTestHelper helper;
    /**
     * Set by start(); list, row, name and share all read it.
     */
    private ContainerActivity activity;

    public RecordingsListTest() throws Exception {
        helper = new RecordoTestHelper();
    }

    @Test
    public void openingSyncsTheListWithTheFolder() throws Exception {
        // Found keeps its file but loses its row, so opening the screen must add it back from the
        // folder.
        File found = RecordoTestHelper.addRecording("Found", 2000);
        // At this point the table holds only Found's row, so get(0) is that row; deleting it
        // leaves the file in place.
        RecordingsTable.getInstance(RecordoTestHelper.app()).deleteRecording(rows().get(0));
        RecordoTestHelper.addRecording("Kept", 1000);
        // Gone keeps its row but loses its file, so opening the screen must drop the row.
        RecordoTestHelper.addRecording("Gone", 1000).delete();
        start();

        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals("Found", name(0));
        assertEquals("Kept", name(1));
        Recording row = rows().get(0);
        assertEquals(found.getAbsolutePath(), row.getFilePath());
        // 31.29 KB fits 2000 ms at 8000 Hz in 16-bit samples: 16000 × 2 = 32000 data bytes, plus a
        // 44-byte header = 32044, and 32044 / 1024 ≈ 31.29.
        assertEquals("31.29 KB", row.getSize());
        assertEquals("00:02", row.getRunTime());
        assertEquals(8000, row.getSampleRate());
        assertEquals(View.GONE, activity.findViewById(R.id.textViewEmpty).getVisibility());
    }

    @Test
    public void checkingRowsRunsTheSelectionMode() throws Exception {
        start("A", "B", "C");
        // A long click starts the selection mode with that row already checked.
        row(0).performLongClick();
        helper.settle();
        ActionMode mode = fragment().getActionMode();
        View modeBar = activity.findViewById(android.support.v7.appcompat.R.id.action_context_bar);
        assertEquals(View.VISIBLE, modeBar.getVisibility());
        // The mode title reads checked count / total rows.
        assertEquals("1/3", mode.getTitle());
        // Rename is offered only while exactly one row is checked.
        assertTrue(mode.getMenu().findItem(R.id.action_rename).isVisible());

        row(1).findViewById(R.id.buttonChecked).performClick();
        assertEquals("2/3", mode.getTitle());
        assertFalse(mode.getMenu().findItem(R.id.action_rename).isVisible());

        mode.getMenu().performIdentifierAction(R.id.action_selectAll, 0);
        assertEquals("3/3", mode.getTitle());
        // Select all hides itself once every row is checked.
        assertFalse(mode.getMenu().findItem(R.id.action_selectAll).isVisible());

        // All three rows are checked here, so clicking each unchecks it, and unchecking the last
        // one ends the mode and hides the bar.
        for (int i = 0; i < 3; i++)
            row(i).findViewById(R.id.buttonChecked).performClick();
        helper.settle();
        assertEquals(View.GONE, modeBar.getVisibility());
    }

    @Test
    public void shareCarriesTheCheckedFiles() throws Exception {
        // Registers one activity that accepts single and multiple audio/wav sends, so the share
        // submenu has a target to pick.
        ComponentName target = new ComponentName("org.example.share", "org.example.share.Receive");
        ShadowPackageManager packageManager = shadowOf(RecordoTestHelper.app().getPackageManager());
        packageManager.addActivityIfNotPresent(target);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addAction(Intent.ACTION_SEND_MULTIPLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("audio/wav");
        packageManager.addIntentFilterForActivity(target, filter);
        start("A", "B", "C");

        row(0).performLongClick();
        // Row 0 is C, the last name given, because the list shows the newest first; a single
        // checked file goes out as ACTION_SEND with one Uri.
        Intent one = share();
        assertEquals(Intent.ACTION_SEND, one.getAction());
        assertEquals(Uri.fromFile(new File(RecordoTestHelper.recordingsFolder(), "C.wav")), one.getParcelableExtra(Intent.EXTRA_STREAM));

        row(1).findViewById(R.id.buttonChecked).performClick();
        Intent two = share();
        // Two or more checked files switch the action to ACTION_SEND_MULTIPLE with a list of Uris.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, two.getAction());
        assertEquals(2, two.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        fragment().getActionMode().getMenu().performIdentifierAction(R.id.action_selectAll, 0);
        assertEquals(3, share().getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    /** Picks the share target from the share item's menu; returns the intent as the target gets it. */
    private Intent share() {
        MenuItem share = fragment().getActionMode().getMenu().findItem(R.id.action_share);
        fragment().getActionMode().getMenu().performIdentifierAction(R.id.action_share, 0);
        // Item 0 of the share submenu is picked as the target.
        share.getSubMenu().performIdentifierAction(share.getSubMenu().getItem(0).getItemId(), 0);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        // Writing the intent to a Parcel and reading it back passes its extras through the
        // marshalling that a receiving app would see, so the checks run on the unparcelled Uris.
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        // The read must start from position 0; otherwise createFromParcel would begin at the end
        // of what was written.
        parcel.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void deleteFromTheSelectionAsksThenRemovesTheChecked() throws Exception {
        start("A", "B", "C");
        row(0).performLongClick();
        row(1).findViewById(R.id.buttonChecked).performClick();

        fragment().getActionMode().getMenu().performIdentifierAction(R.id.action_delete, 0);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The dialog lists the checked names in list order, newest first: C, then B.
        assertEquals("Delete 2 recordings?", dialog.getTitleView().getText().toString());
        assertEquals("C", dialog.getListView().getAdapter().getItem(0).toString());
        assertEquals("B", dialog.getListView().getAdapter().getItem(1).toString());
        // Cancelling leaves the list, the table and the selection mode untouched, so the same mode
        // serves the second delete below.
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals(3, list().getAdapter().getItemCount());
        assertEquals(3, rows().size());

        // Confirming removes both rows from the list and the table and deletes both files, leaving
        // only A.
        fragment().getActionMode().getMenu().performIdentifierAction(R.id.action_delete, 0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        helper.settle();
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("A", name(0));
        assertEquals(1, rows().size());
        assertFalse(new File(RecordoTestHelper.recordingsFolder(), "C.wav").exists());
        assertFalse(new File(RecordoTestHelper.recordingsFolder(), "B.wav").exists());
    }

    @Test
    public void renameFromTheSelectionRenamesFileAndRow() throws Exception {
        start("A", "B");
        row(0).performLongClick();

        fragment().getActionMode().getMenu().performIdentifierAction(R.id.action_rename, 0);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The dialog's custom view is the name field, filled in with the current name.
        EditText input = (EditText) dialog.getCustomView();
        assertEquals("B", input.getText().toString());
        // The selection spans one character, the length of the name B.
        assertEquals(1, input.getSelectionEnd() - input.getSelectionStart());
        input.setText("Talk");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        helper.settle();

        assertEquals("File renamed to Talk", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(RecordoTestHelper.recordingsFolder(), "Talk.wav").exists());
        assertFalse(new File(RecordoTestHelper.recordingsFolder(), "B.wav").exists());
        assertEquals("Talk", rows().get(0).getFileName());
        // The rename reaches the file, the table row and the visible row.
        assertEquals("Talk", name(0));
    }

    @Test
    public void rowMenuDeletesRenamesAndShowsDetails() throws Exception {
        start("A", "B");
        File b = new File(RecordoTestHelper.recordingsFolder(), "B.wav");

        // Row 0 is B, the newest recording.
        rowMenu(0, R.id.action_details);
        MaterialDialog details = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("B details...", details.getTitleView().getText().toString());
        // The details size is formatted differently from the row size, with one decimal and a
        // lowercase kB; 1000 ms at 8000 Hz is 16044 bytes, and 16044 / 1024 ≈ 15.7.
        assertEquals("File Path : " + b.getAbsolutePath() + "\nFile Size : 15.7 kB", details.getContentView().getText().toString());

        rowMenu(0, R.id.action_rename);
        MaterialDialog rename = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.getCustomView()).setText("Talk");
        rename.getActionButton(DialogAction.POSITIVE).performClick();
        helper.settle();
        assertEquals("Talk", name(0));

        rowMenu(0, R.id.action_delete);
        MaterialDialog delete = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The single-row delete title quotes the current name, which also shows that the rename
        // above reached the row's model.
        assertEquals("Delete \"Talk\"?", delete.getTitleView().getText().toString());
        delete.getActionButton(DialogAction.POSITIVE).performClick();
        helper.settle();
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("A", name(0));
        assertFalse(new File(RecordoTestHelper.recordingsFolder(), "Talk.wav").exists());
        assertEquals(1, rows().size());
    }

    /**
     * Opens the row's popup from its more icon and calls the popup's listener with the chosen
     * item, as a menu pick would.
     */
    private void rowMenu(int position, int item) {
        row(position).findViewById(R.id.imageViewMore).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    @Test
    public void scrollingPastTheRecorderShowsTheListAndUpOrAPullComesBack() throws Exception {
        start("A");
        ActionBar actionBar = activity.getSupportActionBar();
        View recorder = activity.findViewById(R.id.viewGroupRecorder);

        // Scrolling the outer view by the recorder's height moves past the recorder, which
        // switches the bar to the list title with an up arrow.
        activity.findViewById(R.id.customScrollView).scrollTo(0, recorder.getHeight());
        helper.settle();
        assertEquals(activity.getString(R.string.all_recordings), actionBar.getTitle());
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // Up scrolls back to the top and restores the app title and the plain bar.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        helper.settle();
        assertEquals("Recordo", actionBar.getTitle());
        assertFalse((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(0, activity.findViewById(R.id.customScrollView).getScrollY());

        activity.findViewById(R.id.customScrollView).scrollTo(0, recorder.getHeight());
        helper.settle();
        assertEquals(activity.getString(R.string.all_recordings), actionBar.getTitle());
        // A downward drag on the list, from y 100 to y 400, is the other way back to the recorder.
        RecordoTestHelper.swipe(list(), 50, 100, 50, 400);
        helper.settle();
        assertEquals("Recordo", actionBar.getTitle());
        assertEquals(0, activity.findViewById(R.id.customScrollView).getScrollY());
    }

    // The rules the list rests on.

    @Test
    public void renameRefusesBlankAndTakenNamesAndAcceptsTheSameName() throws Exception {
        start("A", "B");
        RecordingsAdapter adapter = (RecordingsAdapter) list().getAdapter();
        Recording b = adapter.getDataSet().get(0);

        // A name that is blank after trimming is refused without a toast.
        assertFalse(RecordoDialogs.renameTriggered("B", "   ", null, fragment(), adapter, b));
        // A name that another row already holds is refused with a toast.
        assertFalse(RecordoDialogs.renameTriggered("B", "A", null, fragment(), adapter, b));
        assertEquals("File name already exists...", ShadowToast.getTextOfLatestToast());
        // Trimming turns " B " into the current name, which is accepted without touching the file.
        assertTrue(RecordoDialogs.renameTriggered("B", " B ", null, fragment(), adapter, b));
        // The count of 1 shows that only the taken-name refusal showed a toast.
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(new File(RecordoTestHelper.recordingsFolder(), "B.wav").exists());
        assertEquals("B", rows().get(0).getFileName());

        // The new name is trimmed before the file and the row take it.
        assertTrue(RecordoDialogs.renameTriggered("B", " Talk ", null, fragment(), adapter, b));
        assertEquals("Talk", rows().get(0).getFileName());
        assertTrue(rows().get(0).getFilePath().endsWith("/Talk.wav"));

        // No folder "In" exists, so the file can't take that name and the row keeps its own.
        Recording talk = adapter.getDataSet().get(0);
        assertFalse(RecordoDialogs.renameTriggered("Talk", "In/Out", null, fragment(), adapter, talk));
        assertEquals("Can't rename file to In/Out", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(RecordoTestHelper.recordingsFolder(), "Talk.wav").exists());
        assertEquals("Talk", rows().get(0).getFileName());
        // Both the table row and the adapter's data set keep the old name, so a failed rename
        // leaves them in step.
        assertEquals("Talk", adapter.getDataSet().get(0).getFileName());
    }

    @Test
    public void deleteTitleCountsTheCheckedAndNamesAll() throws Exception {
        start("A", "B", "C");
        row(0).performLongClick();
        // One checked row gives the singular; two give the plural with the count; with every row
        // checked the title says all.
        assertEquals("Delete 1 recording?", deleteTitle());
        row(1).findViewById(R.id.buttonChecked).performClick();
        assertEquals("Delete 2 recordings?", deleteTitle());
        fragment().getActionMode().getMenu().performIdentifierAction(R.id.action_selectAll, 0);
        assertEquals("Delete all recordings?", deleteTitle());
    }

    private String deleteTitle() {
        fragment().getActionMode().getMenu().performIdentifierAction(R.id.action_delete, 0);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The dialog is dismissed so the next call opens a fresh one; its title view keeps its
        // text after dismissal.
        dialog.dismiss();
        return dialog.getTitleView().getText().toString();
    }

    @Test
    public void checksAreKeptByRecordingIdNotByRow() throws Exception {
        start("A", "B", "C");
        RecordingsAdapter adapter = (RecordingsAdapter) list().getAdapter();
        row(0).performLongClick();
        // Recordings get IDs 1, 2 and 3 in the order A, B, C, and the list shows the newest first,
        // so row 0 is C (ID 3) and row 2 is A (ID 1).
        row(2).findViewById(R.id.buttonChecked).performClick();
        SparseBooleanArray checked = adapter.getCheckedItems();
        assertEquals(2, adapter.getCheckedCount());
        // The checked array is keyed by recording ID, not by row position.
        assertTrue(checked.get(3) && checked.get(1));

        row(0).findViewById(R.id.buttonChecked).performClick();
        assertEquals(1, adapter.getCheckedCount());
        // Unchecking C (ID 3) leaves ID 1 as the only key.
        assertEquals(1, checked.keyAt(0));
        assertEquals("1/3", fragment().getActionMode().getTitle());
    }

    @Test
    public void recordingsTableAddsSelectsUpdatesAndDeletesRows() throws Exception {
        RecordingsTable table = RecordingsTable.getInstance(RecordoTestHelper.app());
        RecordoTestHelper.addRecording("A", 1000);
        RecordoTestHelper.addRecording("B", 2000);
        RecordoTestHelper.addRecording("A", 1000);
        // The third call repeats A, yet the count stays 2, so a second A adds no row.
        assertEquals(2, table.getRecordingsCount());
        assertEquals(java.util.Arrays.asList("A", "B"), table.selectColumn("FileName"));

        // MAX(ID) picks the newest row, which is B with ID 2.
        Recording b = table.selectRecordings("SELECT *  FROM Recordings WHERE ID = (SELECT MAX(ID)  FROM Recordings);").get(0);
        assertEquals("B", b.getFileName());
        b.setFileName("Talk");
        // updateRecording returns the number of rows changed: 1 for B's ID, and 0 once the ID is
        // 99 and matches no row.
        assertEquals(1, table.updateRecording(b));
        assertEquals("Talk", table.selectRecordings("SELECT * FROM Recordings WHERE ID=" + b.getID()).get(0).getFileName());
        b.setID(99);
        assertEquals(0, table.updateRecording(b));

        // ID 1 is A; deleting it leaves only the renamed B.
        table.deleteRecording(table.selectRecordings("SELECT * FROM Recordings WHERE ID=1").get(0));
        assertEquals(java.util.Arrays.asList("Talk"), table.selectColumn("FileName"));
        table.deleteAllRecordings();
        assertEquals(0, table.getRecordingsCount());
    }

    /** Lists the recordings, oldest first given, then opens the screen. */
    private void start(String... names) throws Exception {
        // Each name is added in the order given, so the last one is the newest and shows as row 0.
        for (String name : names)
            RecordoTestHelper.addRecording(name, 1000);
        start();
    }

    private RecorderFragment fragment() {
        // Takes the fragment from the controller of the screen that start opened last.
        return RecordoTestHelper.fragment(helper.controller);
    }

    private void start() {
        activity = helper.startApp().get();
    }

    private RecyclerView list() {
        return (RecyclerView) activity.findViewById(R.id.recyclerViewRecordings);
    }

    private View row(int position) {
        // Children are the laid-out rows, so position is a place on screen, not an index into the
        // table.
        return list().getChildAt(position);
    }

    private String name(int position) {
        return ((TextView) row(position).findViewById(R.id.textViewRecordingName)).getText().toString();
    }

    /**
     * Reads the table directly, apart from whatever the list shows.
     */
    private static List<Recording> rows() {
        return RecordingsTable.getInstance(RecordoTestHelper.app()).selectRecordings(Keys.QUERY_ALL_RECORDINGS);
    }
}
