package ixrirel.app.com.recordo.DialogFragments;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import ixrirel.app.com.recordo.HelperClasses.Renaming;
import ixrirel.app.com.recordo.R;

public class RenameDialogFragment extends DialogFragment {

    /**
     * Holds the most recent instance so it can be handed to the renaming callback; it is reset in
     * onCreateView to survive recreation, after the recreated fragment has taken its callback.
     */
    static RenameDialogFragment renameDialogFragment;
    Button buttonOk, buttonCancel;
    EditText editText;
    InputMethodManager inputMethodManager;
    Renaming renaming;
    String oldText;

    public RenameDialogFragment() {

    }

    public static RenameDialogFragment getInstance(Renaming renaming, String old) {
        renameDialogFragment = new RenameDialogFragment();
        renameDialogFragment.renaming = renaming;
        renameDialogFragment.oldText = old;
        return renameDialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_rename, container, false);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Recreated through the empty constructor: the old name comes back from the saved state,
        // and the callback from the instance it replaces, while that one is still held.
        if (savedInstanceState != null) {
            oldText = savedInstanceState.getString("OldText");
            if (renameDialogFragment != null)
                renaming = renameDialogFragment.renaming;
        }
        renameDialogFragment = this;
        editText = (EditText) view.findViewById(R.id.editTextDialog);
        editText.setText(oldText);
        // Selects the whole old name so typing replaces it; oldText must not be null.
        editText.setSelection(0, oldText.length());
        editText.requestFocus();
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        buttonOk = (Button) view.findViewById(R.id.buttonOK);
        buttonOk.setOnClickListener(onClickListener);
        buttonCancel = (Button) view.findViewById(R.id.buttonCancel);
        buttonCancel.setOnClickListener(onClickListener);
        return view;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("OldText", oldText);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.buttonOK:
                    if (renaming != null) {
                        // keep the dialog open when the rename was rejected
                        if (!renaming.renameTriggered(oldText, editText.getText().toString(), renameDialogFragment)) {
                            break;
                        }
                        dismiss();
                    }
                    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    dismiss();
                    break;
                case R.id.buttonCancel:
                    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    };

}
