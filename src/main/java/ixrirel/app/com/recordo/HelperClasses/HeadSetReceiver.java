/*
 * Listens for headset plug broadcasts. When a headset is unplugged and the shared
 * MediaPlayerHandler reports a player that is currently playing, it passes null to the handler's
 * handleMediaPlayer.
 */
package ixrirel.app.com.recordo.HelperClasses;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;

import ixrirel.app.com.recordo.MediaPlayer.MediaPlayerHandler;

public class HeadSetReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("Receiver", "HeadSetReceiver");
        if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
            // The platform reports 0 for unplugged and 1 for plugged; -1 is used here when the
            // extra is missing.
            int headsetStatus = intent.getIntExtra("state", -1);
            // Only the unplugged case is handled; plugging in and a missing state do nothing.
            switch (headsetStatus) {
                case 0:
                    MediaPlayerHandler mediaPlayerHandler = MediaPlayerHandler.getInstance();
                    // The handler may not exist yet, and its player may be null, so both are
                    // checked before isPlaying is called.
                    if (mediaPlayerHandler != null) {
                        MediaPlayer mediaPlayer = mediaPlayerHandler.getMediaPlayer();
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mediaPlayerHandler.handleMediaPlayer(null);
                        }
                    }
                    break;
            }
        }
    }
}
