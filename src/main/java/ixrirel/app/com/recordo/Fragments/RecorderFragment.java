/*
 * Runs the screen that records audio and plays back saved recordings: a recorder panel sits above
 * a card holding the recordings list, and both share one custom scroll view. Recording and
 * playback commands go to RecordoService as intents that carry a RecordoReceiver. The service's
 * replies come back by result code and are routed to handlers that switch the views into started,
 * paused, stopped or idle states on the UI thread. On creation, a background thread reconciles the
 * recordings table with the .wav files on disk, and the service is asked for its current recorder
 * and player state. Scrolling past the recorder panel's height switches the screen into list mode,
 * and recorderState, selectedRecording and recordingsAdapter are shared by all these paths.
 */
package ixrirel.app.com.recordo.Fragments;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ResultReceiver;
import android.os.StatFs;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ShareActionProvider;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import minimize.app.com.androidhelperbucket.CustomAnimations.CustomAnimations;
import minimize.app.com.androidhelperbucket.CustomAnimations.ResizeAnimation;
import minimize.app.com.androidhelperbucket.CustomCircularButtons.EmptyButton;
import minimize.app.com.androidhelperbucket.CustomCircularButtons.NextButton;
import minimize.app.com.androidhelperbucket.CustomCircularButtons.PlayButton;
import minimize.app.com.androidhelperbucket.CustomCircularButtons.PreviousButton;
import minimize.app.com.androidhelperbucket.CustomCircularButtons.RecordButton;
import minimize.app.com.androidhelperbucket.CustomViews.SineWaveformView;

import ixrirel.app.com.recordo.Activities.BaseActivity;
import ixrirel.app.com.recordo.Adapters.RecordingListenerCallback;
import ixrirel.app.com.recordo.Adapters.RecordingsAdapter;
import ixrirel.app.com.recordo.Chronometer.ChronometerHelper;
import ixrirel.app.com.recordo.CustomViews.CustomRecyclerView;
import ixrirel.app.com.recordo.CustomViews.CustomScrollView;
import ixrirel.app.com.recordo.CustomViews.ScrollViewListener;
import ixrirel.app.com.recordo.Database.RecordingsTable;
import ixrirel.app.com.recordo.HelperClasses.CustomActionModeCallback;
import ixrirel.app.com.recordo.HelperClasses.Keys;
import ixrirel.app.com.recordo.HelperClasses.MediaPlayerInterface;
import ixrirel.app.com.recordo.HelperClasses.Notifications;
import ixrirel.app.com.recordo.HelperClasses.RecordoOperations;
import ixrirel.app.com.recordo.HelperClasses.WaveHandler;
import ixrirel.app.com.recordo.MediaPlayer.MediaPlayerHandler;
import ixrirel.app.com.recordo.Models.Recording;
import ixrirel.app.com.recordo.PathHelperMethods;
import ixrirel.app.com.recordo.R;
import ixrirel.app.com.recordo.Services.RecordoService;

public class RecorderFragment extends BaseFragment implements RecordingListenerCallback, ScrollViewListener {
    @InjectView(R.id.editTextRecordingName) EditText editTextRecordingName;
    @InjectView(R.id.chronometerRecorder) Chronometer chronometerRecorder;
    @InjectView(R.id.waveform) SineWaveformView waveform;
    @InjectView(R.id.textViewRecordingStatus) TextView textViewRecordingStatus;
    @InjectView(R.id.imageViewRecord) RecordButton imageViewRecord;
    @InjectView(R.id.textViewStop) TextView textViewStop;
    @InjectView(R.id.textViewRecorderInfo) TextView textViewRecorderInfo;
    @InjectView(R.id.viewGroupRecorder) LinearLayout viewGroupRecorder;
    @InjectView(R.id.recyclerViewRecordings) CustomRecyclerView recyclerViewRecordings;
    @InjectView(R.id.textViewEmpty) TextView textViewEmpty;
    @InjectView(R.id.imageViewPrevious) PreviousButton imageViewPrevious;
    @InjectView(R.id.imageViewPlay) PlayButton imageViewPlay;
    @InjectView(R.id.imageViewNext) NextButton imageViewNext;
    @InjectView(R.id.chronometerRunTime) Chronometer chronometerRunTime;
    @InjectView(R.id.seekBarPlayer) SeekBar seekBarPlayer;
    @InjectView(R.id.chronometerRunTimeTotal) Chronometer chronometerRunTimeTotal;
    @InjectView(R.id.linearLayoutPlayer) ViewGroup linearLayoutPlayer;
    @InjectView(R.id.cardViewRecordings) ViewGroup cardViewRecordings;
    @InjectView(R.id.imageViewDown) EmptyButton imageViewDown;
    @InjectView(R.id.customScrollView) CustomScrollView customScrollView;

    /**
     * Holds the root view's measured height. It stays zero until
     * setCardViewHeightAndYToRootViewHeight runs after the first layout.
     */
    int rootViewHeight = 0;
    /**
     * True while the recorder panel is showing. onScrollChanged sets it false on crossing
     * originalRecorderHeight, and recorderViewMode sets it back.
     */
    boolean recorderViewModeActivated = true;
    /**
     * The recorder panel's measured height. It is used as the card's Y, the maximum scroll and the
     * scroll position that counts as list mode.
     */
    float originalRecorderHeight;
    /**
     * The floating down button's resting X and Y, measured once after layout; onScrollChanged
     * offsets and slides the button from these values.
     */
    float originalFabX;
    float originalFabY;
    /**
     * Records whether the down button has been slid off to the right, so each slide runs once per
     * crossing of scroll y = 200.
     */
    boolean fabAnimatedOut = false;

