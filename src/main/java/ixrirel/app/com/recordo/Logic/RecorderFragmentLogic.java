/*
 * Turns a finished raw recording into a listed WAV recording: the file is renamed to a .wav name,
 * converted by WaveHelper.rawToWave with the given audio format, then described by WaveHandler and
 * stored in RecordingsTable. When an adapter is given, the new Recording is also put at the front
 * of its list.
 */
package ixrirel.app.com.recordo.Logic;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import minimize.app.com.reactiveaudiorecord.WaveHelper;

import ixrirel.app.com.recordo.Adapters.RecordingsAdapter;
import ixrirel.app.com.recordo.Database.RecordingsTable;
import ixrirel.app.com.recordo.HelperClasses.RecordoOperations;
import ixrirel.app.com.recordo.HelperClasses.WaveHandler;
import ixrirel.app.com.recordo.Models.Recording;

public class RecorderFragmentLogic {

    public static void fileRecordedForProcessing(final Context context, String path,
                             int sampleRate, int channels, int bitsPerSample,
                             final RecordingsAdapter recordingsAdapter) {
        File file = new File(path);

        File renamedFile = changeFileFormatToWav(context, file);

        Log.e("File Renamed",renamedFile.getAbsolutePath());

        // The database entry is added only after conversion succeeds; an IOException is logged and
        // the recording is not stored.
        try {
            WaveHelper waveHelper = new WaveHelper();
            waveHelper.rawToWave(renamedFile,sampleRate,channels,bitsPerSample);
            addToDatabase(context,renamedFile,recordingsAdapter);
        } catch (IOException ioExc){
            Log.e("fileRecordedForProcess",renamedFile.getName() + "  " + ioExc.getMessage());
        }
    }

    /**
     * Swaps ".raw" for ".wav" in the path; if that file already exists, a fresh name from
     * RecordoOperations.getFileName in the same directory is used instead.
     */
    public static File changeFileFormatToWav(Context context, File file){
        File modFile = new File(file.getAbsoluteFile().toString().replace(".raw",".wav"));

        if (modFile.exists()){
            modFile = new File(file.getPath().replace(file.getName(),"")
                    + RecordoOperations.getFileName(context) + ".wav");
        }

        file.renameTo(modFile);
        return  modFile;
    }

    public static void addToDatabase(Context context, File rawToWavFile, RecordingsAdapter recordingsAdapter){
        Recording recording = new Recording();
        WaveHandler waveHandler = WaveHandler.getInstance(context);
        waveHandler.addRecordingFileAttributes(rawToWavFile,recording);
        RecordingsTable recordingsTable = RecordingsTable.getInstance(context);
        recordingsTable.addRecording(recording);
        // A null adapter is allowed; the recording is then only saved to the table.
        if (recordingsAdapter != null){
            // Inserted at index 0 so the newest recording comes first.
            recordingsAdapter.getDataSet().add(0,recording);
        }
    }


}
