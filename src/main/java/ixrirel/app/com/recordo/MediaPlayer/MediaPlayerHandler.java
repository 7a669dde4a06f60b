/*
 * Drives one shared Android MediaPlayer, held by a MediaPlayerInterface, and keeps a seek bar, two
 * chronometers, a play button and player notifications in step with it. Callers create the single
 * instance with initializeInstance, hand it views and an Activity through the setters, then call
 * handleMediaPlayer. That call either rebuilds the player and loads the selected file through
 * playFile, or toggles play and pause on the player already loaded, and it does either only after
 * audio focus is granted. The prepared listener starts playback and startSeeking, whose Timer
 * advances the seek bar on the UI thread. The Playing, Paused and Stopped state lives in the
 * interface and decides which path each call takes.
 */
package ixrirel.app.com.recordo.MediaPlayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Chronometer;
import android.widget.SeekBar;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;

import minimize.app.com.androidhelperbucket.CustomCircularButtons.PlayButton;

import ixrirel.app.com.recordo.HelperClasses.MediaPlayerInterface;
import ixrirel.app.com.recordo.HelperClasses.Notifications;

public class MediaPlayerHandler implements AudioManager.OnAudioFocusChangeListener {

    private Chronometer mChronometerRunTime;
    private Chronometer mChronometerRunTimeTotal;
    private SeekBar seekBar;
    /**
     * Absolute path of the file last given to handleMediaPlayer; comparing it with the next file
     * decides whether the player is rebuilt, and the notification title is built from it.
     */
    private String filePath = "";
    private Activity context;
    /**
     * Milliseconds per seek bar step, computed as duration / smoothnessFactor; for a 60000 ms file
     * that is 120 ms, which is also the Timer period.
     */
    private int amountToUpdate = 0;
    /**
     * At most one Timer is kept here; startSeeking and stopViews cancel the old one before it is
     * dropped or replaced.
     */
    Timer timer;
    private PlayButton playButton;
    private MediaPlayerInterface mediaPlayerInterface;
    /**
     * Shared instance; it stays null until initializeInstance runs, so getInstance returns null
     * before that.
     */
    private static MediaPlayerHandler mediaPlayerHandler;

    private MediaPlayerHandler(MediaPlayerInterface mediaPlayerInterface) {
        this.mediaPlayerInterface = mediaPlayerInterface;
    }

    public MediaPlayerInterface getMediaPlayerInterface() {
        return mediaPlayerInterface;
    }

    public String getSelectedFilePath() {
        return filePath;
    }

    public void setPlayButton(PlayButton playButton) {
        this.playButton = playButton;
    }

    /**
     * Only the first call creates the instance; later calls keep the first interface and ignore
     * the argument.
     */
    public static void initializeInstance(MediaPlayerInterface mediaPlayerInterface) {
        if (mediaPlayerHandler == null) {
            mediaPlayerHandler = new MediaPlayerHandler(mediaPlayerInterface);
        }
    }

    public static MediaPlayerHandler getInstance() {
        return mediaPlayerHandler;
    }

    /**
     * The player is stopped and the views reset only if a player exists, but the state becomes
     * Stopped either way, so the next handleMediaPlayer call builds a fresh player and loads the
     * file again.
     */
    public void stopMediaPlayer() {
        if (mediaPlayerInterface.getMediaPlayer() != null) {
            mediaPlayerInterface.getMediaPlayer().stop();
            stopViews();
        }
        mediaPlayerInterface.setMediaPlayerState(MediaPlayerInterface.MediaPlayerState.Stopped);
    }