    private RecordingsAdapter recordingsAdapter;
    /**
     * Mirrors the service's recorder state. It starts as Stopped and is overwritten from the
     * service's state and recorder replies.
     */
    private Keys.State recorderState = Keys.State.Stopped;
    ActionMode actionMode;
    /**
     * File path of the recording the player is on. It is set from clicks and from service replies,
     * and exposed through getSelectedRecording.
     */
    private String selectedRecording = "";
    ChronometerHelper chronometerHelper;
    SharedPreferences sharedPreferences;
    /**
     * A new receiver is created on each state request and each start, pause or stop.
     * recordingClicked passes along whichever one was created last, which onCreateView guarantees
     * exists.
     */
    private RecordoReceiver recordoReceiver;
    private RecordingsTable mRecordingsTable;

    private final Random randomGeneratorForWaveform = new Random();

    public RecorderFragment() { }

    /**
     * The status text is used as the state check: when it reads tap_to_record, nothing is running,
     * so the tap is ignored. Otherwise the recording is stopped and a Stopped notification is
     * shown.
     */
    @OnClick(R.id.textViewStop)
    public void textViewStopOnClick(){
        if(!textViewRecordingStatus.getText().equals(getResources().getString(R.string.tap_to_record))){
            stopRecorder();
            Notifications.showRecorderNotifications(getActivity(), Keys.State.Stopped);
        }
    }

    /**
     * Any state other than Started, meaning Stopped or Paused, starts or resumes recording;
     * Started pauses it. The status text changes at once, but recorderState itself is only updated
     * when the service replies through handleRecorderReceiver.
     */
    @OnClick(R.id.imageViewRecord)
    public void imageViewRecordOnClick(){
        if(!getRecorderState().equals(Keys.State.Started)){
            textViewRecordingStatus.setText(getResources().getString(R.string.tap_to_pause));
            startRecorder();
            Notifications.showRecorderNotifications(getActivity(), Keys.State.Started);
        }
        else {
            textViewRecordingStatus.setText(getResources().getString(R.string.tap_to_resume));
            pauseRecorder();
            Notifications.showRecorderNotifications(getActivity(), Keys.State.Paused);
        }
    }

    /**
     * If a player already exists, the tap toggles it. Otherwise the newest recording plays: the
     * query sorts by ID descending, so index 0 is the latest. Any exception on that path, such as
     * an empty table, is only logged.
     */
    @OnClick(R.id.imageViewPlay)
    public void customPlayButtonOnClick(){
        MediaPlayerHandler mediaPlayerHandler = MediaPlayerHandler.getInstance();
        if(mediaPlayerHandler != null){
            mediaPlayerHandler.handleMediaPlayer(null);
        }
        else{
            try{
                recordingClicked(RecordingsTable.getInstance(getActivity()).selectRecordings("SELECT  * FROM Recordings ORDER BY ID DESC").get(0));
                recyclerViewRecordings.setAdapter(recyclerViewRecordings.getAdapter());
            }
            catch (Exception e){logHelper(e.getMessage());}
        }
    }

    /**
     * The list is newest first, so previous means index i - 1, one step newer. For example, with
     * [C, B, A] and B playing at index 1, C at index 0 is chosen; when C is playing, nothing
     * happens. A NullPointerException, as when no player exists yet, is swallowed.
     */
    @OnClick(R.id.imageViewPrevious)
    public void customPreviousButtonOnClick(){
        try{
            MediaPlayerHandler mediaPlayerHandler = MediaPlayerHandler.getInstance();
            String selectedFilePath = mediaPlayerHandler.getSelectedFilePath();
            List<Recording> recordingList = RecordingsTable.getInstance(getActivity()).selectRecordings("SELECT  * FROM Recordings ORDER BY ID DESC");
            int previousFileIndex = Keys.INVALID;
            for(int i = 0; i < recordingList.size(); i++) {
                if(recordingList.get(i).getFilePath().equals(selectedFilePath) &&
                        i != 0){
                    previousFileIndex = i - 1;
                }
            }
            if(previousFileIndex != Keys.INVALID){
                recordingClicked(recordingList.get(previousFileIndex));
                setSelectedRecording(recordingList.get(previousFileIndex).getFilePath());
                recyclerViewRecordings.setAdapter(recyclerViewRecordings.getAdapter());
                recyclerViewRecordings.getAdapter().notifyDataSetChanged();
            }
        }
        catch (NullPointerException e){}
    }

    /**
     * Next means index i + 1, one step older. With [C, B, A] and B playing, A is chosen; when A,
     * the last entry, is playing, nextFileIndex stays INVALID and nothing happens.
     */
    @OnClick(R.id.imageViewNext)
    public void customNextButtonOnClick(){
        try{
            MediaPlayerHandler mediaPlayerHandler = MediaPlayerHandler.getInstance();
            String selectedFilePath = mediaPlayerHandler.getSelectedFilePath();
            List<Recording> recordingList = RecordingsTable.getInstance(getActivity()).selectRecordings("SELECT  * FROM Recordings ORDER BY ID DESC");
            int nextFileIndex = Keys.INVALID;
            for(int i = 0; i < recordingList.size(); i++) {
                if(recordingList.get(i).getFilePath().equals(selectedFilePath) &&
                        i != recordingList.size() - 1){
                    nextFileIndex = i + 1;
                }
            }
            if(nextFileIndex != Keys.INVALID){
                recordingClicked(recordingList.get(nextFileIndex));
                setSelectedRecording(recordingList.get(nextFileIndex).getFilePath());
                recyclerViewRecordings.getAdapter().notifyDataSetChanged();
            }
        }
        catch (NullPointerException e){}
    }

    /**
     * An expanded waveform means a recording is in progress. The button then only shows a toast
     * instead of scrolling to the player.
     */
    @OnClick(R.id.imageViewDown)
    public void imageViewDownOnClick(){
        if(isWaveformExpanded()){
            Toast.makeText(getActivity(), "Recording in progress...", Toast.LENGTH_SHORT).show();
        }
        else{
            playerMode();
        }
    }

