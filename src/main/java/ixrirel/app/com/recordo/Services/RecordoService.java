/*
 * Runs recording and playback as a started service that nothing binds to. Each start command first
 * refreshes the home-screen widget and is then routed by the extra it carries: a "GetState",
 * "PlayerReceiver" or "RecorderReceiver" result receiver, or else a bare "RecordingState" change.
 * Starting a recording opens a raw file, AudioCapturer then feeds buffers to
 * capturedAudioReceived, which appends 16-bit little-endian samples and reports an amplitude, and
 * audioCaptured closes the stream. Stopping passes the file, sample rate, channels and bit depth
 * to RecorderFragmentLogic for processing. Every reply goes through one shared ResultReceiver
 * field, which the latest receiver intent replaces.
 */
package ixrirel.app.com.recordo.Services;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.util.Log;
import android.widget.Chronometer;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import minimize.app.com.reactiveaudiorecord.AudioCapturer;
import minimize.app.com.reactiveaudiorecord.AudioReceiver;
import minimize.app.com.reactiveaudiorecord.RecorderOnSubscribe;

import ixrirel.app.com.recordo.Activities.RecordoWidget;
import ixrirel.app.com.recordo.Chronometer.ChronometerHelper;
import ixrirel.app.com.recordo.ContainerActivity;
import ixrirel.app.com.recordo.HelperClasses.HeadSetReceiver;
import ixrirel.app.com.recordo.HelperClasses.Keys;
import ixrirel.app.com.recordo.HelperClasses.MediaPlayerInterface;
import ixrirel.app.com.recordo.HelperClasses.Notifications;
import ixrirel.app.com.recordo.HelperClasses.RecordoOperations;
import ixrirel.app.com.recordo.Logic.RecorderFragmentLogic;
import ixrirel.app.com.recordo.MediaPlayer.MediaPlayerHandler;
import ixrirel.app.com.recordo.R;

/**
 * AudioReceiver supplies the capture callbacks (capturedAudioReceived, audioCaptured, getContext),
 * and MediaPlayerInterface exposes the player, its file and its state to whatever is handed this
 * service.
 */
public class RecordoService extends Service implements AudioReceiver, MediaPlayerInterface {
    private HeadSetReceiver headSetReceiver;
    /**
     * Current recording state, changed only by incoming intents and by handleRecorderIntent
     * falling back to Stopped when the capturer reports it has stopped.
     */
    private Keys.State recorderState = Keys.State.Stopped;
    /**
     * Read only as the default ordinal in playerReceiverNotifications, and never reassigned here.
     */
    private Keys.State playerState = Keys.State.Stopped;
    /**
     * One receiver shared by the recorder, the player and the state query; whichever of the three
     * intents arrived last receives every later reply, waveform updates included.
     */
    private ResultReceiver resultReceiver;
    /**
     * Reused for every waveform update, so each send overwrites the same ".wav" entry.
     */
    private Bundle resultBundle;
    private int amplitude;
    /**
     * Path of the recording picked for playback; it stays "" until an intent carries a "FilePath",
     * and it is reported back in state replies.
     */
    private String selectedRecording = "";
    /**
     * Stopped alongside the capturer when a bare Stopped state arrives.
     */
    RecorderOnSubscribe recorderOnSubscribe;


    /*
    Player
     */
    private MediaPlayer mediaPlayer;
    /**
     * Set before the player handler is initialised and returned by getFile().
     */
    private File playerFile;


    /*
    Recorder
     */
    private File recorderFile;
    /**
     * Chosen in startRecording and read again in stopRecording, so processing uses the format the
     * file was actually written in.
     */
    private int sampleRate, channels, pcmBits;
    /**
     * Opened by startRecording, written by capturedAudioReceived and closed by audioCaptured; it
     * stays null until the first recording starts.
     */
    private DataOutputStream dataOutputStream;

