/*
 * Binds a list of Recording objects to RecyclerView rows inside RecorderFragment and tracks two
 * kinds of state. One is a single selected recording, matched by file path and read back from the
 * fragment on every bind; the other is a set of checked recordings keyed by ID for
 * multi-selection. A tap with nothing checked reports recordingClicked. Otherwise the tap toggles
 * a check, as a long press or a tap on the number button does, and each toggle reports the whole
 * checked set through recordingLongClicked. The overflow menu hands delete, rename and details to
 * RecordoDialogs along with this adapter.
 */
package ixrirel.app.com.recordo.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.List;

import ixrirel.app.com.recordo.Fragments.RecorderFragment;
import ixrirel.app.com.recordo.HelperClasses.Keys;
import ixrirel.app.com.recordo.HelperClasses.RecordoDialogs;
import ixrirel.app.com.recordo.HelperClasses.RecordoOperations;
import ixrirel.app.com.recordo.HelperClasses.RecyclerViewItemEnabler;
import ixrirel.app.com.recordo.Models.Recording;
import ixrirel.app.com.recordo.R;

public class RecordingsAdapter extends RecyclerView.Adapter<RecordingsAdapter.RecordingsViewHolder> implements RecyclerViewItemEnabler {
    private final RecorderFragment recorderFragment;
    private final RecordingListenerCallback recordingListenerCallback;
    private final Context context;
    /**
     * Light typeface, loaded once here and reused for the run time and date texts of every row.
     */
    Typeface typeface;
    int colorPrimaryDark;
    /**
     * Points to this adapter, so the anonymous listeners can pass it to RecordoDialogs.
     */
    RecordingsAdapter recordingsAdapter;
    Drawable drawableOuterCircle;
    Drawable drawableOuterCircleChecked;
    private List<Recording> dataSet;
    private boolean mAllEnabled = true;
    /**
     * File path of the selected recording; an empty string means nothing is selected.
     * onBindViewHolder overwrites it from the fragment on every bind.
     */
    private String selectedRecording = "";
    /**
     * Keys are recording IDs, not adapter positions; an entry exists only while checked, so size()
     * is the checked count.
     */
    private SparseBooleanArray checkedItems = new SparseBooleanArray();

    /**
     * Needs the fragment to be attached, because the context, assets and theme colours all come
     * from its activity.
     */
    public RecordingsAdapter(RecorderFragment recorderFragment, List<Recording> dataSet, RecordingListenerCallback recordingListenerCallback) {
        this.dataSet = dataSet;
        this.recorderFragment = recorderFragment;
        this.recordingListenerCallback = recordingListenerCallback;
        this.context = recorderFragment.getActivity();
        typeface = Typeface.createFromAsset(context.getAssets(), "Roboto-Light.ttf");
        colorPrimaryDark = RecordoOperations.getPrimaryColorDarkFromSelectedTheme(recorderFragment.getActivity());
        recordingsAdapter = this;
        drawableOuterCircle = RecordoOperations.getCircularStrokeDrawable(context);
        drawableOuterCircleChecked = RecordoOperations.getCircularFilledDrawable(context);
    }

