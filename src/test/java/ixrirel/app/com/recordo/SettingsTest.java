/*
 * Drives the settings screen through the real activities under Robolectric. Each UI test starts
 * the app with RecordoTestHelper, opens RecordoSettings from the recorder screen's menu, clicks
 * rows of the preference list and items of the dialogs they open, then checks the stored
 * SharedPreferences and what the recorder screen shows or records once it is resumed. The last
 * three tests call the path and audio-source helpers directly. Folders made under /mnt are deleted
 * after every test.
 */
package ixrirel.app.com.recordo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaRecorder;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.musicg.wave.Wave;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import minimize.app.com.androidhelperbucket.CustomCircularButtons.RecordButton;

import ixrirel.app.com.recordo.HelperClasses.Keys;
import ixrirel.app.com.recordo.HelperClasses.RecordoOperations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen, opened from the recorder screen's menu, through the app's own classes.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Made in the constructor, and JUnit builds a new test object for each test method, so every
     * test starts with cleared singletons and an empty recordings folder.
     */
    private final RecordoTestHelper helper;
    private ContainerActivity activity;
    /**
     * The settings activity from the most recent openSettings, or from the direct build in the SD
     * card test; clickPreference and findPreference always read from this one.
     */
    private RecordoSettings settings;
    private ActivityController<RecordoSettings> settingsController;

    public SettingsTest() throws Exception {
        helper = new RecordoTestHelper();
    }

    @Test
    public void sampleRateListsTheRatesAndTheChoiceIsUsed() throws Exception {
        openSettings();
        clickPreference("sample_rate_preference");
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // On a fresh install the list has seven rates and the preselected row is the 44 kHz one.
        assertEquals(7, dialog.getListView().getAdapter().getCount());
        assertEquals("44KHz (High)", dialog.getListView().getAdapter().getItem(dialog.getSelectedIndex()).toString());

        // Row 4 is the 16 kHz entry, as the stored 16000 and the new summary below both show.
        pickItem(dialog, 4);
        assertEquals(16000, prefs().getInt("SampleRate", 0));
        assertEquals("16KHz (Normal)", findPreference("sample_rate_preference").getSummary().toString());

        backToRecorder();
        // The info text is read only after backToRecorder has resumed the recorder screen, so it
        // shows the stored rate and not the one it started with.
        assertTrue(text(R.id.textViewRecorderInfo).startsWith("16KHz\nMono"));
        assertEquals(16000, record().getWaveHeader().getSampleRate());
    }

    @Test
    public void microphoneSourceChoiceIsStoredAndUsed() throws Exception {
        openSettings();
        int[] sources = {MediaRecorder.AudioSource.MIC, MediaRecorder.AudioSource.CAMCORDER, MediaRecorder.AudioSource.DEFAULT};
        String[] names = {"Mic", "Camcorder", "System Default"};
        // Goes from the last choice back to the first, so the final pick is Mic. Each pass reopens
        // the dialog, picks row i, confirms it with the positive button, and checks the stored
        // name against the MediaRecorder source that RecordoOperations derives from it.
        for (int i = 2; i >= 0; i--) {
            clickPreference("mic_source_preference");
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            pickItem(dialog, i);
            dialog.getActionButton(DialogAction.POSITIVE).performClick();
            assertEquals(names[i], prefs().getString("MicSource", null));
            assertEquals(sources[i], RecordoOperations.getAudioSource(settings));
        }
    }

    @Test
    public void stereoIsStoredShownAndRecorded() throws Exception {
        // Robolectric's minimum buffer for 44.1 kHz is not a whole number of stereo frames (a
        // device's is), so this recording is made at 48 kHz.
        prefs().edit().putInt("SampleRate", 48000).commit();
        openSettings();
        clickPreference("stereo_preference");
        // One click is enough to tick the box, so stereo starts off.
        assertTrue(((CheckBoxPreference) findPreference("stereo_preference")).isChecked());
        assertTrue(prefs().getBoolean("PreferenceStereo", false));

        backToRecorder();
        assertTrue(text(R.id.textViewRecorderInfo).startsWith("48KHz\nStereo"));
        assertEquals(2, record().getWaveHeader().getChannels());
    }

    @Test
    public void themeSwatchStoresTheThemeAndTheScreensFollowIt() throws Exception {
        // The ARGB value that the Blue theme's primary colour must come out as.
        int blue = 0xFF1E88E5;
        openSettings();
        clickPreference("theme_list");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView().findViewById(R.id.blue).performClick();
        helper.settle();
        assertEquals(R.style.AppTheme_BlueTheme, prefs().getInt("Theme", 0));
        // The settings activity that was shown before the swatch click is already destroyed, so
        // the colour is read from whatever activity the controller holds now.
        assertTrue(settings.isDestroyed());
        assertEquals(blue, RecordoOperations.getPrimaryColorFromSelectedTheme(settingsController.get()));

        backToRecorder();
        // Returning to the recorder destroys the activity seen before, and helper.controller now
        // holds its replacement, whose record button must use the blue primary colour.
        assertTrue(activity.isDestroyed());
        ContainerActivity recreated = helper.controller.get();
        assertEquals(blue, ((RecordButton) recreated.findViewById(R.id.imageViewRecord)).getThemeColorPrimary());
        // An ordinary pause and resume after that must keep the same activity alive.
        helper.controller.pause().resume();
        helper.settle();
        assertSame(recreated, helper.controller.get());
        assertFalse(recreated.isDestroyed());
    }

    @Test
    public void saveOnSdCardNeedsACardAndSendsRecordingsThere() throws Exception {
        openSettings();
        // No card folder exists under /mnt yet, so the option starts disabled.
        assertFalse(findPreference("key_save_on_sd").isEnabled());
        // The first settings screen is closed so that openSettings builds a new one, and that one
        // finds the card made on the next line.
        settingsController.pause().stop().destroy();

        // The expected save path is the card folder plus the app's Android/data/<package>/files/
        // folder.
        String card = makeFolders("/mnt/sdcard1") + "/Android/data/ixrirel.app.com.recordo/files/";
        openSettings();
        assertTrue(findPreference("key_save_on_sd").isEnabled());
        clickPreference("key_save_on_sd");
        assertTrue(((CheckBoxPreference) findPreference("key_save_on_sd")).isChecked());
        assertTrue(prefs().getBoolean("SaveOnSD", false));
        assertEquals("Recordings will be saved under: " + card, ShadowToast.getTextOfLatestToast());
        backToRecorder();
        assertEquals(card, PathHelperMethods.getDefaultPathForSaving(activity));
        record();
        assertTrue(new File(card, "Recording#1.wav").exists());

        // The recorder is stopped and the settings are built with no intent this time, so a second
        // visit does not depend on the menu.
        helper.controller.pause().stop();
        settingsController = Robolectric.buildActivity(RecordoSettings.class).setup();
        settings = settingsController.get();
        // The second click unticks the box, which clears SaveOnSD and brings saving back to the
        // default folder.
        clickPreference("key_save_on_sd");
        assertFalse(prefs().getBoolean("SaveOnSD", true));
        backToRecorder();
        assertEquals(Keys.DEFAULT_FOLDER_PATH, PathHelperMethods.getDefaultPathForSaving(activity));
    }

    @Test
    public void excludeFromMediaScanAddsAndRemovesNoMedia() throws Exception {
        openSettings();
        File noMedia = new File(RecordoTestHelper.recordingsFolder(), ".nomedia");
        // Opening the screen already leaves a .nomedia file in the recordings folder. Each click
        // then toggles it: the first removes it, the second writes it again.
        assertTrue(noMedia.exists());
        clickPreference("key_exclude_from_scan");
        assertFalse(noMedia.exists());
        assertFalse(prefs().getBoolean("ExcludeFromMediaScan", true));
        clickPreference("key_exclude_from_scan");
        assertTrue(noMedia.exists());
    }

    @Test
    public void aboutShowsTheVersion() throws Exception {
        openSettings();
        clickPreference("key_about");
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("About", dialog.getTitleView().getText().toString());
        assertTrue(dialog.getContentView().getText().toString().endsWith("Version: 1.0"));
    }

    // The rules the settings rest on.

    @Test
    public void sdCardSearchLooksOneLevelIntoKnownFoldersAndSkipsWhatItCantList() throws Exception {
        Context context = RecordoTestHelper.app();
        // With nothing under the searched folders the result is the empty string, not null.
        assertEquals("", PathHelperMethods.getExternalSdPath(context));

        makeFolders("/mnt/media_rw");
        // A plain file with a folder-like name: listing it fails, and the search must skip it and
        // not throw.
        File unlistable = new File("/mnt/sdcard0");
        made.add(unlistable);
        unlistable.createNewFile();
        assertEquals("", PathHelperMethods.getExternalSdPath(context));

        // A folder one level inside /mnt/media_rw counts as a card, and the returned path ends
        // with the app's files folder.
        String card = makeFolders("/mnt/media_rw/extSdCard").getPath();
        assertEquals(card + "/Android/data/ixrirel.app.com.recordo/files/", PathHelperMethods.getExternalSdPath(context));
    }

    @Test
    public void savingPathFallsBackToTheDefaultFolder() throws Exception {
        Context context = RecordoTestHelper.app();
        // A stored card path that does not exist makes the saving path fall back to the default
        // folder and also turns SaveOnSD off.
        prefs().edit().putBoolean("SaveOnSD", true).putString("ExtSdCardPath", "/mnt/gone/").commit();
        assertEquals(Keys.DEFAULT_FOLDER_PATH, PathHelperMethods.getDefaultPathForSaving(context));
        assertFalse(prefs().getBoolean("SaveOnSD", true));

        String card = makeFolders("/mnt/extsdcard").getPath() + "/Android/data/ixrirel.app.com.recordo/files/";
        prefs().edit().putBoolean("SaveOnSD", true).putString("ExtSdCardPath", "").putString("SdCardPath", "/mnt/default/").commit();
        // When ExtSdCardPath is empty, SdCardPath is returned as stored, although /mnt/default/
        // was never created.
        assertEquals("/mnt/default/", PathHelperMethods.getDefaultPathForSaving(context));
        // resolvePaths searches again and stores the /mnt/extsdcard card, which then becomes the
        // saving path.
        PathHelperMethods.resolvePaths(context);
        assertEquals(card, PathHelperMethods.getDefaultPathForSaving(context));
    }

    @Test
    public void unknownMicrophoneSourceMeansTheMic() {
        // A name that is not one of the dialog's choices still gives the Mic source.
        prefs().edit().putString("MicSource", "Bluetooth").commit();
        assertEquals(MediaRecorder.AudioSource.MIC, RecordoOperations.getAudioSource(RecordoTestHelper.app()));
    }

    /**
     * The top-level folders and files under /mnt that this test made, for removeFolders to delete;
     * one entry can appear more than once.
     */
    private final List<File> made = new ArrayList<>();

    /** Makes a folder under /mnt, where the card search looks on this machine; removed after the test. */
    private File makeFolders(String path) {
        // Records only the first folder below /mnt, so the path must start with /mnt/. For
        // "/mnt/media_rw/extSdCard", split gives "", "mnt", "media_rw", "extSdCard", and index 2
        // gives /mnt/media_rw.
        made.add(new File("/mnt", path.split("/")[2]));
        File folder = new File(path);
        folder.mkdirs();
        return folder;
    }

    @After
    public void removeFolders() throws Exception {
        // A duplicate entry finds its folder already gone and is skipped by the exists check.
        for (File top : made)
            if (top.exists())
                try (java.util.stream.Stream<java.nio.file.Path> paths = Files.walk(top.toPath())) {
                    // Files.walk lists a folder before its contents, and reverse order puts the
                    // deeper paths first. Each folder is therefore empty by the time delete
                    // reaches it; a folder that still has contents would not be deleted.
                    paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
                }
    }

    /** Leaves the settings and shows the recorder screen again, as the back key would. */
    private void backToRecorder() {
        // openSettings left the recorder paused and stopped, so it is restarted, started and
        // resumed in that order, then settled so that layout and service starts can run.
        settingsController.pause().stop().destroy();
        helper.controller.restart().start().resume();
        helper.settle();
    }

    /** Records a short piece through the screen and returns the file it made. */
    private Wave record() throws Exception {
        // Each tap also runs the service starts that the click asked for. The 64 zero samples are
        // passed on to the capture before stop is tapped.
        helper.tap(activity.findViewById(R.id.imageViewRecord));
        helper.speak(new short[64]);
        helper.tap(activity.findViewById(R.id.textViewStop));
        // The tests expect the first recording in an empty folder to be called Recording#1.wav.
        // The Wave object parses its header for the sample rate and channel checks.
        return new Wave(new File(RecordoTestHelper.recordingsFolder(), "Recording#1.wav").getAbsolutePath());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void openSettings() {
        activity = helper.startApp().get();
        // Robolectric records the intent from the menu click but starts nothing, so the test
        // checks where it points and builds that activity itself.
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordoSettings.class.getName(), intent.getComponent().getClassName());
        // The recorder is paused and stopped the way Android does when another activity covers it.
        // backToRecorder depends on this state.
        helper.controller.pause().stop();
        settingsController = Robolectric.buildActivity(RecordoSettings.class, intent).setup();
        settings = settingsController.get();
    }

    private PreferenceFragment fragment() {
        // The preference fragment is looked up in the settings_container layout of the current
        // settings activity.
        return (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.settings_container);
    }

    private Preference findPreference(String key) {
        return fragment().findPreference(key);
    }

    /**
     * Clicks each row whose item is a Preference with that key, through the list as a user would.
     * A key with no row clicks nothing and raises no error, so the asserts that follow are what
     * catch it.
     */
    private void clickPreference(String key) {
        ListView list = (ListView) fragment().getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++)
            if (adapter.getItem(i) instanceof Preference && key.equals(((Preference) adapter.getItem(i)).getKey()))
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
        helper.settle();
    }

    private void pickItem(MaterialDialog dialog, int position) {
        ListView list = dialog.getListView();
        // The row's position is also passed as its id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        helper.settle();
    }

    private static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE; the file name must match the one the app itself uses.
        return RecordoTestHelper.app().getSharedPreferences("RecordoSharedPrefs", 0);
    }
}
