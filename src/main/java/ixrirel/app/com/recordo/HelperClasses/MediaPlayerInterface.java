/*
 * Contract for an object that owns a MediaPlayer together with its Context, the file being played,
 * and a playback state drawn from three values.
 */
package ixrirel.app.com.recordo.HelperClasses;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.File;

public interface MediaPlayerInterface {

    MediaPlayer getMediaPlayer();

    void setMediaPlayer(MediaPlayer mediaPlayer);

    Context getContext();

    void setMediaPlayerState(MediaPlayerState mediaPlayerState);

    MediaPlayerState getMediaPlayerState();

    File getFile();

    public enum MediaPlayerState {Playing, Stopped, Paused}
}