    @Override
    public RecordingsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_recording, parent, false);
        return RecordingsViewHolder.newInstance(rootView);
    }

    /**
     * The listeners capture position as it was at bind time, so the list must be rebound (notify
     * calls) after items are inserted or removed, or clicks act on the wrong entry.
     */
    @Override
    public void onBindViewHolder(final RecordingsViewHolder holder, final int position) {
        final Recording recording = dataSet.get(position);

        //set fields
        holder.textViewRecordingName.setText(dataSet.get(position).getFileName());
        // The name's typeface is loaded from assets on every bind, unlike the shared light
        // typeface in the field.
        holder.textViewRecordingName.setTypeface(Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf"));
        holder.textViewRunTime.setText(dataSet.get(position).getRunTime());
        holder.textViewRunTime.setTypeface(typeface);
        holder.textViewDateTime.setText(dataSet.get(position).getCreationDate());
        holder.textViewDateTime.setTypeface(typeface);
        // The number button shows the one-based position: the row at position 0 shows "1".
        holder.buttonChecked.setText(String.valueOf(position + 1));

        holder.buttonChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleCheckItem(holder, dataSet.get(position));
                // The adapter's own checkedItems array is passed, so the callback sees later
                // toggles through the same object.
                recordingListenerCallback.recordingLongClicked(dataSet.get(position), checkedItems);
            }
        });
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logHelper("OnClick");
                // Clicks that arrive while the list is still moving are not treated as a
                // selection; they only force a redraw.
                if (!recorderFragment.getRecyclerViewRecordings().isMoving()) {
                    //selection mode--give a checked
                    if (checkedItems.size() > 0) {
                        toggleCheckItem(holder, dataSet.get(position));
                        recordingListenerCallback.recordingLongClicked(dataSet.get(position), checkedItems);
                    } else {
                        selectedRecording = dataSet.get(position).getFilePath();
                        recordingListenerCallback.recordingClicked(dataSet.get(position));
                        // A full refresh is needed because the previously selected row must lose
                        // its dark background too.
                        notifyDataSetChanged();//needed to show the dark/light colors
                    }
                    logHelper(checkedItems.size() + "");
                } else {
                    notifyDataSetChanged();//needed to show the dark/light colors
                }
            }
        });
        holder.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                logHelper("OnLongClick");
                //Set CheckedItems
                toggleCheckItem(holder, dataSet.get(position));
                recordingListenerCallback.recordingLongClicked(dataSet.get(position), checkedItems);
                return true;
            }
        });

        //more menu item clicked
        holder.imageViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moreOnClick(holder, recording);
            }
        });
        //ItemView Enabler
        holder.itemView.setEnabled(isAllItemsEnabled());
        //selectedRecording refreshed when item added so we need to check against that
        selectedRecording = recorderFragment.getSelectedRecording();
        if (!selectedRecording.equals("")) {
            updateRecordingView(selectedRecording, recording, holder);
        } else {
            selectedRecording = recorderFragment.getSelectedRecording();
            updateRecordingView(selectedRecording, recording, holder);
        }
        // setBackground exists only from Jelly Bean (API 16), so older versions fall back to
        // setBackgroundDrawable.
        if (Keys.SDK_VERSION < Build.VERSION_CODES.JELLY_BEAN)
            holder.buttonChecked.setBackgroundDrawable(checkedItems.get(recording.getID(), false) ? drawableOuterCircleChecked : drawableOuterCircle);
        else
            holder.buttonChecked.setBackground(checkedItems.get(recording.getID(), false) ? drawableOuterCircleChecked : drawableOuterCircle);

        // White when the row is checked or is the selected recording. This runs after
        // updateRecordingView, so the check state can override the black it set for unselected
        // rows.
        holder.buttonChecked.setTextColor(checkedItems.get(recording.getID(), false) || selectedRecording.equals(recording.getFilePath()) ? Color.WHITE : Color.BLACK);
    }

    /**
     * Shows the item_menu popup anchored on the row's overflow icon. Returning false leaves the
     * click open to other handlers.
     */
    private void moreOnClick(RecordingsViewHolder holder, final Recording recording) {
        PopupMenu popup = new PopupMenu(recorderFragment.getActivity(), holder.imageViewMore);
        popup.getMenuInflater().inflate(R.menu.item_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_delete:
                        RecordoDialogs.deleteRecording(recorderFragment, recording, recordingsAdapter);
                        break;
                    case R.id.action_rename:
                        RecordoDialogs.showRenameDialog(recording.getFileName(), null, recordingsAdapter, recorderFragment, recording);
                        break;
                    case R.id.action_details:
                        RecordoDialogs.showDetailsDialog(recording, recorderFragment);
                        break;
                }
                return false;
            }
        });
        popup.show();
    }

    /**
     * The selected row gets white text, a dark gray background and a light overflow icon. Every
     * other row is reset to black text, a transparent background and a dark icon, which is needed
     * because views are recycled.
     */
    private void updateRecordingView(String selectedRecording, Recording recording, RecordingsViewHolder holder) {
        if (selectedRecording.equals(recording.getFilePath())) {
            RecordoOperations.setTextViewColor(Color.WHITE, holder.buttonChecked, holder.textViewDateTime, holder.textViewRecordingName, holder.textViewRunTime);
            holder.parent.setBackgroundColor(recorderFragment.getResources().getColor(R.color.darkGray));
            holder.imageViewMore.setImageResource(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);
        } else {
            RecordoOperations.setTextViewColor(Color.BLACK, holder.buttonChecked, holder.textViewDateTime, holder.textViewRecordingName, holder.textViewRunTime);
            holder.imageViewMore.setImageResource(R.drawable.ic_more_vert_black_24dp);
            holder.parent.setBackgroundColor(recorderFragment.getResources().getColor(android.R.color.transparent));
        }
    }

    private void logHelper(String message) {
        Log.e("Adapter", message);
    }

    /**
     * Unchecking deletes the entry instead of storing false, which keeps checkedItems.size() equal
     * to the checked count.
     */
    private void toggleCheckItem(RecordingsViewHolder holder, Recording recording) {
        if (checkedItems.get(recording.getID(), false))
            checkedItems.delete(recording.getID());
        else
            checkedItems.put(recording.getID(), true);

        //change drawable based on os
        if (Keys.SDK_VERSION < Build.VERSION_CODES.JELLY_BEAN)
            holder.buttonChecked.setBackgroundDrawable(checkedItems.get(recording.getID(), false) ? drawableOuterCircleChecked : drawableOuterCircle);
        else
            holder.buttonChecked.setBackground(checkedItems.get(recording.getID(), false) ? drawableOuterCircleChecked : drawableOuterCircle);

        //white text when checked or selected, black otherwise
        holder.buttonChecked.setTextColor(checkedItems.get(recording.getID(), false) || selectedRecording.equals(recording.getFilePath()) ? Color.WHITE : Color.BLACK);
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    public List<Recording> getDataSet() {
        return dataSet;
    }

    @Override
    public boolean isAllItemsEnabled() {
        return mAllEnabled;
    }

    @Override
    public boolean getItemEnabled(int position) {
        return true;
    }

    public void setAllItemsEnabled(boolean enable) {
        mAllEnabled = enable;
        // Rebinds every row so each itemView picks up the new enabled state.
        notifyItemRangeChanged(0, getItemCount());
    }

    private void setItemChecked(int id, boolean isChecked) {
        checkedItems.put(id, isChecked);
    }

    /**
     * SparseBooleanArray.get returns false for an ID that has no entry.
     */
    private boolean isItemChecked(int id) {
        return checkedItems.get(id);
    }

    public int getCheckedCount() {
        return checkedItems.size();
    }

    /**
     * No notify call here, so rows keep their filled check drawable until the caller rebinds them.
     */
    public void clearCheckedItems() {
        checkedItems.clear();
    }

    public SparseBooleanArray getCheckedItems() {
        return checkedItems;
    }

    /**
     * The caller must call a notify method afterwards, since the view is not refreshed here.
     */
    public void setDataSet(List<Recording> dataSet) {
        this.dataSet = dataSet;
    }

    /**
     * Stores the given array itself, so the caller and the adapter share later toggles.
     */
    public void setCheckedItems(SparseBooleanArray checkedItems) {
        this.checkedItems = checkedItems;
    }

    //region ViewHolder
    public static class RecordingsViewHolder extends RecyclerView.ViewHolder {
        public Button buttonChecked;
        public TextView textViewRecordingName;
        public TextView textViewDateTime;
        public TextView textViewRunTime;
        public View imageViewChecked;
        public TextView textViewNumber;
        public ImageView imageViewPlaying;
        public ImageView imageViewMore;
        private final View parent;

        public static RecordingsViewHolder newInstance(View parent) {
            return new RecordingsViewHolder(parent);
        }

        public RecordingsViewHolder(View parent) {
            super(parent);
            // parent holds the inner parentView from the layout, not the root passed to super.
            // Click, long-click and background changes all apply to this inner view.
            this.parent = parent.findViewById(R.id.parentView);
            buttonChecked = (Button) parent.findViewById(R.id.buttonChecked);
            textViewRecordingName = (TextView) parent.findViewById(R.id.textViewRecordingName);
            textViewDateTime = (TextView) parent.findViewById(R.id.textViewDateTime);
            textViewRunTime = (TextView) parent.findViewById(R.id.textViewRunTime);
            imageViewChecked = parent.findViewById(R.id.imageViewChecked);
            textViewNumber = (TextView) parent.findViewById(R.id.textViewNumber);
            imageViewPlaying = (ImageView) parent.findViewById(R.id.imageViewPlaying);
            imageViewMore = (ImageView) parent.findViewById(R.id.imageViewMore);
        }

        public void setOnClickListener(View.OnClickListener listener) {
            parent.setOnClickListener(listener);
        }

        public void setOnLongClickListener(View.OnLongClickListener listener) {
            parent.setOnLongClickListener(listener);
        }
    }
//endregion
}