    @Override
    public void onCreate() {
        // Created once here and reused by capturedAudioReceived for every buffer.
        resultBundle = new Bundle();
        mediaPlayer = new MediaPlayer();
        headSetReceiver = new HeadSetReceiver();
        IntentFilter filter = new IntentFilter("android.intent.action.HEADSET_PLUG");
        // Registered for the whole service lifetime and unregistered in onDestroy.
        this.registerReceiver(headSetReceiver, filter);
        recorderOnSubscribe = new RecorderOnSubscribe();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        /*
        Update Widget
         */
        updateWidgetState(intent);

        // The checks run in this order and stop at the first match, so an intent carrying several
        // receivers is handled only as the first one found.
        if (!stateReceiver(intent)) {
            if (!playerReceiver(intent)) {
                if (!recorderReceiver(intent)) {
                    // The recorder transition runs inside this log call, so it takes effect even
                    // though its result is only printed; the player check below only inspects the
                    // intent.
                    logHelper("RecorderReceiverNotification: " + recorderReceiverNotifications(intent));
                    logHelper("PlayerReceiverNotification: " + playerReceiverNotifications(intent));
                }
            }
        }
        // With START_STICKY the system may restart the service with a null intent, which is why
        // every handler catches NullPointerException.
        return Service.START_STICKY;
    }