    /**
     * The order here matters: inject must come before any view field is touched, sharedPreferences
     * before the chronometer helper, and mRecordingsTable before setupRecyclerView and the
     * background thread that use it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_recorder, container, false);
        ButterKnife.inject(this, rootView);
        sharedPreferences = getActivity().getSharedPreferences("RecordoSharedPrefs", Context.MODE_PRIVATE);
        chronometerHelper = ChronometerHelper.getInstance(chronometerRecorder, "RecorderChronometer", sharedPreferences);
        recyclerViewRecordings.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewRecordings.setMembersForViewTransformation(this, rootView);
        RecordoOperations.setTypeFace(getActivity(), textViewEmpty, "Roboto-Light.ttf");
        RecordoOperations.setTypeFace(getActivity(), viewGroupRecorder, "Roboto-Light.ttf");
        setStatsInsideFragment(getActivity());

        textViewStop.setVisibility(View.GONE);

        // The card's size and position depend on the root view's measured height, so the work
        // waits until the card has actually been displayed.
        RecordoOperations.triggerMethodOnceViewIsDisplayed(cardViewRecordings, new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                setCardViewHeightAndYToRootViewHeight(rootView);
                return null;
            }
        });

        changeSeekBarColorToColorPrimary();

        // Done only hides the cursor. Returning false leaves the action unconsumed, so the default
        // handling of the editor action still runs.
        editTextRecordingName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    editTextRecordingName.setCursorVisible(false);
                }
                return false;
            }
        });
        mRecordingsTable = RecordingsTable.getInstance(getActivity());
        customScrollView.setScrollViewListener(this);
        setupRecyclerView();
        // Disk scanning and table updates run off the UI thread; resetDatabase posts its view
        // changes back through runOnUiThread.
        new Thread(new Runnable(){
            @Override
            public void run(){
                resetDatabase();
            }
        }).start();

        // The service answers with KEY_STATE_CODE, and handleStateReceiver then restores the
        // recorder and player views.
        startServiceForRetrievingState();
        excludeFromMediaScan();
        return rootView;
    }

    /**
     * In the platform's standard seek bar drawable, layer 2 is the progress layer. Only that layer
     * is tinted, with MULTIPLY blending against the theme's primary color.
     */
    private void changeSeekBarColorToColorPrimary(){
        LayerDrawable progressDrawable = (LayerDrawable)seekBarPlayer.getProgressDrawable();
        Drawable progressLayer = progressDrawable.getDrawable(2);
        progressLayer.setColorFilter(RecordoOperations.getPrimaryColorFromSelectedTheme(getActivity()), PorterDuff.Mode.MULTIPLY);
        seekBarPlayer.setProgressDrawable(progressDrawable);
    }

    /**
     * The card is made 20px taller than the root view and placed at the recorder panel's bottom,
     * so scrolling by originalRecorderHeight brings it to the top. The down button sits at the
     * bottom-right corner inset by margin_fab; for example, a root height of 1800, a button height
     * of 150 and a margin of 48 give Y = 1602.
     */
    private void setCardViewHeightAndYToRootViewHeight(View rootView){
        ViewGroup.LayoutParams layoutParams = cardViewRecordings.getLayoutParams();
        rootViewHeight = rootView.getHeight();
        layoutParams.height = rootView.getHeight() + 20;
        originalRecorderHeight = viewGroupRecorder.getHeight();

        originalFabY = rootViewHeight - imageViewDown.getHeight() - getActivity().getResources().getDimension(R.dimen.margin_fab);
        imageViewDown.setY(originalFabY);

        originalFabX = rootView.getWidth() - imageViewDown.getWidth()- getActivity().getResources().getDimension(R.dimen.margin_fab);
        imageViewDown.setX(originalFabX);

        cardViewRecordings.setLayoutParams(layoutParams);
        cardViewRecordings.setY(originalRecorderHeight);
        customScrollView.setMaxScrollPostion(this, originalRecorderHeight);
    }

    /**
     * The path defaults to primary external storage. It switches to the first entry of the
     * colon-separated SECONDARY_STORAGE list only when an external SD path exists, that variable
     * is set and SAVE_ON_SD is true. Free megabytes are then divided by a factor for the sample
     * rate and by 60, and stereo halves the result. For example, 1060 MB at 44100 gives
     * 1060/5.3/60 ≈ 3.3, shown as "44KHz", "Mono", "3.3 Hours". Sample rates not listed leave the
     * hours at 0.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2) public void setStatsInsideFragment(Context context){
        String monoOrStereo;
        if(getActivity().getSharedPreferences("RecordoSharedPrefs", Context.MODE_PRIVATE).getBoolean("PreferenceStereo", false)) {
            monoOrStereo = "Stereo";
        }
        else{
            monoOrStereo = "Mono";
        }
        try {
            StatFs stat;
            String path;
            path = Environment.getExternalStorageDirectory().getAbsolutePath();
            if(PathHelperMethods.getExternalSdPath(getActivity()).equals("")) {}
            else {
                String sec = System.getenv("SECONDARY_STORAGE");
                if(sec == null) {}
                else {
                    String secondary;
                    if (System.getenv("SECONDARY_STORAGE").contains(":")) {
                        secondary = System.getenv("SECONDARY_STORAGE").split(":")[0];
                    }
                    else {
                        secondary = System.getenv("SECONDARY_STORAGE");
                    }
                    if (sharedPreferences.getBoolean(PathHelperMethods.SAVE_ON_SD, false)) {
                        File file = new File(secondary);
                        path = file.getAbsolutePath();
                    }
                    else {
                        path = Environment.getExternalStorageDirectory().getAbsolutePath();
                    }

                }
            }
            stat = new StatFs(path);
            long bytesAvailable;
            // On older APIs the int getters are widened to long before multiplying, so large
            // storage doesn't overflow int arithmetic.
            if(Keys.SDK_VERSION < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                bytesAvailable = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
            }
            else {
                bytesAvailable = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
            }
            // 1024 * 1024 bytes per megabyte, with integer division, so partial megabytes are
            // dropped.
            long megAvailable = bytesAvailable / (1024 * 1024);//MegAvailable is your remaining capacity in Megabytes
            int sampleRate = RecordoOperations.getSampleRate(context);
            float hoursRemaining = 0;
            switch(sampleRate){
                case 8000 : hoursRemaining = (float) (megAvailable/0.96/60); break;
                case 11025 : hoursRemaining = (float) (megAvailable/1.3/60); break;
                case 16000 : hoursRemaining = (float) (megAvailable/1.9/60); break;
                case 22050 : hoursRemaining = (float) (megAvailable/2.6/60); break;
                case 32000 : hoursRemaining = (float) (megAvailable/3.8/60); break;
                case 44100 : hoursRemaining = (float) (megAvailable/5.3/60); break;
                case 48000 : hoursRemaining = (float) (megAvailable/5.8/60); break;
            }
            if(textViewRecorderInfo != null)
                textViewRecorderInfo.setText(RecordoOperations.getSampleRate(context)/1000 + "KHz" + "\n" + monoOrStereo + "\n" + String.format("%.1f", (monoOrStereo.equals("Stereo") ? hoursRemaining / 2 : hoursRemaining)) + " Hours");
        }
        //No such method error catch for pre JellyBean MR2 device, NullPointer for
        //SdCard not available.
        catch (NoSuchMethodError | NullPointerException e){
            // The fallback text keeps the sample rate and channel mode but drops the hours
            // estimate.
            textViewRecorderInfo.setText(RecordoOperations.getSampleRate(context)/1000 + "KHz" + "\n" + monoOrStereo);
        }
    }

    /**
     * A .nomedia file in the recordings folder is created or removed to match the
     * ExcludeFromMediaScan preference, which defaults to true. Nothing is done when the file is
     * already in the wanted state.
     */
    private void excludeFromMediaScan(){
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("RecordoSharedPrefs", Context.MODE_PRIVATE);
        File file = new File(RecordoOperations.getFolderPath(getActivity()) + ".nomedia");
        if(sharedPreferences.getBoolean("ExcludeFromMediaScan", true)){
            if(!file.exists()){
                try {file.createNewFile();}
                catch (IOException e){e.printStackTrace();}
            }
        }
        else{
            if(file.exists())
                file.delete();
        }
    }

