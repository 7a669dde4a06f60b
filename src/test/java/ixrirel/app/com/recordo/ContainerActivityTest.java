/*
 * Robolectric test that a fresh launch with no recordings shows the default recorder screen. It
 * checks the app title, the first default file name, the tap-to-record prompt, a line starting
 * with 44KHz and Mono, and the visible empty-list text.
 */
package ixrirel.app.com.recordo;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ContainerActivityTest {

    @Test
    public void startShowsTheEmptyRecorderScreen() throws Exception {
        RecordoTestHelper helper = new RecordoTestHelper();
        ContainerActivity activity = helper.startApp().get();

        assertEquals("Recordo", activity.getSupportActionBar().getTitle().toString());
        assertEquals("Recording#1", ((EditText) activity.findViewById(R.id.editTextRecordingName)).getText().toString());
        assertEquals(activity.getString(R.string.tap_to_record), ((TextView) activity.findViewById(R.id.textViewRecordingStatus)).getText().toString());
        String info = ((TextView) activity.findViewById(R.id.textViewRecorderInfo)).getText().toString();
        // Only the start of the info text is checked; passing info as the message prints the whole
        // text when the check fails.
        assertTrue(info, info.startsWith("44KHz\nMono"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textViewEmpty).getVisibility());
    }
}
