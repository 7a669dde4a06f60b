/*
 * Handles the Pause, Stop and Resume actions sent from the recorder notification. Each action
 * first updates the notification (redrawn as paused or started, or cancelled on Stop) and then
 * starts RecordoService with the matching Keys.State.
 */
package ixrirel.app.com.recordo.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import ixrirel.app.com.recordo.HelperClasses.Keys;
import ixrirel.app.com.recordo.HelperClasses.Notifications;
import ixrirel.app.com.recordo.Services.RecordoService;

public class RecorderNotificationReceiver extends BroadcastReceiver {
    private void logHelper(String message) {
        Log.e("PendingIntent", message);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Broadcasts with no action are ignored, and any action string other than the three below
        // matches no case and does nothing.
        if (action != null) {
            logHelper(action);
            switch (action) {
                // The notification is redrawn before the service is told, so its buttons change
                // right away, without waiting for the service.
                case "Pause":
                    logHelper("Pause inside pending intent...");
                    Notifications.showRecorderNotifications(context, Keys.State.Paused);
                    Intent pauseIntent = new Intent(context, RecordoService.class);
                    // The state travels as its ordinal int, not the enum itself, so the service
                    // has to map it back through the same Keys.State declaration order.
                    pauseIntent.putExtra("RecordingState", Keys.State.Paused.ordinal());
                    context.startService(pauseIntent);
                    break;
                case "Stop":
                    logHelper("Stop inside pending intent...");
                    // Stop removes the notification entirely instead of redrawing it, unlike Pause
                    // and Resume.
                    Notifications.cancelNotification(context);
                    Intent stopIntent = new Intent(context, RecordoService.class);
                    stopIntent.putExtra("RecordingState", Keys.State.Stopped.ordinal());
                    context.startService(stopIntent);
                    break;
                case "Resume":
                    logHelper("Resume inside pending intent...");
                    Notifications.showRecorderNotifications(context, Keys.State.Started);
                    Intent resumeIntent = new Intent(context, RecordoService.class);
                    resumeIntent.putExtra("RecordingState", Keys.State.Started.ordinal());
                    context.startService(resumeIntent);
                    break;
            }

        }
    }
}