    /**
     * Stale rows are dropped first, then untracked files are added, so the table ends up matching
     * the files on disk.
     */
    private void resetDatabase(){
        deleteRecordingsThatWereDeleted();
        addExistingRecordings();
    }

    /**
     * Any .wav file whose absolute path is not in the FilePath column gets a new row. That row is
     * also inserted at the top of the adapter on the UI thread. After the loop, the adapter is
     * rebuilt from the table. A NullPointerException, for example when the fragment has no
     * activity, is only logged.
     */
    private void addExistingRecordings(){
        try {
            List<File> files = RecordoOperations.searchForRecordings(PathHelperMethods.resolvePaths(getActivity()), ".wav");
            List<String> filePaths = mRecordingsTable.selectColumn("FilePath");
            WaveHandler waveHandler = WaveHandler.getInstance(getActivity());
            for(final File file : files){
                if(!filePaths.contains(file.getAbsolutePath())){
                    final Recording recording = new Recording();
                    waveHandler.addRecordingFileAttributes(file, recording);
                    mRecordingsTable.addRecording(recording);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            recyclerViewRecordings.scrollToPosition(0);
                            recordingsAdapter.getDataSet().add(0, recording);
                            recordingsAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setupRecyclerView();
                }
            });
        }
        catch (NullPointerException e1){
            showLog("NullPointerException inside addExistingRecordings()");
        }
    }

    /**
     * Each row whose recording no longer exists is deleted.
     */
    private void deleteRecordingsThatWereDeleted(){
        for(Recording recording : mRecordingsTable.selectRecordings("SELECT  * FROM Recordings ORDER BY ID DESC")){
            if(!recording.exists())
                mRecordingsTable.deleteRecording(recording);
        }
    }

    /**
     * Each call builds a new adapter from a fresh newest-first query, replacing any list state the
     * old adapter held.
     */
    private void setupRecyclerView() {
        recordingsAdapter = new RecordingsAdapter(this, mRecordingsTable.selectRecordings("SELECT  * FROM Recordings ORDER BY ID DESC"), this);
        populateRecyclerView(recordingsAdapter);
    }

    public void populateRecyclerView(RecordingsAdapter recordingsAdapter) {
        recyclerViewRecordings.setAdapter(recordingsAdapter);
        hideShowEmptyView();
    }

    /**
     * The empty view depends on the .wav files found on disk, not on the adapter's contents.
     */
    public void hideShowEmptyView() {
        List<File> files = RecordoOperations.searchForRecordings(PathHelperMethods.resolvePaths(getActivity()), ".wav");
        if (files == null || files.size() == 0) {
            textViewEmpty.setVisibility(View.VISIBLE);
        }
        else textViewEmpty.setVisibility(View.GONE);
    }

    private void startServiceForRetrievingState(){
        Intent intent = new Intent(getActivity(), RecordoService.class);
        recordoReceiver = new RecordoReceiver(null);
        intent.putExtra("GetState", recordoReceiver);
        getActivity().startService(intent);
    }

    /**
     * The receiver is built with a null Handler, so ResultReceiver calls onReceiveResult on the
     * thread the service sends from. Each handler therefore hops to the UI thread before touching
     * views.
     */
    private void handleStateReceiver(final Bundle resultData){
        getActivity().runOnUiThread(new Runnable(){
            @Override
            public void run(){
                selectedRecording = resultData.getString("FilePath");
                restoreRecordo(resultData);
            }
        });
    }

    private void restoreRecordo(Bundle resultData){
        // States travel as enum ordinals, and a missing key defaults to Stopped for both the
        // recorder and the player.
        final Keys.State recorderState = Keys.State.values()[resultData.getInt("RecordingState", Keys.State.Stopped.ordinal())];
        final MediaPlayerInterface.MediaPlayerState mediaPlayerState = MediaPlayerInterface.MediaPlayerState.values()[resultData.getInt("PlayerState", MediaPlayerInterface.MediaPlayerState.Stopped.ordinal())];

        this.recorderState = recorderState;
        restoreRecorder(recorderState);
        restorePlayer(mediaPlayerState);
    }

    /**
     * A restored Stopped state maps to the idle state, which adds no row, unlike
     * activateRecorderStoppedState, which follows an actual stop.
     */
    private void restoreRecorder(Keys.State recorderState){
        switch(recorderState){
            case Started:
                activateRecorderStartedState(recordingsAdapter);
                break;
            case Paused:
                activateRecorderPausedState(recordingsAdapter);
                break;
            case Stopped:
                activateRecorderIdleState(recordingsAdapter);
                break;
        }
    }

    private void restorePlayer(MediaPlayerInterface.MediaPlayerState mediaPlayerState){
        final MediaPlayerHandler mediaPlayerHandler = MediaPlayerHandler.getInstance();
        // No player has been made yet, so there is nothing to bind the views to.
        if (mediaPlayerHandler == null)
            return;
        switch (mediaPlayerState){
            case Playing :
                showLog("Player started");
                activatePlayerStartedState(mediaPlayerHandler); break;
            case Paused :
                showLog("Player paused");
                activatePlayerPausedState(mediaPlayerHandler); break;
            case Stopped:
                showLog("Player stopped");
                activatePlayerStoppedState(mediaPlayerHandler); break;
        }
    }

    public Keys.State getRecorderState() { return recorderState; }

    public void setRecorderState(Keys.State recorderState) { this.recorderState = recorderState; }

    /**
     * The chronometer starts before the service confirms. The target file is the folder path plus
     * the name typed in the edit text plus ".raw".
     */
    public void startRecorder(){
        chronometerHelper.startChronometer();
        Intent intent = new Intent(getActivity(), RecordoService.class);
        recordoReceiver = new RecordoReceiver(null);
        intent.putExtra("RecordingState", Keys.State.Started.ordinal());
        intent.putExtra("RecorderReceiver", recordoReceiver);
        intent.putExtra("FilePath", RecordoOperations.getFolderPath(getActivity()) + editTextRecordingName.getText().toString() + ".raw");
        getActivity().startService(intent);
    }

    /**
     * Pause and stop send only the new state and a fresh receiver. The service reports the result
     * with KEY_RECORDER_CODE.
     */
    public void pauseRecorder() {
        Intent intent = new Intent(getActivity(), RecordoService.class);
        recordoReceiver = new RecordoReceiver(null);
        intent.putExtra("RecordingState", Keys.State.Paused.ordinal());
        intent.putExtra("RecorderReceiver", recordoReceiver);
        getActivity().startService(intent);
    }

    public void stopRecorder() {
        Intent intent = new Intent(getActivity(), RecordoService.class);
        recordoReceiver = new RecordoReceiver(null);
        intent.putExtra("RecordingState", Keys.State.Stopped.ordinal());
        intent.putExtra("RecorderReceiver", recordoReceiver);
        getActivity().startService(intent);
    }

    /**
     * A Started reply without MicAccessed is rolled back: the notification is cancelled, the state
     * is forced to Stopped and restoreRecordo runs with a bundle holding only RecordingState. The
     * player state then defaults to Stopped and the recorder goes idle. Any other non-Stopped
     * state is treated as paused and also pauses the chronometer.
     */
    private void handleRecorderReceiver(final Bundle resultData) throws NullPointerException{
        getActivity().runOnUiThread(new Runnable(){
            @Override
            public void run(){
                recorderState = Keys.State.values()[resultData.getInt("RecordingState", Keys.INVALID)];

                if(recorderState.equals(Keys.State.Started)) {
                    boolean started = resultData.getBoolean("MicAccessed");
                    if (started) activateRecorderStartedState(recordingsAdapter);
                    else {
                        Toast.makeText(getActivity(), "Mic not available. Make sure other recording apps are closed.", Toast.LENGTH_SHORT).show();
                        Notifications.cancelNotification(getActivity());
                        recorderState = Keys.State.Stopped;
                        Bundle bundle = new Bundle();
                        bundle.putInt("RecordingState", Keys.State.Stopped.ordinal());
                        restoreRecordo(bundle);
                    }
                }
                else if(recorderState.equals(Keys.State.Stopped))
                    activateRecorderStoppedState(recordingsAdapter);
                else {
                    activateRecorderPausedState(recordingsAdapter);
                    chronometerHelper.pauseChronometer();
                }
            }
        });
    }

    /**
     * The service replies with KEY_PLAYER_CODE, which reaches startMediaPlayer. Meanwhile
     * playerMode scrolls the list into view.
     */
    @Override
    public void recordingClicked(final Recording recording) {
        selectedRecording = recording.getFilePath();
        Intent intent = new Intent(getActivity(), RecordoService.class);
        intent.putExtra("FilePath", recording.getFilePath());
        intent.putExtra("PlayerReceiver", recordoReceiver);
        getActivity().startService(intent);
        playerMode();
    }

    /**
     * No FilePath is sent, so the service acts on whatever recording it already holds.
     */
    public void recordingClicked() {
        showLog("Recording Clicked");
        Intent intent = new Intent(getActivity(), RecordoService.class);
        intent.putExtra("PlayerReceiver", recordoReceiver);
        getActivity().startService(intent);
        playerMode();
    }

    private void handlePlayerReceiver(final Bundle resultData) throws NullPointerException{
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                selectedRecording = resultData.getString("FilePath");
                startMediaPlayer();
            }
        });
    }

    /**
     * The singleton handler is re-pointed at this view's chronometers, seek bar and play button
     * before toggling, since those views change each time the view is recreated. With no handler,
     * nothing happens.
     */
    private void startMediaPlayer(){
        MediaPlayerHandler mediaPlayerHandler = MediaPlayerHandler.getInstance();
        if(mediaPlayerHandler != null){
            mediaPlayerHandler.setContext(getActivity());
            mediaPlayerHandler.setChronometerRunTime(chronometerRunTime);
            mediaPlayerHandler.setChronometerRunTimeTotal(chronometerRunTimeTotal);
            mediaPlayerHandler.setSeekBar(seekBarPlayer);
            mediaPlayerHandler.setPlayButton(imageViewPlay);
            mediaPlayerHandler.handleMediaPlayer(null);
        }
    }

    /**
     * Three cases: with items checked and no action mode, one is started; with items checked and a
     * mode open, the menus and share intent are refreshed; with nothing checked, the open mode is
     * finished and reset, and the method returns early. The title shows checked over total, for
     * example "3/10".
     */
    @Override
    public void recordingLongClicked(final Recording recording, final SparseBooleanArray checkedItems) {
        boolean hasCheckedItems = checkedItems.size() > 0;
        CustomActionModeCallback customActionModeCallback = CustomActionModeCallback.getInstance(this, recordingsAdapter);
        actionMode = customActionModeCallback.getActionMode();
        if(actionMode == null && hasCheckedItems) {
            ((ActionBarActivity) getActivity()).startSupportActionMode(customActionModeCallback);
            actionMode = customActionModeCallback.getActionMode();
        }
        else if(actionMode != null && hasCheckedItems){
                hideShowSelectAllMenu(actionMode);
                hideShowRenameMenu(actionMode);
                handleShareActionProvider();
        }
        else if(actionMode != null){
            actionMode.finish();
            customActionModeCallback.resetActionMode();
            return;
        }
        if(actionMode != null)
            actionMode.setTitle(checkedItems.size() + "/" + recordingsAdapter.getDataSet().size());
    }

    /**
     * Checked items are keyed by recording ID, not list position. One checked file is sent as a
     * single Uri with ACTION_SEND; otherwise the list is sent with ACTION_SEND_MULTIPLE.
     */
    public void handleShareActionProvider(){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        ArrayList<Uri> checkedFiles = new ArrayList<>();
        for(Recording recordingRecord : recordingsAdapter.getDataSet()){
            if(recordingsAdapter.getCheckedItems().get(recordingRecord.getID(), false) == true) {
                checkedFiles.add(Uri.fromFile(new File(recordingRecord.getFilePath())));
            }
        }
        if(recordingsAdapter.getCheckedCount() == 1)
            sendIntent.putExtra(Intent.EXTRA_STREAM, checkedFiles.get(0));
        else{
            sendIntent.putExtra(Intent.EXTRA_STREAM, checkedFiles);
            sendIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        }
        sendIntent.setType("audio/wav");
        ShareActionProvider mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(actionMode.getMenu().findItem(R.id.action_share));
        mShareActionProvider.setShareIntent(sendIntent);
    }

    /**
     * Rename is shown only when exactly one recording is checked.
     */
    public void hideShowRenameMenu(ActionMode actionMode){
        MenuItem menuItem = actionMode.getMenu().findItem(R.id.action_rename);
        if(menuItem != null){
            if(recordingsAdapter.getCheckedCount() == 1){
                menuItem.setVisible(true);
            }
            else{
                menuItem.setVisible(false);
            }
        }
    }

    /**
     * Select All is hidden once the checked count equals the number of recordings.
     */
    public void hideShowSelectAllMenu(ActionMode actionMode){
        MenuItem menuItem = actionMode.getMenu().findItem(R.id.action_selectAll);
        if(menuItem != null){
            if(recordingsAdapter.getCheckedCount() == recordingsAdapter.getDataSet().size())
                menuItem.setVisible(false);
            else
                menuItem.setVisible(true);
        }
    }

    public static RecorderFragment newInstance(){
        RecorderFragment fragment = new RecorderFragment();
        return fragment;
    }

    /**
     * The chronometer helper may still hold the previous view's chronometer. Its base is copied to
     * the new chronometer so the elapsed time continues, and the helper is then pointed at the new
     * one before resumeState. If the theme color changed while away, the activity is recreated.
     */
    @Override
    public void onResume(){
        super.onResume();
        if(ChronometerHelper.getInstance().getChronometer() != null){
            chronometerRecorder.setBase(ChronometerHelper.getInstance().getChronometer().getBase());
            ChronometerHelper.getInstance().setChronometer(chronometerRecorder);
        }
        ChronometerHelper.getInstance(chronometerRecorder, "RecorderChronometer", getActivity().getSharedPreferences("RecordoSharedPrefs", Context.MODE_PRIVATE)).resumeState();
        ((BaseActivity)getActivity()).resetTheme();
        if(viewColorsAreNotCorrect())
            getActivity().recreate();
        setStatsInsideFragment(getActivity());
    }

    /**
     * The record button's stored theme color is compared with the currently selected theme's
     * primary color.
     */
    public boolean viewColorsAreNotCorrect(){
        return imageViewRecord.getThemeColorPrimary() != RecordoOperations.getPrimaryColorFromSelectedTheme(getActivity());
    }

    /**
     * For non-negative amplitudes the remainder keeps the value in 0..249; for example, 600
     * becomes 100.
     */
    private void updateWaveForm(final int amplitude) { waveform.generateSineWave(amplitude % 250); }

    public String getSelectedRecording() { return selectedRecording; }

    public void setSelectedRecording(String selectedRecording) { this.selectedRecording = selectedRecording; }

    public ActionMode getActionMode(){ return actionMode; }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    public CustomRecyclerView getRecyclerViewRecordings(){ return recyclerViewRecordings; }

    public ViewGroup getCardViewRecordings(){ return cardViewRecordings; }

    /**
     * The flag is set both immediately and again when the scroll-to-top animation finishes.
     */
    public void recorderViewMode(){
        recorderViewModeActivated = true;
        imageViewRecord.setEnabled(true);
        recyclerViewRecordings.setEnabled(false);
        customScrollView.setScrollingEnabled(true);
        ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        ((ActionBarActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        CustomAnimations.scrollViewToPosition(customScrollView, 0, new Callable() {
            @Override
            public Object call() throws Exception {
                recorderViewModeActivated = true;
                return null;
            }
        });
        recyclerViewRecordings.smoothScrollToPosition(0);
    }

    /**
     * Scrolling is pinned at the recorder height and disabled, so the list card fills the screen
     * and only the list scrolls.
     */
    private void recordingsViewMode(){
        recorderViewModeActivated = false;
        imageViewRecord.setEnabled(false);
        cardViewRecordings.setY(originalRecorderHeight);
        customScrollView.smoothScrollTo(0, (int) originalRecorderHeight);
        recyclerViewRecordings.setEnabled(true);
        customScrollView.setScrollingEnabled(false);
        ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getResources().getString(R.string.all_recordings));
        ((ActionBarActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Only an exact match with the expanded height counts, so a waveform in mid-animation reads as
     * not expanded.
     */
    public boolean isWaveformExpanded(){
        return waveform.getHeight() == Keys.getWaveformExpandedHeight(getActivity());
    }

    public boolean isTextViewStopVisible(){
        return textViewStop.getVisibility() == View.VISIBLE;
    }

    /**
     * The scroll only happens when the view isn't already at the recorder height. The switch to
     * list mode itself happens in onScrollChanged once y reaches that height.
     */
    public void playerMode(){
        imageViewRecord.setEnabled(false);
        if(customScrollView.getScrollY() != originalRecorderHeight) {
            CustomAnimations.scrollViewToPosition(customScrollView, (int) originalRecorderHeight, null);
            customScrollView.setScrollingEnabled(false);
        }
    }

    private void showPlayer() {
        if(linearLayoutPlayer.getVisibility() == View.GONE) {
            linearLayoutPlayer.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = linearLayoutPlayer.getLayoutParams();
            layoutParams.height = 0;
            linearLayoutPlayer.setLayoutParams(layoutParams);
            int startHeight = 0;
            int endHeight = (int)(getActivity().getResources().getDimension(R.dimen.image_view_play)+2*getActivity().getResources().getDimension(R.dimen.seek_bar_run_time));
            ResizeAnimation resizeAnimation = new ResizeAnimation(linearLayoutPlayer, getActivity(), startHeight, endHeight);
            resizeAnimation.setDuration(500L);
            linearLayoutPlayer.startAnimation(resizeAnimation);
        }
    }

    private void logHelper(String message){
        Log.e("RecorderViews", message);
    }

    /**
     * The inverse of recorderViewModeActivated.
     */
    public boolean recordingsViewModeActivated() {
        return !recorderViewModeActivated;
    }

    /**
     * The started and paused player states differ only in whether the play button shows its pause
     * mode. Both rebind the views through resumeViews.
     */
    public void activatePlayerStartedState(MediaPlayerHandler mediaPlayerHandler){
        imageViewPlay.setPauseMode(true);
        mediaPlayerHandler.resumeViews(chronometerRunTime, chronometerRunTimeTotal, seekBarPlayer, imageViewPlay);
    }

    /**
     * The stopped state attaches the views to the handler without resumeViews, so no playback
     * position is restored.
     */
    public void activatePlayerStoppedState(MediaPlayerHandler mediaPlayerHandler){
            imageViewPlay.setPauseMode(false);
            mediaPlayerHandler.setChronometerRunTime(chronometerRunTime);
            mediaPlayerHandler.setChronometerRunTimeTotal(chronometerRunTimeTotal);
            mediaPlayerHandler.setSeekBar(seekBarPlayer);
            mediaPlayerHandler.setPlayButton(imageViewPlay);
    }

    public void activatePlayerPausedState(MediaPlayerHandler mediaPlayerHandler){
        imageViewPlay.setPauseMode(false);
        mediaPlayerHandler.resumeViews(chronometerRunTime, chronometerRunTimeTotal, seekBarPlayer, imageViewPlay);
    }

    /**
     * Expansion waits until the record button is displayed, and it is skipped when the waveform is
     * already expanded, so a restore doesn't animate again. The card moves down by the expanded
     * waveform size, and any playback is stopped. Finally, the screen scrolls to the top and
     * scrolling is locked while recording.
     */
    public void activateRecorderStartedState(final RecordingsAdapter recordingsAdapter){
        recordingsAdapter.setAllItemsEnabled(false);
        RecordoOperations.triggerMethodOnceViewIsDisplayed(imageViewRecord, new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                if (!isWaveformExpanded()) {
                    ResizeAnimation.applyResizeAnimation(Keys.getWaveformExpandedHeight(getActivity()), Keys.WAVEFORM_ANIMATION_TIME, waveform, getActivity(), null);
                    CustomAnimations.moveViewToPositionY(cardViewRecordings, (int) cardViewRecordings.getY(), viewGroupRecorder.getHeight() + (int) getActivity().getResources().getDimension(R.dimen.waveform_size_expanded), Keys.WAVEFORM_ANIMATION_TIME, null);
                    stopPlayer();
                }
                return null;
            }
        });

        if(!isTextViewStopVisible()) {
            textViewStop.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
            textViewStop.startAnimation(animation);
        }
        imageViewRecord.setToRecordButton(false);
        textViewRecordingStatus.setText(getResources().getString(R.string.tap_to_pause));
        customScrollView.setScrollingEnabled(false);
        CustomAnimations.scrollViewToPosition(customScrollView, 0, null);
    }

    /**
     * The waveform height is set directly, without animation, so a restored pause appears in its
     * final layout at once.
     */
    public void activateRecorderPausedState(RecordingsAdapter recordingsAdapter){
        recordingsAdapter.setAllItemsEnabled(false);
        RecordoOperations.setViewHeight(waveform, (int) getActivity().getResources().getDimension(R.dimen.waveform_size_expanded), getActivity());
        textViewStop.setVisibility(View.VISIBLE);
        textViewRecordingStatus.setText(getResources().getString(R.string.tap_to_resume));
        imageViewRecord.setToRecordButton(true);
        logHelper("Paused State");
    }

    /**
     * The row with the highest ID is taken as the recording just finished and inserted at the top
     * of the list. A new default name is filled in, and the stats are refreshed because free space
     * has changed.
     */
    public void activateRecorderStoppedState(RecordingsAdapter recordingsAdapter){
        textViewRecordingStatus.setText(getResources().getString(R.string.tap_to_record));
        if(cardViewRecordings.getY() != originalRecorderHeight) {
            CustomAnimations.moveViewToPositionY(cardViewRecordings, (int) cardViewRecordings.getY(), originalRecorderHeight, Keys.WAVEFORM_ANIMATION_TIME, null);
        }
        recordingsAdapter.setAllItemsEnabled(true);
        CustomAnimations.fadeOutView(getActivity(), textViewStop, null);
        textViewStop.setVisibility(View.GONE);
        imageViewRecord.setToRecordButton(true);
        recyclerViewRecordings.setEnabled(true);
        customScrollView.setScrollingEnabled(true);
        ResizeAnimation.applyResizeAnimation(0, Keys.WAVEFORM_ANIMATION_TIME, waveform, getActivity(), null);
        chronometerHelper.stopChronometer();
        recyclerViewRecordings.scrollToPosition(0);
        Recording recording = RecordingsTable.getInstance(getActivity()).selectRecordings("SELECT *  FROM Recordings WHERE ID = (SELECT MAX(ID)  FROM Recordings);").get(0);
        recordingsAdapter.getDataSet().add(0, recording);
        recordingsAdapter.notifyItemInserted(0);
        editTextRecordingName.setText(RecordoOperations.getFileName(getActivity()));
        hideShowEmptyView();
        setStatsInsideFragment(getActivity());
        logHelper("Stopped State");
    }

    /**
     * Same reset as the stopped state, but no row is inserted, since no recording has just ended.
     */
    public void activateRecorderIdleState(RecordingsAdapter recordingsAdapter){
        textViewRecordingStatus.setText(getResources().getString(R.string.tap_to_record));
        if(cardViewRecordings.getY() != originalRecorderHeight) {
            CustomAnimations.moveViewToPositionY(cardViewRecordings, (int) cardViewRecordings.getY(), originalRecorderHeight, Keys.WAVEFORM_ANIMATION_TIME, null);
        }
        recordingsAdapter.setAllItemsEnabled(true);
        CustomAnimations.fadeOutView(getActivity(), textViewStop, null);
        textViewStop.setVisibility(View.GONE);
        imageViewRecord.setToRecordButton(true);
        recyclerViewRecordings.setEnabled(true);
        customScrollView.setScrollingEnabled(true);
        ResizeAnimation.applyResizeAnimation(0, Keys.WAVEFORM_ANIMATION_TIME, waveform, getActivity(), null);
        chronometerHelper.stopChronometer();
        hideShowEmptyView();
        recyclerViewRecordings.scrollToPosition(0);
        editTextRecordingName.setText(RecordoOperations.getFileName(getActivity()));
        logHelper("Idle State");
    }

    /**
     * Only acts when a player exists. The stopped player state is then applied to the current
     * views.
     */
    private void stopPlayer() {
        MediaPlayerHandler mediaPlayerHandler = MediaPlayerHandler.getInstance();
        if(mediaPlayerHandler != null) {
            mediaPlayerHandler.stopMediaPlayer();
            activatePlayerStoppedState(mediaPlayerHandler);
        }
    }

    public boolean isRecorderViewActivated() {
        return recorderViewModeActivated;
    }

    public void hideEmptyView(){
        textViewEmpty.setVisibility(View.GONE);
    }

    /**
     * Replies are routed by result code. The waveform amplitude is read under the key ".wav". A
     * NullPointerException in any handler, for example when the fragment has no activity, is only
     * logged.
     */
    public class RecordoReceiver extends ResultReceiver{
        public RecordoReceiver(Handler handler) {
            super(handler);
        }
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            try {
                if (resultCode == Keys.KEY_STATE_CODE) {
                    handleStateReceiver(resultData);
                }
                else if (resultCode == Keys.KEY_RECORDER_CODE) {
                    handleRecorderReceiver(resultData);
                }
                else if(resultCode == Keys.KEY_PLAYER_CODE){
                    handlePlayerReceiver(resultData);
                }
                else if(resultCode == Keys.KEY_WAVEFORM_CODE){
                    updateWaveForm(resultData.getInt(".wav"));
                }
            }
            catch(NullPointerException e){
                showLog(e.getMessage());
            }
        }
    }

    @Override
    public void onScrollChanged(final CustomScrollView scrollView, final int x, final int y, final int oldx, final int oldy) {

        try {
            // Parallax with integer division: at y = 300 the panel sits at 300 - 100 = 200, so it
            // moves at two-thirds of the scroll speed, and shrinks to scale 1 - 300/6000 = 0.95.
            viewGroupRecorder.setY(y - y / 3);
            viewGroupRecorder.setScaleX(1 - y / 6000f);
            viewGroupRecorder.setScaleY(1 - y / 6000f);

            // Adding y keeps the down button fixed on screen while the content scrolls.
            imageViewDown.setY(originalFabY + y);

            // Past y = 200 the button slides 500px to the right, and below 200 it slides back. At
            // exactly 200 neither branch runs.
            if(!fabAnimatedOut && y > 200){
                fabAnimatedOut = true;
                CustomAnimations.moveViewToPositionX(imageViewDown, originalFabX, originalFabX + 500f, 500, null);

            }
            else if(fabAnimatedOut && y < 200){
                CustomAnimations.moveViewToPositionX(imageViewDown, originalFabX + 500f, originalFabX, 500, null);
                fabAnimatedOut = false;
            }

            // On reaching the recorder height in recorder mode, a synthetic ACTION_CANCEL ends the
            // current drag. The screen then switches to list mode and pins the scroll at that
            // height.
            if (y >= originalRecorderHeight && recorderViewModeActivated) {
                customScrollView.dispatchTouchEvent(MotionEvent.obtain(100, 100, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0));
                recordingsViewMode();
                customScrollView.scrollTo(0, (int) originalRecorderHeight);
            }

        }
        catch(Exception e){

        }


    }
}
