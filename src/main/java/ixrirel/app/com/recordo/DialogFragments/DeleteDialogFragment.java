/*
 * A confirmation dialog listing recordings selected in a SparseBooleanArray keyed by recording ID.
 * On OK it deletes them from the Recordings table and through each Recording's own delete, then
 * runs the caller's Callable. When neither a single recording nor a title is set, onCreateView
 * loads all rows, keeps those whose ID is marked true, and fills both the name list and
 * selectedRecordings, which onClick later walks. Title and message fall back to fixed defaults
 * when unset, and the checked IDs, title and message are saved for recreation.
 */
package ixrirel.app.com.recordo.DialogFragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.view.ActionMode;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ixrirel.app.com.recordo.Database.RecordingsTable;
import ixrirel.app.com.recordo.Models.Recording;
import ixrirel.app.com.recordo.R;

public class DeleteDialogFragment extends DialogFragment implements View.OnClickListener {


    Button buttonCancel;
    Button buttonDelete;
    TextView textViewDeletion;
    TextView textViewTitle;
    private ActionMode mode;
    /**
     * Maps recording IDs to selection flags; only IDs mapped to true are listed, deleted or saved.
     */
    private SparseBooleanArray checkedItems;
    private String message;
    private String title;
    /**
     * Filled in onCreateView from the table lookup, and OK deletes exactly these.
     */
    private List<Recording> selectedRecordings;
    private Recording recording;
    private Callable<Void> itemsDeletedMethod;
    ListView listViewSelectedRecordings;
    private String tagName;

    public DeleteDialogFragment() {
    }

    public static DeleteDialogFragment getInstance(ActionMode mode, SparseBooleanArray checkedItems, Callable<Void> itemsDeletedMethod) {
        DeleteDialogFragment deleteDialogFragment = new DeleteDialogFragment();
        deleteDialogFragment.itemsDeletedMethod = itemsDeletedMethod;
        deleteDialogFragment.mode = mode;
        deleteDialogFragment.checkedItems = checkedItems;
        deleteDialogFragment.selectedRecordings = new ArrayList<>();
        return deleteDialogFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_delete, container, false);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A fragment recreated through the empty constructor gets back what onSaveInstanceState
        // kept. The callback and the action mode can't be kept.
        if (savedInstanceState != null) {
            checkedItems = new SparseBooleanArray();
            // Only true entries were saved, so each restored ID is put back as true.
            // selectedRecordings is emptied because the lookup below can refill it.
            for (int id : savedInstanceState.getIntegerArrayList("CheckedItems"))
                checkedItems.put(id, true);
            title = savedInstanceState.getString("Title");
            message = savedInstanceState.getString("Message");
            selectedRecordings = new ArrayList<>();
        }

        buttonCancel = (Button) view.findViewById(R.id.buttonDeleteCancel);
        buttonCancel.setOnClickListener(this);


        buttonDelete = (Button) view.findViewById(R.id.buttonDeleteOK);
        buttonDelete.setOnClickListener(this);

        textViewDeletion = (TextView) view.findViewById(R.id.textViewDeletion);
        textViewDeletion.setText(message == null ? "These Recordings can't be recovered once deleted." : message);

        textViewTitle = (TextView) view.findViewById(R.id.textViewDeletionTitle);
        textViewTitle.setText(title == null ? "Delete?" : title);

        listViewSelectedRecordings = (ListView) view.findViewById(R.id.listViewSelectedRecordings);


        // A set recording takes priority over both the checked IDs and the title check.
        if (recording != null) {
            List<String> recordingNameList = new ArrayList<>();
            recordingNameList.add(recording.getFileName());
            if (textViewTitle != null) {
                textViewTitle.setText("Delete recording?");
            }
            if (listViewSelectedRecordings != null) {

                listViewSelectedRecordings.setAdapter(new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_list_item_1, android.R.id.text1, recordingNameList));
            }

        } else if (title == null) {

            // The table is read only when no title was set. A title from setTitleMessage skips the
            // lookup, leaving the list empty and giving OK nothing in selectedRecordings to
            // delete.
            int numberOfChecked = 0;
            List<String> recordingNameList = new ArrayList<>();

            // Rows come newest ID first, so names appear in descending ID order whatever order the
            // IDs were checked in.
            List<Recording> recordingList = RecordingsTable.getInstance(getActivity()).selectRecordings(
                    "SELECT  * FROM " + "Recordings" +
                            " ORDER BY " + "ID" + " DESC");

            for (Recording myRecording : recordingList) {
                if (checkedItems.get(myRecording.getID(), false)) {
                    recordingNameList.add(myRecording.getFileName());
                    selectedRecordings.add(myRecording);
                    numberOfChecked++;
                }
            }
            if (textViewTitle != null) {
                // Example: checkedItems {3: true, 7: true, 9: false} against rows 9, 7, 5, 3 lists
                // 7 and 3, counts 2 and gives the title "Delete 2 recordings?". One match, or
                // none, gives "Delete recording?".
                textViewTitle.setText(numberOfChecked > 1 ? "Delete " + numberOfChecked + " recordings?" : "Delete recording?");
            }
            if (listViewSelectedRecordings != null) {
                listViewSelectedRecordings.setAdapter(new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_list_item_1, android.R.id.text1, recordingNameList));
            }
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonDeleteOK:
                RecordingsTable recordingsTable = RecordingsTable.getInstance(getActivity());
                // Each recording's table row is removed first, then the Recording's own delete
                // runs.
                for (Recording myRecording : selectedRecordings) {
                    recordingsTable.deleteRecording(myRecording);
                    myRecording.delete();
                }
                // The callback runs after all deletions. If it throws, the error is printed and
                // the dialog still closes.
                try {
                    itemsDeletedMethod.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                dismiss();
                break;
            case R.id.buttonDeleteCancel:
                dismiss();
                break;
            default:
                break;
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ArrayList<Integer> checkedIds = new ArrayList<>();
        // Only IDs whose flag is true are kept, so {3: true, 9: false} saves [3].
        for (int i = 0; i < checkedItems.size(); i++)
            if (checkedItems.valueAt(i))
                checkedIds.add(checkedItems.keyAt(i));
        outState.putIntegerArrayList("CheckedItems", checkedIds);
        outState.putString("Title", title);
        outState.putString("Message", message);
    }

    public void setMode(ActionMode mode) {
        this.mode = mode;
    }

    /**
     * Replaces the default message, and takes effect only if called before the view is created.
     */
    public void setTextMessage(String message) {
        this.message = message;
    }

    /**
     * Must be set before onCreateView to show, and is also saved in onSaveInstanceState.
     */
    public void setTitleMessage(String title) {
        this.title = title;
    }
}
