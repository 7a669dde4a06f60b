/*
 * Receives row events from RecordingsAdapter: a plain click on a recording, and any change to the
 * checked set.
 */
package ixrirel.app.com.recordo.Adapters;

import android.util.SparseBooleanArray;

import ixrirel.app.com.recordo.Models.Recording;

public interface RecordingListenerCallback {
    void recordingClicked(Recording recording);
    void recordingLongClicked(Recording recording, SparseBooleanArray checkedItems);
}
