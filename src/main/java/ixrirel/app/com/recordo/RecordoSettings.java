/*
 * A settings activity that hosts a preference fragment binding each entry of R.xml.pref to values
 * in "RecordoSharedPrefs": sample rate, microphone source, stereo, theme, media-scan exclusion and
 * saving on the card. The change listeners write the new value, set the checkbox by hand and
 * return false, so the framework's own storage for the preference goes unused. Sample-rate labels
 * come from probing AudioRecord, which also fills hashMapPresets so a chosen label can be mapped
 * back to a rate in Hz. Tapping a theme swatch applies a style and recreates the activity.
 */
package ixrirel.app.com.recordo;

import android.content.SharedPreferences;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ixrirel.app.com.recordo.Activities.BaseActivity;
import ixrirel.app.com.recordo.HelperClasses.Keys;
import ixrirel.app.com.recordo.HelperClasses.RecordoDialogs;
import ixrirel.app.com.recordo.HelperClasses.RecordoOperations;

public class RecordoSettings extends BaseActivity{


    /**
     * The fragment is its own click listener for the theme swatches in the dialog.
     */
    public static class MyPreferenceFragment extends PreferenceFragment implements View.OnClickListener{

        private String TAG = "File Picker";

        /**
         * Maps each label to its rate in Hz, for example "44KHz (High)" to 44100. Only
         * getValidSampleRates fills it, so it stays empty until that method runs.
         */
        HashMap<String, Integer> hashMapPresets  = new HashMap<>();

        SharedPreferences sharedPreferences;
        MaterialDialog themesDialog;
        /**
         * Holds the same object as this, and is passed as the listener for each swatch.
         */
        MyPreferenceFragment myPreferenceFragment;

        @Override
        public void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);

            myPreferenceFragment = this;
            sharedPreferences = getActivity().getSharedPreferences("RecordoSharedPrefs", MODE_PRIVATE);

            // The preferences must be inflated before the setup calls below, because each one
            // looks up its Preference by key and uses it right away.
            addPreferencesFromResource(R.xml.pref);