    /*
    Update widget state
     */
    private void updateWidgetState(Intent intent) {
        try {
            // With no "RecordingState" extra the current state is reused, so the widget keeps what
            // it shows; a null intent throws here and the catch below skips the whole update.
            Keys.State intentState = Keys.State.values()[intent.getIntExtra("RecordingState", recorderState.ordinal())];
            RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.widget_layout);
            if (intentState != null) {
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
                ComponentName thisWidget = new ComponentName(getApplicationContext(), RecordoWidget.class);
                int[] allWidgetIds = appWidgetManager
                        .getAppWidgetIds(thisWidget);
                Intent recordIntent = new Intent(getApplicationContext(), RecordoWidget.class);
                recordIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                recordIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);
                recordIntent.putExtra("RecordingState", Keys.State.Started);
                // Request codes 0 to 3 keep the four PendingIntents apart, because intents
                // differing only in extras would otherwise match and FLAG_UPDATE_CURRENT would let
                // one overwrite the others.
                PendingIntent recordPendingIntent = PendingIntent.getBroadcast(
                        getApplicationContext(), 0, recordIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                remoteViews.setOnClickPendingIntent(R.id.record, recordPendingIntent);

                Intent stopIntent = new Intent(getApplicationContext(), RecordoWidget.class);
                stopIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                stopIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);
                stopIntent.putExtra("RecordingState", Keys.State.Stopped);
                PendingIntent stopPendingIntent = PendingIntent.getBroadcast(
                        getApplicationContext(), 1, stopIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                remoteViews.setOnClickPendingIntent(R.id.stop, stopPendingIntent);

                Intent pauseIntent = new Intent(getApplicationContext(), RecordoWidget.class);
                pauseIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                pauseIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);
                pauseIntent.putExtra("RecordingState", Keys.State.Paused);
                PendingIntent pausePendingIntent = PendingIntent.getBroadcast(
                        getApplicationContext(), 2, pauseIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                remoteViews.setOnClickPendingIntent(R.id.pause, pausePendingIntent);

                Intent appIntent = new Intent(getApplicationContext(), ContainerActivity.class);
                pauseIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);
                PendingIntent appPendingIntent = PendingIntent.getActivity(
                        getApplicationContext(), 3, appIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                remoteViews.setOnClickPendingIntent(R.id.recordo, appPendingIntent);

                /*
                Update button images unless the recorder is stopped and not being started
                 */

                if (recorderState != Keys.State.Stopped || intentState == Keys.State.Started) {
                    // Example: with the recorder Stopped and a Paused intent the images stay as
                    // they are, and only the click targets are refreshed.
                    switch (intentState) {
                        case Started:
                            logHelper("Started");
                            remoteViews.setImageViewResource(R.id.imageViewRecord, R.drawable.record_circular_disabled_widget);
                            remoteViews.setImageViewResource(R.id.imageViewPause, R.drawable.pause_circular_widget);
                            remoteViews.setImageViewResource(R.id.imageViewStop, R.drawable.stop_circular_widget);
                            break;
                        case Stopped:
                            logHelper("Stopped");
                            remoteViews.setImageViewResource(R.id.imageViewRecord, R.drawable.record_circular_widget);
                            remoteViews.setImageViewResource(R.id.imageViewPause, R.drawable.pause_circular_disabled_widget);
                            remoteViews.setImageViewResource(R.id.imageViewStop, R.drawable.stop_circular_disabled_widget);
                            break;
                        case Paused:
                            logHelper("Paused");
                            remoteViews.setImageViewResource(R.id.imageViewRecord, R.drawable.record_circular_widget);
                            remoteViews.setImageViewResource(R.id.imageViewPause, R.drawable.pause_circular_disabled_widget);
                            remoteViews.setImageViewResource(R.id.imageViewStop, R.drawable.stop_circular_widget);
                            break;
                    }
                }
                // Every placed instance of the widget receives the same views.
                for (int widgetId : allWidgetIds) {
                    appWidgetManager.updateAppWidget(widgetId, remoteViews);
                }
            }
        } catch (NullPointerException npe) {
            /*
            Intent may be null
             */
        }

    }

    /*
    Receive Player Notifications
     */
    private boolean playerReceiverNotifications(Intent intent) {
        boolean isPlayerEvent;
        try {
            // The extra's int indexes MediaPlayerState, falling back to playerState's ordinal when
            // absent; any of Paused, Playing or Stopped counts as a player event.
            if (MediaPlayerInterface.MediaPlayerState.values()[intent.getIntExtra("PlayerState", playerState.ordinal())] == MediaPlayerState.Paused ||
                    MediaPlayerInterface.MediaPlayerState.values()[intent.getIntExtra("PlayerState", playerState.ordinal())] == MediaPlayerState.Playing ||
                    MediaPlayerInterface.MediaPlayerState.values()[intent.getIntExtra("PlayerState", playerState.ordinal())] == MediaPlayerState.Stopped) {
                isPlayerEvent = true;
            } else {
                isPlayerEvent = false;
            }
        } catch (NullPointerException npe) {
            // A null intent counts as no player event.
            isPlayerEvent = false;
        }
        return isPlayerEvent;
    }

    /*
    Recorder Notifications
     */
    private boolean recorderReceiverNotifications(Intent intent) {
        boolean isRecorderEvent;
        try {
            // Bare state changes without a result receiver land here, for example from
            // notifications.
            Keys.State intentState = Keys.State.values()[intent.getIntExtra("RecordingState", recorderState.ordinal())];
            logHelper("Notifications State: " + intentState);
            // Pause is honoured only while recording or already paused; a pause while stopped
            // falls through to the final branch and returns false.
            if (intentState == Keys.State.Paused && recorderState != Keys.State.Stopped) {
                handleRecorderIntent(intent);
                recorderState = Keys.State.values()[intent.getIntExtra("RecordingState", recorderState.ordinal())];
                if (ChronometerHelper.getInstance() != null) {
                    ChronometerHelper.getInstance().pauseChronometer();
                }
            } else if (intentState == Keys.State.Started && recorderState != Keys.State.Started) {
                handleRecorderIntent(intent);
                recorderState = Keys.State.values()[intent.getIntExtra("RecordingState", recorderState.ordinal())];
                if (ChronometerHelper.getInstance() != null) {
                    ChronometerHelper.getInstance().resumeState();
                }
            } else if (intentState == Keys.State.Stopped && recorderState != Keys.State.Stopped) {
                recorderState = Keys.State.values()[intent.getIntExtra("RecordingState", recorderState.ordinal())];
                AudioCapturer.getInstance(this).stop();
                recorderOnSubscribe.stop();
                if (ChronometerHelper.getInstance() != null) {
                    ChronometerHelper.getInstance().stopChronometer();
                }
                // Called after the capturer is stopped, so its Stopped branch hands the finished
                // file to processing and replies.
                handleRecorderIntent(intent);
            } else {
                isRecorderEvent = false;
                return isRecorderEvent;
            }
            isRecorderEvent = true;
        } catch (NullPointerException npe) {
            isRecorderEvent = false;
        }
        return isRecorderEvent;
    }

    /*
    Receive intent carrying the recorder result receiver
     */
    private boolean recorderReceiver(Intent intent) {
        boolean isRecorderEvent;
        try {
            // A non-null "RecorderReceiver" becomes the shared receiver before the recording state
            // in the same intent is applied.
            if (intent.getParcelableExtra("RecorderReceiver") != null) {
                resultReceiver = intent.getParcelableExtra("RecorderReceiver");
                handleRecorderIntent(intent);
                isRecorderEvent = true;
            } else {
                isRecorderEvent = false;
            }
        } catch (NullPointerException npe) {
            isRecorderEvent = false;
        }
        return isRecorderEvent;
    }

    /*
    Receive intent carrying the player result receiver
     */
    private boolean playerReceiver(Intent intent) {
        boolean isPlayerEvent;
        try {
            // Storing the player receiver replaces any recorder receiver, so waveform updates then
            // go to the player's receiver.
            if (intent.getParcelableExtra("PlayerReceiver") != null) {
                resultReceiver = intent.getParcelableExtra("PlayerReceiver");
                initializePlayerAndReturn(intent);
                isPlayerEvent = true;
            } else {
                isPlayerEvent = false;
            }
        } catch (NullPointerException npe) {
            isPlayerEvent = false;
        }
        return isPlayerEvent;
    }

    /*
    App State Intent
     */
    private boolean stateReceiver(Intent intent) {
        boolean isStateEvent;
        try {
            // Answered at once with the current recorder state, player state and selected file,
            // without changing anything.
            if (intent.getParcelableExtra("GetState") != null) {
                resultReceiver = intent.getParcelableExtra("GetState");
                handleStateIntent();
                isStateEvent = true;
            } else {
                isStateEvent = false;
            }
        } catch (NullPointerException npe) {
            isStateEvent = false;
        }
        return isStateEvent;
    }

    /*
    Handle state intent
     */
    private void handleStateIntent() {
        logHelper("handleStateIntent");
        MediaPlayerHandler.getInstance();
        Bundle state = new Bundle();
        state.putInt("RecordingState", recorderState.ordinal());
        // The player state reported is mediaPlayerState, the value set through
        // setMediaPlayerState, not playerState.
        state.putInt("PlayerState", mediaPlayerState.ordinal());
        state.putString("FilePath", selectedRecording);
        resultReceiver.send(Keys.KEY_STATE_CODE, state);
    }

    /*
    Handle player intent
     */
    private void initializePlayerAndReturn(Intent intent) throws NullPointerException {
        try {
            // Without a "FilePath" extra the previously selected recording is reused, or "" if
            // none was ever chosen.
            if (intent.getStringExtra("FilePath") != null) {
                selectedRecording = intent.getStringExtra("FilePath");
            }
            // Assigned before the handler is initialised with this service, so getFile() already
            // returns the new file during initialisation.
            playerFile = new File(selectedRecording);
            MediaPlayerHandler.initializeInstance(this);
            // A local bundle separate from the resultBundle field, so the waveform values are not
            // mixed into this reply.
            Bundle resultBundle = new Bundle();
            resultBundle.putString("FilePath", selectedRecording);
            resultReceiver.send(Keys.KEY_PLAYER_CODE, resultBundle);
        } catch (NullPointerException e) {
            logHelper(e.getMessage());
        }
    }

    /*
    Handle Recorder intent
     */
    private void handleRecorderIntent(Intent intent) {
        try {
            logHelper("handleRecorderIntent");
            // The requested state is stored first, so the switch acts on the intent's state; with
            // no extra it repeats the current one.
            recorderState = Keys.State.values()[intent.getIntExtra("RecordingState", recorderState.ordinal())];
            Bundle returnBundle = new Bundle();
            AudioCapturer audioCapturer = AudioCapturer.getInstance(this);
            switch (recorderState) {
                case Started:
                    startOrResumeRecording(audioCapturer, intent);
                    break;
                case Stopped:
                    stopRecording(returnBundle);
                    break;
                case Paused:
                    pauseRecording(audioCapturer);
                    break;
            }
            // The reply reports whether the microphone is actually capturing, which can differ
            // from the requested state when starting failed.
            returnBundle.putBoolean("MicAccessed", audioCapturer.isRecording());
            returnBundle.putInt("RecordingState", recorderState.ordinal());
            // Once the capturer reports it has stopped, the field falls back to Stopped, although
            // the bundle already holds the requested state.
            if (AudioCapturer.getInstance(this).isRecordingStopped()) {
                recorderState = Keys.State.Stopped;
            }
            logHelper("State " + recorderState);
            // A null receiver throws here; the catch below only logs it, and the state change
            // above still stands.
            resultReceiver.send(Keys.KEY_RECORDER_CODE, returnBundle);
        } catch (NullPointerException npe) {
            logHelper("NullPointer inside recorderHandler");
        }
    }

    private void logHelper(String msg) {
        Log.e("Service", msg);
    }

    /*
    Pause Recording
     */
    private void pauseRecording(AudioCapturer audioCapturer) {
        Notifications.showRecorderNotifications(this, Keys.State.Paused);
        // Pause, stop and start all obtain the chronometer under the same key and preferences, so
        // they act on the same timer state.
        ChronometerHelper.getInstance(new Chronometer(this), "RecorderChronometer",
                getSharedPreferences("RecordoSharedPrefs", Context.MODE_PRIVATE)).pauseChronometer();
        audioCapturer.onPause();
    }

    /*
    Stop Recording
     */
    private void stopRecording(Bundle returnBundle) {
        Notifications.showRecorderNotifications(this, Keys.State.Stopped);
        ChronometerHelper.getInstance(new Chronometer(this), "RecorderChronometer",
                getSharedPreferences("RecordoSharedPrefs", Context.MODE_PRIVATE)).stopChronometer();
        AudioCapturer.getInstance(this).stop();
        // recorderFile comes from the last startRecording; if none succeeded, nothing is processed
        // and the reply carries no file details.
        if (recorderFile != null) {
            Log.e("Sample rate and channel", sampleRate + "  " + channels);
            RecorderFragmentLogic.fileRecordedForProcessing(this, recorderFile.getAbsolutePath(), sampleRate, channels, pcmBits, null);
            returnBundle.putInt("SampleRate", sampleRate);
            returnBundle.putString("FilePath", recorderFile.getAbsolutePath());
        }
    }

    /*
    Start or resume recording
     */
    private void startOrResumeRecording(AudioCapturer audioCapturer, Intent intent) {
        Notifications.showRecorderNotifications(this, Keys.State.Started);
        ChronometerHelper.getInstance(new Chronometer(this), "RecorderChronometer",
                getSharedPreferences("RecordoSharedPrefs", Context.MODE_PRIVATE)).startChronometer();
        // Both branches resume capture, but only a capturer that is not recording also gets a new
        // file and a start call, which is how one Started state covers both start and resume.
        if (audioCapturer.isRecording()) {
            audioCapturer.onResume();
        } else {
            audioCapturer.onResume();
            startRecording(intent);
        }
    }

    private void startRecording(Intent intent) {
        logHelper("startRecording");
        // The intent's "SampleRate" overrides the app's configured rate.
        sampleRate = intent.getIntExtra("SampleRate", RecordoOperations.getSampleRate(this));
        // The "PreferenceStereo" preference picks 2 channels, otherwise 1.
        channels = getSharedPreferences("RecordoSharedPrefs", Context.MODE_PRIVATE).getBoolean("PreferenceStereo", false) ? 2 : 1;
        // Fixed at 16 because capturedAudioReceived writes each short sample as two bytes.
        pcmBits = 16;
        try {
            if (intent.getStringExtra("FilePath") != null) {
                recorderFile = new File(intent.getStringExtra("FilePath"));
            } else {
                // Without a "FilePath" extra, the name is built from the configured folder and
                // file name with a ".raw" extension.
                recorderFile = new File(RecordoOperations.getFolderPath(this) + RecordoOperations.getFileName(this) + ".raw");
            }
            // The boolean result is ignored; an existing file is truncated by the FileOutputStream
            // that follows.
            recorderFile.createNewFile();
            // Buffered so that the per-byte writes in capturedAudioReceived do not each reach the
            // file directly.
            dataOutputStream = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(recorderFile)));
            Log.e("File Path", recorderFile.getAbsolutePath());
        } catch (FileNotFoundException fnf) {
            // The file exists but can't be written, so capture is not started, as below.
            Log.e("startRecording", fnf.getMessage());
            Toast.makeText(this, "Can't create file at " + recorderFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
            return;
        } catch (IOException ioe) {
            Log.e("startRecording", "Can't create file at " + recorderFile.getAbsolutePath());
            // On failure the method returns before capture starts, so no buffers are written to a
            // stream that did not open.
            Toast.makeText(this, "Can't create file at " + recorderFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
            return;
        }
        // Capture starts only after the stream is open, so the first buffers already have
        // somewhere to go.
        AudioCapturer.getInstance(this).start(sampleRate, RecordoOperations.getBufferSize(this),
                RecordoOperations.getChannel(this), RecordoOperations.getAudioSource(this));
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused; clients talk to the service only through start intents and the
        // ResultReceivers they carry.
        return null;
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreate.
        unregisterReceiver(headSetReceiver);
        ChronometerHelper chronometerHelper = ChronometerHelper.getInstance();
        if (chronometerHelper != null) {
            chronometerHelper.stopChronometer();
        }
        // A recording still started or paused when the service is destroyed is finalised and
        // processed rather than left as an unprocessed raw file.
        if (recorderState == Keys.State.Started || recorderState == Keys.State.Paused) {
            Toast.makeText(this, "Recordo Closed - Saving recording", Toast.LENGTH_LONG).show();
            // The reply bundle is thrown away, since no receiver is sent one here.
            stopRecording(new Bundle());
            recorderState = Keys.State.Stopped;
            // An empty intent makes the widget fall back to the now Stopped state.
            updateWidgetState(new Intent());
        }
    }

    @Override
    public void capturedAudioReceived(short[] tempBuf) {
        try {
            // Reset for each buffer, so every reported value describes one buffer only.
            amplitude = 0;
            // The amplitude is the sum of the samples' sizes divided by 1000, so a sample of -3000
            // and one of 2500 together make 5.
            for (short sample : tempBuf) {
                amplitude += Math.abs(sample);
                try {
                    // Written little-endian, low byte first: the sample 0x1234 becomes 0x34 then
                    // 0x12, and -1 becomes 0xFF, 0xFF.
                    dataOutputStream.writeByte(sample & 0xFF);
                    dataOutputStream.writeByte(sample >> 8 & 0xFF);
                } catch (IOException ioe) {
                    // A failed write is logged and the loop carries on, so later samples are still
                    // written and counted.
                    Log.e(getClass().getName(), "dataOutputStream " + ioe.getMessage());
                }
            }
            // Integer division truncates: a buffer whose samples sum to 1999 reports 1.
            amplitude /= 1000;
            resultBundle.putInt(".wav", amplitude);
            // With no receiver yet, or no stream opened, the NullPointerException is caught and
            // the buffer goes unreported.
            resultReceiver.send(Keys.KEY_WAVEFORM_CODE, resultBundle);
        } catch (NullPointerException npe) {
        }
    }

    /*
   Audio capture finished, close the output stream
    */
    @Override
    public void audioCaptured() {
        try {
            // Pushes the buffered bytes out before closing; the catch also covers a stream that
            // was never opened.
            dataOutputStream.flush();
            dataOutputStream.close();
        } catch (Exception e) {
            Log.e("audioCaptured", e.getMessage());
        }
    }

    @Override
    public Context getContext() {
        // The service itself serves as the Context for the capturer.
        return this;
    }

    @Override
    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    @Override
    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public File getFile() {
        return playerFile;
    }

    @Override
    public void setMediaPlayerState(MediaPlayerState state) {
        // Kept in sync by the player side through this interface, and read by handleStateIntent.
        mediaPlayerState = state;
    }

    @Override
    public MediaPlayerState getMediaPlayerState() {
        return mediaPlayerState;
    }

    /**
     * Starts as Stopped until the player reports otherwise.
     */
    MediaPlayerState mediaPlayerState = MediaPlayerState.Stopped;
}
