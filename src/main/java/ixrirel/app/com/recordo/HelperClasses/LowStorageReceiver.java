/*
 * Shows a short "Storage Low" toast for any broadcast it receives; the intent's action is not
 * checked.
 */
package ixrirel.app.com.recordo.HelperClasses;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class LowStorageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, "Storage Low", Toast.LENGTH_SHORT).show();
    }
}
