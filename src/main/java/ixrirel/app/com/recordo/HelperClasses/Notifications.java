/*
 * Posts the status-bar notification for recording or playback, with buttons that send broadcasts
 * back to the app. Both methods map a state to one of three outcomes: an ongoing notification with
 * Pause and Stop, an ongoing notification with Resume and Stop, or cancellation. Both post under
 * the same notification ID, so the recorder and player notifications replace each other. Button
 * intents go to RecorderNotificationReceiver or PlayerNotificationReceiver; tapping the body
 * reopens ContainerActivity.
 */
package ixrirel.app.com.recordo.HelperClasses;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import ixrirel.app.com.recordo.Activities.PlayerNotificationReceiver;
import ixrirel.app.com.recordo.Activities.RecorderNotificationReceiver;
import ixrirel.app.com.recordo.ContainerActivity;
import ixrirel.app.com.recordo.R;

public class Notifications {

    /**
     * A null state matches no branch, so nothing is posted or cancelled.
     */
    public static void showRecorderNotifications(Context context, Keys.State recordingState) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService
                (Context.NOTIFICATION_SERVICE);

        Intent intentContainerActivity = new Intent(context, ContainerActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing ContainerActivity forward instead of
        // stacking a new copy when the notification body is tapped.
        intentContainerActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // All three intents are built up front, though each branch uses only two of them.
        Intent intentPause = new Intent(context, RecorderNotificationReceiver.class);
        intentPause.setAction(Keys.PAUSE);
        Intent intentStop = new Intent(context, RecorderNotificationReceiver.class);
        intentStop.setAction(Keys.STOP);
        Intent intentResume = new Intent(context, RecorderNotificationReceiver.class);
        intentResume.setAction(Keys.RESUME);

        if (recordingState == Keys.State.Started) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

            PendingIntent pendingIntentNormal = PendingIntent.getActivity(context, 0, intentContainerActivity, 0);
            // Every PendingIntent here uses request code 0. The system tells them apart by intent
            // action, so Pause, Stop and Resume stay separate, while FLAG_UPDATE_CURRENT refreshes
            // an existing one in place.
            PendingIntent pendingIntentPause = PendingIntent.getBroadcast(context, 0, intentPause, PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent pendingIntentStop = PendingIntent.getBroadcast(context, 0, intentStop, PendingIntent.FLAG_UPDATE_CURRENT);

            // The constants Keys.PAUSE and Keys.STOP serve as the visible button labels as well as
            // the actions the receiver gets.
            builder.setContentTitle("Recordo")
                    .setContentText("Recording...")
                    .setSmallIcon(R.drawable.resume_flat)
                    .addAction(R.drawable.pause_flat, Keys.PAUSE, pendingIntentPause)
                    .addAction(R.drawable.stop_flat, Keys.STOP, pendingIntentStop);
            builder.setContentIntent(pendingIntentNormal);

            Notification notification = builder.build();
            // Assigning the flag marks the notification as ongoing, so the user cannot swipe it
            // away; it stays until the Stopped state cancels it.
            notification.flags = Notification.FLAG_ONGOING_EVENT;
            notificationManager.notify(Keys.KEY_NOTIFICATION_ID, notification);
        } else if (recordingState == Keys.State.Paused) {
            // Same layout as the Started branch, but it swaps Pause for Resume and uses the pause
            // icon and "Paused..." text.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            PendingIntent pendingIntentNormal = PendingIntent.getActivity(context, 0, intentContainerActivity, 0);
            PendingIntent pendingIntentResume = PendingIntent.getBroadcast(context, 0, intentResume, PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent pendingIntentStop = PendingIntent.getBroadcast(context, 0, intentStop, PendingIntent.FLAG_UPDATE_CURRENT);

            builder.setContentTitle("Recordo")
                    .setContentText("Paused...")
                    .setSmallIcon(R.drawable.pause_flat)
                    .addAction(R.drawable.resume_flat, Keys.RESUME, pendingIntentResume)
                    .addAction(R.drawable.stop_flat, Keys.STOP, pendingIntentStop);

            builder.setContentIntent(pendingIntentNormal);

            Notification notification = builder.build();
            notification.flags = Notification.FLAG_ONGOING_EVENT;
            notificationManager.notify(Keys.KEY_NOTIFICATION_ID, notification);
        } else if (recordingState == Keys.State.Stopped) {
            // Cancels by the shared ID, which also removes a player notification if one is
            // showing.
            cancelNotification(context);
        }
    }

    /**
     * Mirrors the recorder method for playback. The recording name is shown in the Playing text
     * and sent as an extra on every button intent. A null state posts nothing.
     */
    public static void showPlayerNotifications(Context context, MediaPlayerInterface.MediaPlayerState mediaPlayerState, String recordingName) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService
                (Context.NOTIFICATION_SERVICE);

        Intent intentContainerActivity = new Intent(context, ContainerActivity.class);
        intentContainerActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        Intent intentPause = new Intent(context, PlayerNotificationReceiver.class);
        intentPause.setAction(Keys.PAUSE);
        // Extras do not distinguish PendingIntents, so with FLAG_UPDATE_CURRENT each post replaces
        // the file name held by the existing Pause, Stop and Resume intents with the latest one.
        intentPause.putExtra(Keys.KEY_FILENAME, recordingName);

        Intent intentStop = new Intent(context, PlayerNotificationReceiver.class);
        intentStop.setAction(Keys.STOP);
        intentStop.putExtra(Keys.KEY_FILENAME, recordingName);

        Intent intentResume = new Intent(context, PlayerNotificationReceiver.class);
        intentResume.setAction(Keys.RESUME);
        intentResume.putExtra(Keys.KEY_FILENAME, recordingName);

        if (mediaPlayerState == MediaPlayerInterface.MediaPlayerState.Playing) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

            PendingIntent pendingIntentNormal = PendingIntent.getActivity(context, 0, intentContainerActivity, 0);
            PendingIntent pendingIntentPause = PendingIntent.getBroadcast(context, 0, intentPause, PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent pendingIntentStop = PendingIntent.getBroadcast(context, 0, intentStop, PendingIntent.FLAG_UPDATE_CURRENT);

            builder.setContentTitle("Recordo")
                    .setContentText("Playing " + recordingName + "...")
                    .setSmallIcon(R.drawable.play_flat_white)
                    .addAction(R.drawable.pause_flat, Keys.PAUSE, pendingIntentPause)
                    .addAction(R.drawable.stop_flat, Keys.STOP, pendingIntentStop);
            builder.setContentIntent(pendingIntentNormal);

            Notification notification = builder.build();
            notification.flags = Notification.FLAG_ONGOING_EVENT;
            notificationManager.notify(Keys.KEY_NOTIFICATION_ID, notification);

        } else if (mediaPlayerState == MediaPlayerInterface.MediaPlayerState.Paused) {
            // The paused notification offers Resume and Stop and drops the recording name from its
            // text.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

            PendingIntent pendingIntentNormal = PendingIntent.getActivity(context, 0, intentContainerActivity, 0);
            PendingIntent pendingIntentResume = PendingIntent.getBroadcast(context, 0, intentResume, PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent pendingIntentStop = PendingIntent.getBroadcast(context, 0, intentStop, PendingIntent.FLAG_UPDATE_CURRENT);

            builder.setContentTitle("Recordo")
                    .setContentText("Playback paused...")
                    .setSmallIcon(R.drawable.pause_flat)
                    .addAction(R.drawable.resume_flat, Keys.RESUME, pendingIntentResume)
                    .addAction(R.drawable.stop_flat, Keys.STOP, pendingIntentStop);

            builder.setContentIntent(pendingIntentNormal);

            Notification notification = builder.build();
            notification.flags = Notification.FLAG_ONGOING_EVENT;
            notificationManager.notify(Keys.KEY_NOTIFICATION_ID, notification);
        } else if (mediaPlayerState == MediaPlayerInterface.MediaPlayerState.Stopped) {
            // Stopping playback removes whatever notification occupies the shared ID, recorder or
            // player.
            cancelNotification(context);
        }
    }

    /**
     * Used by both show methods for the Stopped state and callable directly; cancelling an ID that
     * is not showing has no visible effect.
     */
    public static void cancelNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService
                (Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(Keys.KEY_NOTIFICATION_ID);
    }
}
