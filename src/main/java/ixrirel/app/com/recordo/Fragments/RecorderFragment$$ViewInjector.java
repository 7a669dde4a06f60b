/*
 * Binds the recorder screen's view fields to the views in an inflated layout and connects click
 * handlers, one view at a time by resource id. inject takes the root view as source, casts each
 * found view to the field's declared type and stores it on the target fragment. Six of the views
 * also get click listeners that call the matching handler method on the same target. reset clears
 * the same twenty fields, so inject must run after the layout is inflated and reset once that
 * layout is no longer used.
 */
package ixrirel.app.com.recordo.Fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import minimize.app.com.androidhelperbucket.CustomCircularButtons.EmptyButton;
import minimize.app.com.androidhelperbucket.CustomCircularButtons.NextButton;
import minimize.app.com.androidhelperbucket.CustomCircularButtons.PlayButton;
import minimize.app.com.androidhelperbucket.CustomCircularButtons.PreviousButton;
import minimize.app.com.androidhelperbucket.CustomCircularButtons.RecordButton;
import minimize.app.com.androidhelperbucket.CustomViews.SineWaveformView;

import ixrirel.app.com.recordo.CustomViews.CustomRecyclerView;
import ixrirel.app.com.recordo.CustomViews.CustomScrollView;
import ixrirel.app.com.recordo.R;

public class RecorderFragment$$ViewInjector {
  /**
   * source is the object the views are looked up in, here the fragment's inflated root view. The
   * finder throws when an id is not present, and the quoted description names the field and
   * handler so the failure points at the layout entry. Each cast throws ClassCastException if the
   * layout declares a different widget type under that id.
   */
  public static void inject(ButterKnife.Finder finder, final RecorderFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editTextRecordingName, "field 'editTextRecordingName'");
    target.editTextRecordingName = (EditText) view;
    view = finder.findRequiredView(source, R.id.chronometerRecorder, "field 'chronometerRecorder'");
    target.chronometerRecorder = (Chronometer) view;
    view = finder.findRequiredView(source, R.id.waveform, "field 'waveform'");
    target.waveform = (SineWaveformView) view;
    view = finder.findRequiredView(source, R.id.textViewRecordingStatus, "field 'textViewRecordingStatus'");
    target.textViewRecordingStatus = (TextView) view;
    // The single lookup serves both the field and the click binding, which is why the description
    // mentions the field and the method.
    view = finder.findRequiredView(source, R.id.imageViewRecord, "field 'imageViewRecord' and method 'imageViewRecordOnClick'");
    target.imageViewRecord = (RecordButton) view;
    // The listener captures the final target and ignores the clicked view p0, so the handler
    // methods take no arguments.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.imageViewRecordOnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.textViewStop, "field 'textViewStop' and method 'textViewStopOnClick'");
    target.textViewStop = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.textViewStopOnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.textViewRecorderInfo, "field 'textViewRecorderInfo'");
    target.textViewRecorderInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.viewGroupRecorder, "field 'viewGroupRecorder'");
    target.viewGroupRecorder = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.recyclerViewRecordings, "field 'recyclerViewRecordings'");
    target.recyclerViewRecordings = (CustomRecyclerView) view;
    view = finder.findRequiredView(source, R.id.textViewEmpty, "field 'textViewEmpty'");
    target.textViewEmpty = (TextView) view;
    view = finder.findRequiredView(source, R.id.imageViewPrevious, "field 'imageViewPrevious' and method 'customPreviousButtonOnClick'");
    target.imageViewPrevious = (PreviousButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.customPreviousButtonOnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.imageViewPlay, "field 'imageViewPlay' and method 'customPlayButtonOnClick'");
    target.imageViewPlay = (PlayButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.customPlayButtonOnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.imageViewNext, "field 'imageViewNext' and method 'customNextButtonOnClick'");
    target.imageViewNext = (NextButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.customNextButtonOnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.chronometerRunTime, "field 'chronometerRunTime'");
    target.chronometerRunTime = (Chronometer) view;
    view = finder.findRequiredView(source, R.id.seekBarPlayer, "field 'seekBarPlayer'");
    target.seekBarPlayer = (SeekBar) view;
    view = finder.findRequiredView(source, R.id.chronometerRunTimeTotal, "field 'chronometerRunTimeTotal'");
    target.chronometerRunTimeTotal = (Chronometer) view;
    view = finder.findRequiredView(source, R.id.linearLayoutPlayer, "field 'linearLayoutPlayer'");
    // Player and card containers are stored as plain ViewGroup, so any container type in the
    // layout passes the cast.
    target.linearLayoutPlayer = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.cardViewRecordings, "field 'cardViewRecordings'");
    target.cardViewRecordings = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.imageViewDown, "field 'imageViewDown' and method 'imageViewDownOnClick'");
    target.imageViewDown = (EmptyButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.imageViewDownOnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.customScrollView, "field 'customScrollView'");
    target.customScrollView = (CustomScrollView) view;
  }

  /**
   * Only the fields are set to null. The click listeners attached in inject stay on the view
   * objects themselves, and every field must be assigned again by a later inject before it is
   * used.
   */
  public static void reset(RecorderFragment target) {
    target.editTextRecordingName = null;
    target.chronometerRecorder = null;
    target.waveform = null;
    target.textViewRecordingStatus = null;
    target.imageViewRecord = null;
    target.textViewStop = null;
    target.textViewRecorderInfo = null;
    target.viewGroupRecorder = null;
    target.recyclerViewRecordings = null;
    target.textViewEmpty = null;
    target.imageViewPrevious = null;
    target.imageViewPlay = null;
    target.imageViewNext = null;
    target.chronometerRunTime = null;
    target.seekBarPlayer = null;
    target.chronometerRunTimeTotal = null;
    target.linearLayoutPlayer = null;
    target.cardViewRecordings = null;
    target.imageViewDown = null;
    target.customScrollView = null;
  }
}
