/*
 * App widget provider that forwards widget events to RecordoService. On update it starts the
 * service with every widget ID of this provider, unless a service of that class is already
 * running. Every broadcast it receives also starts the service, carrying a recording state only
 * when the intent holds a Keys.State extra.
 */
package ixrirel.app.com.recordo.Activities;

import android.app.ActivityManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import ixrirel.app.com.recordo.HelperClasses.Keys;
import ixrirel.app.com.recordo.Services.RecordoService;

public class RecordoWidget extends AppWidgetProvider {
    Context context;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        this.context = context;
        Log.e("Widget", "Initialize");
        ComponentName thisWidget = new ComponentName(context, RecordoWidget.class);
        // IDs are read for all instances of this provider, not only the appWidgetIds passed in, so
        // the service gets the full set.
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        Intent intent = new Intent(context.getApplicationContext(), RecordoService.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);
        if(!isMyServiceRunning(context, RecordoService.class))
            context.startService(intent);
    }

    /**
     * Scans the running services for one whose class name equals serviceClass's name; true on the
     * first match, false if none.
     */
    private boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE puts no cap on how many running services are listed, so the scan
        // cannot miss the service because of a short list.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onReceive(@NonNull Context context, @NonNull Intent intent) {
        // super dispatches update broadcasts to onUpdate, so an update broadcast can reach the
        // service twice: once from onUpdate if it was not running, and once from the start at the
        // end of this method.
        super.onReceive(context, intent);
        Log.e("Widget", "Receive");
        Intent serviceIntent = new Intent(context, RecordoService.class);
        try {
            // The incoming extra is a Keys.State object, while the outgoing one is its ordinal
            // int. A missing extras bundle throws NullPointerException here, which the catch below
            // logs before moving on.
            Keys.State state = (Keys.State) intent.getExtras().get("RecordingState");
            if (state != null) {
                logHelper("Received State: " + state);
                switch (state) {
                    case Started:
                        serviceIntent.putExtra("RecordingState", Keys.State.Started.ordinal());
                        break;
                    case Stopped:
                        serviceIntent.putExtra("RecordingState", Keys.State.Stopped.ordinal());
                        break;
                    case Paused:
                        serviceIntent.putExtra("RecordingState", Keys.State.Paused.ordinal());
                        break;
                }
            }

        } catch (NullPointerException e) {
            Log.e("Widget", "Receive - NullPointer");
        }

        // Runs whether or not a state was found, so a broadcast without one still starts the
        // service with no RecordingState extra.
        context.startService(serviceIntent);
    }

    private void logHelper(String message) {
        Log.e("Widget", message);
    }
}
