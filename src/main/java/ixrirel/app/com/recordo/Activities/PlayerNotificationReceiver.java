/*
 * Turns the player notification's button broadcasts into calls on the shared MediaPlayerHandler
 * singleton, with the intent action choosing the step. "Pause" and "Resume" toggle only when the
 * player is in the opposite state, so a repeated or stale press can't flip playback the wrong way.
 * "Stop" stops the player and then cancels the notification.
 */
package ixrirel.app.com.recordo.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import ixrirel.app.com.recordo.HelperClasses.MediaPlayerInterface;
import ixrirel.app.com.recordo.HelperClasses.Notifications;
import ixrirel.app.com.recordo.MediaPlayer.MediaPlayerHandler;

public class PlayerNotificationReceiver extends BroadcastReceiver {
    private void logHelper(String message) {
        Log.e("PendingIntent", message);
    }

    /**
     * Handles the player notification buttons on the one player; nothing happens when no player
     * exists.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        MediaPlayerHandler mediaPlayerHandler = MediaPlayerHandler.getInstance();
        // A null action drops the broadcast just as a missing handler does. The state is read
        // once, before the switch, so each case compares against the state the broadcast arrived
        // in.
        if (action != null && mediaPlayerHandler != null) {
            logHelper(action + " " + intent.getStringExtra("FileName"));
            MediaPlayerInterface.MediaPlayerState state = mediaPlayerHandler.getMediaPlayerInterface().getMediaPlayerState();
            switch (action) {
                case "Pause":
                    if (state == MediaPlayerInterface.MediaPlayerState.Playing)
                        mediaPlayerHandler.togglePlayPause();
                    break;
                case "Resume":
                    if (state == MediaPlayerInterface.MediaPlayerState.Paused)
                        mediaPlayerHandler.togglePlayPause();
                    break;
                case "Stop":
                    mediaPlayerHandler.stopMediaPlayer();
                    Notifications.cancelNotification(context);
                    break;
            }
        }
    }
}