    /**
     * Clears timer, seek bar, elapsed chronometer and play button; each view is checked for null
     * because views may not be attached yet.
     */
    private void stopViews() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (seekBar != null)
            seekBar.setProgress(0);
        if (mChronometerRunTime != null) {
            this.mChronometerRunTime.stop();
            this.mChronometerRunTime.setBase(SystemClock.elapsedRealtime());
        }
        if (playButton != null)
            playButton.setPauseMode(false);
    }

    /**
     * Example: if the same file is Playing or Paused, no new player is made and
     * playPauseOrStopMediaPlayer toggles it; if a different file is chosen, the old player is
     * released and a new one loads the file. onAccessGranted always runs before focus is
     * requested, and any exception it throws is printed and ignored.
     */
    public void handleMediaPlayer(final Callable onAccessGranted) {
        File file = mediaPlayerInterface.getFile();
        boolean newFile = false;
        if (!filePath.equals(file.getAbsolutePath()))
            newFile = true;
        filePath = file.getAbsolutePath();
        // A Stopped player cannot simply be restarted, so it is released and replaced, just as it
        // is for a new file.
        if (newFile || mediaPlayerInterface.getMediaPlayerState() == MediaPlayerInterface.MediaPlayerState.Stopped) {
            MediaPlayer mediaPlayer = mediaPlayerInterface.getMediaPlayer();
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying())
                    mediaPlayer.stop();
                mediaPlayer.release();
            }
            mediaPlayerInterface.setMediaPlayer(new MediaPlayer());
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Unmutes the music stream so playback is audible even if it was muted earlier.
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        try {
            onAccessGranted.call();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registers this object as the focus listener; if focus is refused, nothing is played or
        // toggled.
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            playPauseOrStopMediaPlayer(newFile, file, audioManager);
        }
    }

    private boolean mediaPlayerStateIsNotStopped() {
        return this.mediaPlayerInterface.getMediaPlayerState() != MediaPlayerInterface.MediaPlayerState.Stopped;
    }

    private void playPauseOrStopMediaPlayer(boolean newFile, File file, AudioManager audioManager) {
        Log.e("Player", "Granted!");
        // Toggles only when the same file is still loaded in a Playing or Paused state; otherwise
        // the file is loaded from the start.
        if (mediaPlayerStateIsNotStopped() && !newFile) {
            // Toggle media player state
            Log.e("Player", "Toggle!");
            togglePlayPause();
        } else {
            try {
                Log.e("Player", "Load!");
                // When other music is active, a pause command is broadcast before this file
                // starts.
                if (audioManager.isMusicActive()) {
                    Intent i = new Intent("com.android.music.musicservicecommand");
                    i.putExtra("command", "pause");
                    context.sendBroadcast(i);
                }
                playFile(file);
            } catch (IOException e) {
                Toast.makeText(context, "\"" + file.getName() + "\"" + " not found", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Sets the data source and listeners, prepares the player, resets the seek bar and starts the
     * elapsed chronometer from zero. Playback itself is started by onPreparedListener.
     */
    private void playFile(File file) throws IOException {
        try {
            MediaPlayer mediaPlayer = mediaPlayerInterface.getMediaPlayer();
            if (mediaPlayer == null) {
                mediaPlayerInterface.setMediaPlayer(new MediaPlayer());
                mediaPlayer = mediaPlayerInterface.getMediaPlayer();
            }
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
                // Listeners are attached before prepare() so the prepared and completion callbacks
                // reach this handler.
                mediaPlayer.setDataSource(file.getAbsolutePath());
                mediaPlayer.setOnPreparedListener(onPreparedListener);
                mediaPlayer.setOnCompletionListener(onCompletionListener);
                mediaPlayer.prepare();
                if (seekBar != null) {
                    seekBar.setProgress(0);
                }
                if (mChronometerRunTime != null) {
                    // The total chronometer gets a base of now minus the duration and is never
                    // started, so it shows the file length as a fixed value.
                    this.mChronometerRunTimeTotal.setBase(
                            SystemClock.elapsedRealtime() - mediaPlayerInterface.getMediaPlayer().getDuration());
                    this.mChronometerRunTime.setBase(SystemClock.elapsedRealtime());
                    this.mChronometerRunTime.start();
                }
                // The button is put into pause mode because the file is about to play.
                playButton.setPauseMode(true);
                Notifications.showPlayerNotifications(context,
                        MediaPlayerInterface.MediaPlayerState.Playing, new File(filePath).getName().
                                replace(".wav", ""));
            }
        } catch (Exception e) {
            logHelper(e.getMessage());
            // On any load failure, the controls are reset, the state becomes Stopped so the next
            // call loads the file again, and a Stopped notification is shown. A file that can't be
            // read is handed on to the caller's "not found" message.
            resetControls();
            setToStopState();
            Notifications.showPlayerNotifications(context,
                    MediaPlayerInterface.MediaPlayerState.Stopped, new File(filePath).getName().
                            replace(".wav", ""));
            // Only IOException is rethrown; other failures end here after the reset and the
            // Stopped notification.
            if (e instanceof IOException)
                throw (IOException) e;
        }
    }

    /**
     * Any exception, such as a view that was never set, is logged, so a reset never stops the
     * error path in playFile.
     */
    private void resetControls() {
        try {
            seekBar.setProgress(0);
            mChronometerRunTime.stop();
            playButton.setPauseMode(false);
        }
        catch (Exception exception) {
            logHelper(exception.getMessage());
        }
    }

    /**
     * Helper to log info for error finding
     *
     * @param message message
     */
    private void logHelper(String message) {
        Log.e("PlayerHandler", message);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        Log.e("onAudioFocusChange", "togglePlayPause");
        // Other focus changes are ignored.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            // Focus lost permanently: pause playback if it is running
            try {
                // A null player throws NullPointerException here, which is caught and logged.
                if (mediaPlayerInterface.getMediaPlayer().isPlaying())
                    togglePlayPause();
            } catch (NullPointerException e) {
                logHelper(e.getMessage());
            }
        }
    }

    /**
     * Only Playing counts as pause; Paused and Stopped both take the start branch, which assumes a
     * player exists and that the play button and chronometer are set.
     */
    public void togglePlayPause() {
        MediaPlayer mediaPlayer = mediaPlayerInterface.getMediaPlayer();
        if (mediaPlayerInterface.getMediaPlayerState() == MediaPlayerInterface.MediaPlayerState.Playing) {
            playButton.setPauseMode(false);
            mediaPlayer.pause();
            mChronometerRunTime.stop();
            Log.e("onAudioFocusChange", "pause");
            mediaPlayerInterface.setMediaPlayerState(MediaPlayerInterface.MediaPlayerState.Paused);
            Notifications.showPlayerNotifications(context,
                    MediaPlayerInterface.MediaPlayerState.Paused, new File(filePath).getName().
                            replace(".wav", ""));
        } else {
            playButton.setPauseMode(true);
            mediaPlayer.start();
            // Pausing cancels the seek timer through its isPlaying check, so resuming starts a new
            // one from the current position in milliseconds.
            startSeeking(mediaPlayer.getDuration(), mediaPlayer.getCurrentPosition());
            mChronometerRunTime.start();
            this.mediaPlayerInterface.setMediaPlayerState(MediaPlayerInterface.MediaPlayerState.Playing);
            Notifications.showPlayerNotifications(context,
                    MediaPlayerInterface.MediaPlayerState.Playing,
                    new File(filePath).getName().
                            replace(".wav", ""));
        }
    }

    /**
     * On media player complete listener
     */
    MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // The finished player is released and cleared, so playFile or handleMediaPlayer
            // creates a new one next time.
            mediaPlayerInterface.getMediaPlayer().release();
            mediaPlayerInterface.setMediaPlayer(null);
            setToStopState();
            // The chronometer and button are reset only when a seek bar is attached; the
            // notification is shown either way.
            if (seekBar != null) {
                seekBar.setProgress(0);
                mChronometerRunTime.stop();
                mChronometerRunTime.setBase(SystemClock.elapsedRealtime());
                playButton.setPauseMode(false);
            }
            Notifications.showPlayerNotifications(context,
                    MediaPlayerInterface.MediaPlayerState.Stopped,
                    new File(filePath).getName().
                            replace(".wav", ""));
        }
    };

    /**
     * On media player  on prepare completion listener
     */
    MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            mediaPlayer.start();
            mediaPlayerInterface.setMediaPlayerState(MediaPlayerInterface.MediaPlayerState.Playing);
            // Playback starts at position zero, so the seek bar timer starts from step zero.
            startSeeking(mediaPlayer.getDuration(), 0);
        }
    };

    private void setToStopState() {
        mediaPlayerInterface.setMediaPlayerState(MediaPlayerInterface.MediaPlayerState.Stopped);
    }

    /**
     * seekbar change listener
     */
    private SeekBar.OnSeekBarChangeListener changeListenerSeekBar = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only drags by the user seek; changes made by the timer or by code are not acted on
            // here.
            if (fromUser) {

                try {
                    // Example: duration 60000 ms, progress 250 of 500 gives (60000 / 500) * 250 =
                    // 30000 ms. The chronometer base is then set to now minus the new position, so
                    // it shows the elapsed time.
                    mediaPlayerInterface.getMediaPlayer().seekTo((duration / smoothnessFactor) * progress);
                    seekBar.setProgress(progress);
                    mChronometerRunTime.setBase(SystemClock.elapsedRealtime()
                            - mediaPlayerInterface.
                            getMediaPlayer().getCurrentPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };


    /**
     * Duration in milliseconds of the file being tracked, kept for the seek listener.
     */
    int duration;
    /**
     * Number of seek bar steps, used as its maximum, so each step is duration / 500 ms.
     */
    int smoothnessFactor  = 500;

    /**
     * Last seek bar step set by the timer, returned by getCurrentProgress.
     */
    int currentProgress;

    public int getCurrentProgress() {
        return currentProgress;
    }

    /**
     * progress is a position in milliseconds. Example: duration 60000 and progress 30000 give 120
     * ms per step and a starting step of 30000 / 120 = 250. A duration under 500 ms makes
     * amountToUpdate zero, so the division at setProgress throws ArithmeticException, which is
     * logged, and no timer is started.
     */
    public void startSeeking(int duration, int progress) {
        try {
            mChronometerRunTime.setBase(SystemClock.elapsedRealtime() - progress);
        this.duration = duration;

        amountToUpdate = duration / smoothnessFactor;
        seekBar.setOnSeekBarChangeListener(changeListenerSeekBar);
        seekBar.setMax(smoothnessFactor);
        seekBar.setProgress(progress / amountToUpdate);
        if (timer != null) {
            timer.cancel();
            timer = null;
            logHelper("Timer is null now...");
        }
        timer = new Timer();
            // After a 10 ms delay, each tick posts to the UI thread, because the seek bar may only
            // be changed there.
            timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (mediaPlayerInterface.getMediaPlayer().isPlaying()) {

                                    // Moves the bar one step per tick and stops moving it once the
                                    // step count times the step length reaches duration plus the
                                    // start offset.
                                    if (amountToUpdate * seekBar.getProgress() < duration + progress){
                                        currentProgress = seekBar.getProgress();
                                        currentProgress++;
                                        seekBar.setProgress(currentProgress);

                                    }
                                } else {
                                    // Once the player is paused or stopped, the timer cancels
                                    // itself; a released or cleared player ends up in the catch
                                    // below and cancels it too.
                                    if (timer != null)
                                        timer.cancel();
                                }
                            } catch (NullPointerException e) {
                                if (timer != null)
                                    timer.cancel();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 10, amountToUpdate);
        }catch (ArithmeticException arithmeticException){
            Log.e("MediaPlayerHandler", arithmeticException.getMessage());
        }
        catch (NullPointerException nullPointerException)
        {
            Log.e("MediaPlayerHandler Null", nullPointerException.getMessage());
        }
    }

    /**
     * Setters to intialize the handler
     */
    public void setSeekBar(SeekBar seekBar) {
        this.seekBar = seekBar;
    }

    public void setChronometerRunTime(Chronometer chronometerRunTime) {
        this.mChronometerRunTime = chronometerRunTime;
    }

    public void setChronometerRunTimeTotal(Chronometer chronometerRunTimeTotal) {
        this.mChronometerRunTimeTotal = chronometerRunTimeTotal;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    /**
     * Binds new view instances to the player already running, for example after the screen is
     * created again, and rebuilds both chronometers and the seek bar from the player's current
     * position. Any failure, such as having no player, is logged, and the views are left as they
     * are.
     */
    public void resumeViews(Chronometer chronometerRunTime, Chronometer chronometerRunTimeTotal, SeekBar seekBar, PlayButton playButton) {
        try
        {
        this.seekBar = seekBar;
        this.mChronometerRunTime = chronometerRunTime;
        this.mChronometerRunTimeTotal = chronometerRunTimeTotal;
        this.playButton = playButton;
            MediaPlayer mediaPlayer = mediaPlayerInterface.getMediaPlayer();
            chronometerRunTime.setBase(SystemClock.elapsedRealtime()
                        - mediaPlayerInterface.getMediaPlayer().getCurrentPosition());
        chronometerRunTimeTotal.setBase(SystemClock.elapsedRealtime() - mediaPlayerInterface.getMediaPlayer().getDuration());

        amountToUpdate = mediaPlayer.getDuration() / smoothnessFactor;
        seekBar.setOnSeekBarChangeListener(changeListenerSeekBar);
        // The completion listener is attached again so that when the file finishes, the newly
        // bound views are reset.
        mediaPlayer.setOnCompletionListener(onCompletionListener);
        seekBar.setMax(smoothnessFactor);
        // Example: at position 45000 ms of a 60000 ms file, 45000 / 120 gives step 375.
        seekBar.setProgress(mediaPlayer.getCurrentPosition() / amountToUpdate);

        // The chronometer runs and the button shows pause only when the stored state is Playing;
        // no seek timer is started here.
        if (mediaPlayerStateIsPlaying()) {
            chronometerRunTime.start();
            playButton.setPauseMode(true);
        } else
            playButton.setPauseMode(false);
        }catch (Exception exception){
            logHelper(exception.getMessage());
        }
    }

    private boolean mediaPlayerStateIsPlaying() {
        return mediaPlayerInterface.getMediaPlayerState() == MediaPlayerInterface.MediaPlayerState.Playing;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayerInterface.getMediaPlayer();
    }
}
