/*
 * Finds a removable storage card by scanning well-known mount roots and decides which folder
 * recordings are saved to, keeping both choices in the "RecordoSharedPrefs" preferences.
 * resolvePaths stores the default folder under SD_PATH and the scan result under EXT_SD_PATH.
 * getDefaultPathForSaving reads those entries back and returns the card path only while SAVE_ON_SD
 * is set and a card path was stored. The scan returns the empty string when nothing matches, and
 * each caller treats "" as "no card".
 */
package ixrirel.app.com.recordo;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import java8.util.stream.StreamSupport;

import ixrirel.app.com.recordo.HelperClasses.Keys;

public class PathHelperMethods {

    /**
     * Preference keys shared with the settings screen, which reads and writes SAVE_ON_SD.
     */
    public static String SD_PATH = "SdCardPath";
    public static String EXT_SD_PATH = "ExtSdCardPath";
    public static String SAVE_ON_SD = "SaveOnSD";

    //First path in the list shall be default path;
    public static List<String> resolvePaths(Context context){

        // The default folder always comes first, followed by the card folder only if the scan
        // found one. EXT_SD_PATH is written even when the scan returns "", so a card path stored
        // earlier is overwritten.
        SharedPreferences sharedPrefs = context.getSharedPreferences("RecordoSharedPrefs", Context.MODE_PRIVATE);

        List<String> arrayOfPaths = new ArrayList<>();

        String defaultPath = Keys.DEFAULT_FOLDER_PATH;
        arrayOfPaths.add(defaultPath);

        String SDPath =  getExternalSdPath(context);
        if(!(SDPath.equals("")))arrayOfPaths.add(SDPath);

        sharedPrefs.edit()
                .putString(SD_PATH, defaultPath)
                .putString(EXT_SD_PATH, SDPath)
                .apply();

        return arrayOfPaths;
    }

    /**
     * Lists each existing root, expands the sdcard0, media_rw or removable folders one level
     * deeper, and keeps the first entry whose lower-cased name is a known card name. For example,
     * /storage/extSdCard matches "extsdcard" and gives
     * "/storage/extSdCard/Android/data/ixrirel.app.com.recordo/files/". Roots are searched in list
     * order, but the order inside a directory follows listFiles.
     */
    public static String getExternalSdPath(Context context) {

        final String fileSeperator = "/";
        final String androidFolderPath = "Android/data/ixrirel.app.com.recordo/files/";

        List<String> listOfFoldersToSearch =  Arrays.asList("/storage/", "/mnt/", "/removable/", "/data/");
        List<String> listOf2DepthFolders =  Arrays.asList("sdcard0", "media_rw", "removable");
        List<String> listOfExtFolders = Arrays.asList("sdcard1","extsdcard", "external_sd", "microsd", "emmc", "ext_sd", "sdext", "sdext1", "sdext2", "sdext3","sdext4");

        // This is a one-element array so that the lambda below can assign the result.
        final String[] thePath = {""};


         StreamSupport.stream(listOfFoldersToSearch) //Stream[/storage/, /mnt/, /removable/ etc]
                .filter(s -> {
                    File f = new File(s); // /storage/
                    return (f.exists() && f.isDirectory()); // /storage is file and dir
                })
                .flatMap(s -> {
                    // listFiles returns null for an unreadable directory, and Arrays.asList then
                    // throws NullPointerException. The catch turns that into an empty stream, so
                    // the root is skipped.
                    try {
                        return StreamSupport.stream(Arrays.asList(new File(s).listFiles()));
                        // /storage -> [SDcard0, sdcard-some-number]
                    } catch (NullPointerException e) {
                        return StreamSupport.stream(Collections.emptyList());
                    }
                })
                .flatMap(file -> {

                    // A matching second-level folder is replaced by its children, so its own name
                    // is never tested. If it can't be listed, the folder itself is kept.
                    if (listOf2DepthFolders.contains(file.getName().toLowerCase())) {
                        try {
                            return StreamSupport.stream(Arrays.asList(file.listFiles())); // /storage/sdcard0 -> /Removable etc
                        } catch (NullPointerException e) {
                            return StreamSupport.stream(Collections.singletonList(file));
                        }
                    } else{
                        return StreamSupport.stream(Collections.singletonList(file));
                    }
                })
                .filter(file -> listOfExtFolders.contains(file.getName().toLowerCase()))
                .findFirst()
                .ifPresent(file -> thePath[0] = file.getAbsolutePath() + fileSeperator + androidFolderPath);

                Log.e("Path", thePath[0]);

                try{
                    ContextCompat.getExternalFilesDirs(context , null);
                }catch (Exception exp){}

        return thePath[0];
    }

    /**
     * Rescans on every call. When no card is found, SAVE_ON_SD is forced to false, so a card that
     * was removed is no longer chosen. Falls back to Keys.DEFAULT_FOLDER_PATH if resolvePaths
     * never stored SD_PATH.
     */
    public static String getDefaultPathForSaving(Context context){

        SharedPreferences prefs = context.getSharedPreferences("RecordoSharedPrefs", Context.MODE_PRIVATE);

        String extAdd = getExternalSdPath(context);
        if(extAdd.equals("")){
           prefs.edit().putBoolean(SAVE_ON_SD,false).apply();
        }

        if(prefs.getBoolean(SAVE_ON_SD,false)){
            if(!"".equals(prefs.getString(EXT_SD_PATH,""))){
                return prefs.getString(EXT_SD_PATH,"");
            }
        }

        return prefs.getString(SD_PATH,Keys.DEFAULT_FOLDER_PATH);
    }

}
