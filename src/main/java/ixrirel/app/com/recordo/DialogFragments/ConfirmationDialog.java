/*
 * A titleless confirmation dialog showing a title, message and icon. OK runs a caller-supplied
 * Callable and then closes the dialog, while Cancel only closes it. getInstance sets the values on
 * the new object's fields, and onCreateView copies them into the inflated views.
 */
package ixrirel.app.com.recordo.DialogFragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import ixrirel.app.com.recordo.R;

public class ConfirmationDialog extends DialogFragment implements View.OnClickListener {


    Button buttonOk;
    Button buttonCancel;
    ImageView imageViewTitle;
    TextView textViewTitle;
    TextView textViewMessage;
    String title;
    String message;
    int imageResource;
    Callable onOkClicked;

    public ConfirmationDialog() {

    }

    /**
     * No arguments Bundle or saved state is used, so the values exist only on the object built
     * here.
     */
    public static ConfirmationDialog getInstance(String title, String message, int imageResource, Callable onOkClicked) {
        ConfirmationDialog confirmationDialog = new ConfirmationDialog();
        confirmationDialog.title = title;
        confirmationDialog.message = message;
        confirmationDialog.imageResource = imageResource;
        confirmationDialog.onOkClicked = onOkClicked;
        return confirmationDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_confirmation, container, false);
        // requestFeature has to run before the dialog's content is set, which is why it is called
        // while the view is being created.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        buttonOk = (Button) view.findViewById(R.id.buttonOK);
        buttonCancel = (Button) view.findViewById(R.id.buttonCancel);

        buttonOk.setOnClickListener(this);
        buttonCancel.setOnClickListener(this);

        imageViewTitle = (ImageView) view.findViewById(R.id.imageViewTitle);
        textViewTitle = (TextView) view.findViewById(R.id.textViewTitle);
        textViewMessage = (TextView) view.findViewById(R.id.textViewMessage);

        textViewTitle.setText(title);
        textViewMessage.setText(message);
        imageViewTitle.setImageResource(imageResource);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id, since both buttons share this listener.
        switch (v.getId()) {
            case R.id.buttonOK:
                // An exception from the callback is printed and the dialog still closes.
                try {
                    onOkClicked.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismiss();
                break;
            case R.id.buttonCancel:
                dismiss();
                break;
            default:
                break;
        }
    }


}