            //Setting up each Preference;
            setupSampleRatePreferences(sharedPreferences);
            setupMicPreferences(sharedPreferences);
            setupChannelPreferences(sharedPreferences);
            setupThemePreferences();
            setupExcludeMediaScanPreferences(sharedPreferences);
            setupSaveOnSdCardPreference(sharedPreferences);
            setupAboutPreference();
        }

        /**
         * The checkbox starts from the saved flag and is disabled when the scan finds no card. On
         * a change, it resolves the target folder, creates it if needed, and stores both the flag
         * and "RecordoFolderPath".
         */
        private void setupSaveOnSdCardPreference(final SharedPreferences sharedPreferences) {

            boolean saveOnSdCard = sharedPreferences.getBoolean(PathHelperMethods.SAVE_ON_SD,false);
            final CheckBoxPreference checkBoxPreference = (CheckBoxPreference) findPreference(getResources().getString(R.string.key_save_on_sd));
            checkBoxPreference.setChecked(saveOnSdCard);
            String extPath = PathHelperMethods.getExternalSdPath(getActivity());

            if(extPath.equals(""))
                checkBoxPreference.setEnabled(false);
            else
                checkBoxPreference.setEnabled(true);

            checkBoxPreference.setOnPreferenceChangeListener((preference, o) -> {

                // Checking the box selects the scanned card path, and unchecking it selects the
                // default folder. The toast only appears for a non-empty card path.
                String path = (boolean)o ? extPath : Keys.DEFAULT_FOLDER_PATH;

                if(!path.equals(Keys.DEFAULT_FOLDER_PATH) && !path.equals(""))
                    Toast.makeText(getActivity(), "Recordings will be saved under: "+extPath, Toast.LENGTH_SHORT).show();

                //Create directory if does not exists;
                File dir = new File(path);
                if(!dir.exists()){
                    dir.mkdirs();
                }

                checkBoxPreference.setChecked((Boolean)o);
                sharedPreferences.edit().putBoolean(PathHelperMethods.SAVE_ON_SD,(Boolean)o)
                                        .putString("RecordoFolderPath", path)
                                        .apply();


                // Returning false stops the framework from applying the change, since setChecked
                // above has already applied it.
                return false;
            });
        }

        private void setupAboutPreference(){
            Preference preferenceAbout = findPreference(getResources().getString(R.string.key_about));
            preferenceAbout.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    RecordoDialogs.showAboutDialog(getActivity());
                    return false;
                }
            });
        }

        /**
         * The flag is saved with commit, which writes synchronously, before the .nomedia file is
         * created or deleted. If the flag was never saved, the box starts checked.
         */
        private void setupExcludeMediaScanPreferences(final SharedPreferences sharedPreferences){

            final CheckBoxPreference checkBoxPreferenceExclude = (CheckBoxPreference) findPreference(getResources().getString(R.string.key_exclude_from_scan));

            checkBoxPreferenceExclude.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    checkBoxPreferenceExclude.setChecked((boolean)newValue);
                    sharedPreferences.edit().putBoolean("ExcludeFromMediaScan", (boolean)newValue).commit();

                    // The marker goes in the folder that recordings are saved in. The plain
                    // concatenation needs that path to end with a separator.
                    File file = new File(RecordoOperations.getFolderPath(getActivity())+".nomedia");

                    if((boolean)newValue)
                    {
                        if(!file.exists()){
                            try {
                                file.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    else
                    {
                        if(file.exists()){
                            file.delete();
                        }
                    }
                    return false;
                }
            });

            // The initial state is set after the listener is attached. A setChecked call made in
            // code doesn't go through the change listener, so this line creates or deletes no
            // file.
            checkBoxPreferenceExclude.setChecked(sharedPreferences.getBoolean("ExcludeFromMediaScan", true));
        }

        /**
         * The dialog is stored in themesDialog so that onClick can dismiss it after a swatch is
         * tapped. Returning true marks the click as handled.
         */
        private void setupThemePreferences(){
           Preference preferenceTheme = findPreference("theme_list");
            preferenceTheme.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {

                    final View themes = getActivity().getLayoutInflater().inflate(R.layout.theme_picker_layout, null);
                    themesDialog =  RecordoDialogs.showThemesDialog(getActivity(), themes);
                    setThemesLayoutOnClickListeners(themes);
                    return true;
                }
            });
        }

        /**
         * Stereo is stored under "PreferenceStereo", and the box is unchecked if the value was
         * never saved.
         */
        private void setupChannelPreferences(final SharedPreferences sharedPreferences){

            final CheckBoxPreference checkBoxPreferenceStereo = (CheckBoxPreference) findPreference(getResources().getString(R.string.stereo_preference));

            checkBoxPreferenceStereo.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    checkBoxPreferenceStereo.setChecked((boolean)newValue);
                    sharedPreferences.edit().putBoolean("PreferenceStereo", (boolean)newValue).commit();
                    return false;
                }
            });

            checkBoxPreferenceStereo.setChecked(sharedPreferences.getBoolean("PreferenceStereo", false));

        }

        /**
         * The preselected row is found by counting list entries until one equals the saved string.
         * For example, "Camcorder" gives 1, and a value that was never saved defaults to "Mic",
         * which gives 0. The chosen label text itself is what gets stored.
         */
        private void setupMicPreferences(final SharedPreferences sharedPreferences){

            final Preference preferenceMic = findPreference(getResources().getString(R.string.mic_source_preference));
            preferenceMic.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {

                    CharSequence[] listOfMicSources = {"Mic", "Camcorder", "System Default"};
                    String currentValue = sharedPreferences.getString("MicSource", listOfMicSources[0].toString());
                    int defaultSelect =  0;

                    for (CharSequence source : listOfMicSources) {

                        if(currentValue.equals(source))
                            break;
                        defaultSelect++;
                    }

                    new MaterialDialog.Builder(getActivity())
                            .title("Microphone Source")
                            .items(listOfMicSources)
                            .itemsCallbackSingleChoice(defaultSelect, new MaterialDialog.ListCallbackSingleChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                    sharedPreferences.edit().putString("MicSource", text.toString()).commit();
                                    // Returning true lets the selection stand in the dialog.
                                    return true;
                                }
                            })
                            .positiveText("Ok")
                            .show();
                    return false;
                }
            });

        }

        /**
         * getValidSampleRates must run first, because it fills hashMapPresets, which the reverse
         * lookup below needs. If the saved rate matches no probed label, sampleRateString stays ""
         * and the summary is blank.
         */
        private void setupSampleRatePreferences(final SharedPreferences sharedPreferences){

            // Getting valid sample rates for this device, from highest to lowest.
            List<String> listOfQualities = getValidSampleRates();
            // Converting to CharSequence
            CharSequence[] sampleRates = listOfQualities.toArray(new CharSequence[listOfQualities.size()]);

            int defaultSampleRate = sharedPreferences.getInt("SampleRate", 44100);
            String sampleRateString ="";

            for (String key : hashMapPresets.keySet()) {
                if(hashMapPresets.get(key).equals(defaultSampleRate)){
                    sampleRateString = key;
                    break;
                }
            }

            final Preference preferenceSampleRates = findPreference(getResources().getString(R.string.sample_rate_preference));
            preferenceSampleRates.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                @Override
                public boolean onPreferenceClick(Preference preference) {

                    // The saved rate is read again on each click, because a selection made in an
                    // earlier dialog may have changed it since setup.
                    int defaultSampleRate = sharedPreferences.getInt("SampleRate", 44100);
                    String sampleRateString ="";

                    for (String key : hashMapPresets.keySet()) {
                        if(hashMapPresets.get(key).equals(defaultSampleRate)){
                            sampleRateString = key;
                            break;
                        }
                    }

                    new MaterialDialog.Builder(getActivity())
                            .title("Sample Rates (Quality)")
                            .content("Note: Higher quality will take more storage.")
                            .negativeText("Cancel")
                            .items(sampleRates)
                            .itemsCallbackSingleChoice(listOfQualities.indexOf(sampleRateString), new MaterialDialog.ListCallbackSingleChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text){
                                    // The chosen label is turned back into Hz through
                                    // hashMapPresets, and the summary shows the new label straight
                                    // away.
                                    sharedPreferences.edit().putInt("SampleRate", hashMapPresets.get(text)).commit();
                                    preferenceSampleRates.setSummary(text);
                                    return true;
                                }
                            })
                            .show();

                    return false;
                }
            });

            preferenceSampleRates.setSummary(sampleRateString);

        }

        /**
         * Each of the six colour views in the inflated picker sends its clicks to this fragment's
         * onClick.
         */
        private void setThemesLayoutOnClickListeners(View themes){

            View red = themes.findViewById(R.id.red);
            red.setOnClickListener(myPreferenceFragment);

            View blue = themes.findViewById(R.id.blue);
            blue.setOnClickListener(myPreferenceFragment);

            View green = themes.findViewById(R.id.green);
            green.setOnClickListener(myPreferenceFragment);

            View orange = themes.findViewById(R.id.orange);
            orange.setOnClickListener(myPreferenceFragment);

            View lime = themes.findViewById(R.id.lime);
            lime.setOnClickListener(myPreferenceFragment);

            View indigo = themes.findViewById(R.id.indigo);
            indigo.setOnClickListener(myPreferenceFragment);
        }

        /**
         * The view id selects one style. recreate then rebuilds the activity so the new style can
         * take effect, and the dialog is closed afterwards if one is showing. An unmatched id
         * still triggers the recreate.
         */
        @Override
        public void onClick(View v) {

            switch (v.getId())
            {
                case R.id.red :
                    RecordoOperations.setTheme(getActivity(), R.style.AppTheme_RedTheme);
                    break;

                case R.id.blue :
                    RecordoOperations.setTheme(getActivity(), R.style.AppTheme_BlueTheme);
                    break;

                case R.id.green :
                    RecordoOperations.setTheme(getActivity(), R.style.AppTheme_GreenTheme);
                    break;

                case R.id.orange :
                    RecordoOperations.setTheme(getActivity(), R.style.AppTheme_OrangeTheme);
                    break;

                case R.id.lime :
                    RecordoOperations.setTheme(getActivity(), R.style.AppTheme_LimeTheme);
                    break;

                case R.id.indigo :
                    RecordoOperations.setTheme(getActivity(), R.style.AppTheme_IndigoTheme);
                    break;
            }
            getActivity().recreate();

            if(themesDialog!=null){
                themesDialog.dismiss();
            }

        }

        /**
         * Probes each rate from 48000 Hz down to 8000 Hz with mono 16-bit PCM. getMinBufferSize
         * returns a negative error code for a configuration the device can't record, so only
         * supported rates get a label, and the list stays highest first.
         */
        public List<String> getValidSampleRates() {

            List<String> listOfQualityPresets = new ArrayList<>();

            //Valid Sample Rates for this device
            for (int rate : new int[] {48000, 44100, 32000, 22050, 16000, 11025, 8000}) {
                int bufferSize = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                if (bufferSize > 0) {
                    switch (rate){
                        case 8000:
                            listOfQualityPresets.add("8KHz (Very Low)");
                            break;

                        case 11025:
                            listOfQualityPresets.add("11KHz (Low)");
                            break;

                        case 16000:
                            listOfQualityPresets.add("16KHz (Normal)");
                            break;

                        case 22050:
                            listOfQualityPresets.add("22KHz (Radio)");
                            break;

                        case 32000:
                            listOfQualityPresets.add("32KHz (Good)");
                            break;

                        case 44100:
                            listOfQualityPresets.add("44KHz (High)");
                            break;

                        case 48000:
                            listOfQualityPresets.add("48KHz (Excellent)");
                            break;
                    }
                    // The last list element is the label just added, because every rate in the
                    // probe array has a matching case. This keeps the map and the list in step.
                    hashMapPresets.put(listOfQualityPresets.get(listOfQualityPresets.size()-1),rate);
                }
            }

            return listOfQualityPresets;
        }
    }

    /**
     * resetTheme runs before super.onCreate and setContentView, so any theme it sets is in place
     * when the views are inflated.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        resetTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        // replace keeps a single fragment in the container.
        getFragmentManager().beginTransaction().replace(R.id.settings_container, new MyPreferenceFragment()).commit();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The toolbar's up arrow closes the screen, and every other item goes to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = true;
        switch (item.getItemId()) {
            //Back button
            case android.R.id.home:
                finish();
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }
        return returnValue;
    }
}
