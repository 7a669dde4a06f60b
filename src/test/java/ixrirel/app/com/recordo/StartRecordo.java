/*
 * Starts the app once on a 360 by 720 dp screen and prints the action bar title and the texts of
 * four recorder views, with line breaks shown as " | ". It then draws the whole window into a
 * bitmap and writes it as a PNG under target. NATIVE graphics mode makes Robolectric draw real
 * pixels, so the picture shows the screen.
 */
package ixrirel.app.com.recordo;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts Recordo in its host, Robolectric, as Android would, prints the recorder screen's texts and
 * writes a picture of it. Not part of the test run: mvn test -Dtest=StartRecordo
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class StartRecordo {

    @Test
    public void start() throws Exception {
        ContainerActivity activity = new RecordoTestHelper().startApp().get();
        System.out.println("Title:         " + activity.getSupportActionBar().getTitle());
        for (int id : new int[]{R.id.editTextRecordingName, R.id.textViewRecordingStatus, R.id.textViewRecorderInfo, R.id.textViewEmpty})
            System.out.println(activity.getResources().getResourceEntryName(id) + ": " + ((TextView) activity.findViewById(id)).getText().toString().replace("\n", " | "));

        View screen = activity.getWindow().getDecorView();
        // The decor view already has its laid-out size, because startApp settled the layout first.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(bitmap));
        File png = new File(System.getProperty("user.dir"), "target/recordo-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so Android ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }
}
