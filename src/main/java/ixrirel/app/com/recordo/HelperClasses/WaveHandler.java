/*
 * Derives display metadata for recorded WAV files and fills a Recording with it: size text,
 * absolute path, run time, creation time and sample rate. One shared instance keeps the Context
 * that supplies the device time format. Run time comes from preparing an Android MediaPlayer on
 * the file, while the sample rate comes from parsing its header with the musicg Wave class.
 * Separately, writeWaveHeader stamps a 44-byte little-endian PCM header onto an existing file
 * through the private byte writers.
 */
package ixrirel.app.com.recordo.HelperClasses;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.musicg.dsp.Resampler;
import com.musicg.wave.Wave;
import com.musicg.wave.WaveFileManager;
import com.musicg.wave.WaveHeader;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

import ixrirel.app.com.recordo.Models.Recording;

public class WaveHandler {

    static WaveHandler waveHandler;
    public Context context;

    private WaveHandler(Context context){
        Log.e("WaveHandler","Created");
        this.context = context;
    }

    /**
     * Returns the cached instance, so only the Context from the first call is kept; later
     * arguments are ignored.
     */
    public static WaveHandler getInstance(Context context){
        if (waveHandler == null){
            waveHandler = new WaveHandler(context);
        }
        return waveHandler;
    }

    public void addRecordingFileAttributes(File fileRecordingWav, Recording recordingRecord){
        // String.replace strips every ".wav" occurrence in the name, not only the extension.
        recordingRecord.setFileName(fileRecordingWav.getName().replace(".wav",""));
        recordingRecord.setSize(getSize(fileRecordingWav)); // Set File Size
        recordingRecord.setFilePath(fileRecordingWav.getAbsolutePath()); // Set File Path
        // Run time is measured by MediaPlayer and is an empty string if the file cannot be
        // prepared.
        recordingRecord.setRunTime(getRunTime(fileRecordingWav.getAbsolutePath())); // Set File RunTime
        recordingRecord.setCreationDate(getCurrentDate()); // Set Date Of Recording Creation
        // The file is parsed a second time, here by musicg, only to read the sample rate from its
        // header.
        Wave myWave = new Wave(recordingRecord.getFilePath());
        recordingRecord.setSampleRate(myWave.getWaveHeader().getSampleRate());
    }

    /**
     * Divides by 1024 at most three times, moving to the next unit whenever the value exceeds
     * 1023; for example 1,536,000 bytes becomes 1500 KB and then 1.46 MB. The number is formatted
     * with up to two decimals and the default locale's grouping.
     */
    public String getSize(File fileRecordingWav){
        String suffix = "Bytes";
        double fileSize = fileRecordingWav.length();

        if (fileSize > 1023){
            suffix = "KB";
            fileSize /= 1024;
        }

        if (fileSize > 1023){
            suffix = "MB";
            fileSize /= 1024;
        }

        if (fileSize > 1023){
            suffix = "GB";
            fileSize /= 1024;
        }

        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setMaximumFractionDigits(2);
        return decimalFormat.format(fileSize) + " " + suffix ;
    }

    /**
     * Converts the MediaPlayer duration in milliseconds to whole seconds, then carries seconds
     * into minutes and minutes into hours. For 3,725,000 ms, 3725 s gives 62 min 5 s, then 1 h 2
     * min, printed as "01:02:05"; with no hours only minutes and seconds are printed. An unknown
     * duration (-1) or any exception leaves the result empty.
     */
    public String getRunTime(String filePath){
        String formattedDuration = "";
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            int seconds = 0;
            int hours = 0;
            int minutes = 0;
            if (mediaPlayer.getDuration() != -1){
                seconds = mediaPlayer.getDuration() / 1000;

                while (seconds > 59){
                    seconds -= 60;
                    minutes++;
                }

                while (minutes > 59){
                    minutes -= 60;
                    hours++;
                }

                if (hours == 0){
                    formattedDuration = String.format("%02d:%02d",minutes,seconds);
                } else {
                    formattedDuration = String.format("%02d:%02d:%02d",hours,minutes,seconds);
                }
            }

        } catch (Exception exc){
            Log.e("RunTime","Exception " + exc.getMessage());
            exc.printStackTrace();
        } finally {
            // Released in finally so the native player is freed on both success and failure.
            mediaPlayer.release();
        }
        return formattedDuration;
    }

    /**
     * Builds the time in the device's 12- or 24-hour format, followed by the day of month, short
     * month name and year.
     */
    public String getCurrentDate() {
        Date now = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        int dayDigit = calendar.get(Calendar.DAY_OF_MONTH);
        int dayYear = calendar.get(Calendar.YEAR);
        String theMonth = theMonth(calendar.get(Calendar.MONTH));
        java.text.DateFormat dateFormat = android.text.format.DateFormat.getTimeFormat(context);

        return dateFormat.format(now) + ", " + dayDigit + " " + theMonth + " " + dayYear;
    }

    /**
     * Takes Calendar's zero-based month, so 0 gives "Jan" and 11 "Dec"; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public String theMonth(int month){
        String [] monthNames = {"Jan","Feb","Mar","Apr","May","June","July","Aug","Sep","Oct","Nov","Dec"};
        return monthNames[month];
    }

    /**
     * Same MediaPlayer measurement as getRunTime, but returns the truncated total seconds, or 0
     * when the duration is unknown or preparing fails.
     */
    public int getRunTimeInSeconds(String filePath){
        int seconds = 0;
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();

            if (mediaPlayer.getDuration() != -1){
                seconds = mediaPlayer.getDuration() / 1000;
            }
        } catch (Exception exc){
            Log.e("RunTime","Exception " + exc.getMessage());
            exc.printStackTrace();
        } finally {
            mediaPlayer.release();
        }
        return seconds;
    }

    public void updateRunTime(Recording recordingRecord, File fileRecordingWav){
        recordingRecord.setRunTime(getRunTime(fileRecordingWav.getAbsolutePath()));
    }


    private void resampleWaveFile(Recording recording, int sampleRate){
        Resampler resampler = new Resampler();
        Wave wave = new Wave(recording.getFilePath());

        int targetRate = sampleRate;
        int sourceRate = wave.getWaveHeader().getSampleRate();

        byte[] resampledByteArray = resampler.reSample(wave.getBytes(),
                wave.getWaveHeader().getBitsPerSample(),
                sourceRate,
                targetRate);

        WaveHeader waveHeader = wave.getWaveHeader();
        waveHeader.setSampleRate(targetRate);

        Wave resampledWave = new Wave(waveHeader,resampledByteArray);

        WaveFileManager waveFileManager = new WaveFileManager(resampledWave);
    }

    /**
     * Reads the whole file only to learn its length, then writes the 44-byte header in place from
     * offset 0, over the file's first bytes.
     */
    public void writeWaveHeader(File inFile,
                                   int sampleRate,
                                   int channels,
                                   int bitsPerSample) throws IOException {

        Log.e("File Length", inFile.length() + "  ");
        byte[] data = new byte[(int) inFile.length()];

        DataInputStream in = new DataInputStream(new FileInputStream(inFile));
        in.read(data);
        in.close();

        RandomAccessFile out = new RandomAccessFile(inFile, "rw");
        out.seek(0); // Write the header at the beginning of  the file

        try{
            writeString(out,"RIFF");
            // The RIFF chunk size counts everything after its own 8-byte id and size field: 36
            // header bytes plus the data.
            writeInt(out,data.length + 36);
            writeString(out,"WAVE");
            writeString(out,"fmt ");
            // A 16-byte fmt chunk with audio format 1, meaning uncompressed PCM.
            writeInt(out,16);
            writeShort(out,(short)1);
            writeShort(out,(short)channels);
            writeInt(out,sampleRate);
            // The byte rate and block align of 2 assume 16-bit mono, whatever channels and
            // bitsPerSample are passed.
            writeInt(out,sampleRate * 2);
            writeShort(out,(short)2);
            writeShort(out,(short)bitsPerSample);
            writeString(out,"data");
            writeInt(out,data.length);
        } finally {
            if (out != null){
                out.close();
            }
        }
    }

    /**
     * RandomAccessFile.write keeps only the low 8 bits, so each shift emits one byte, lowest
     * first, as RIFF requires; 0x12345678 is written as 78 56 34 12.
     */
    private static void writeInt(final RandomAccessFile output, final int value) throws IOException {
        output.write(value >> 0);
        output.write(value >> 8);
        output.write(value >> 16);
        output.write(value >> 24);
    }
    private static void writeShort(final RandomAccessFile output, final short value) throws IOException {
        output.write(value >> 0);
        output.write(value >> 8);
    }
    /**
     * Writes the low byte of each char, which suits the ASCII chunk ids used here.
     */
    private static void writeString(final RandomAccessFile output, final String value) throws IOException {
        for (int i = 0; i < value.length(); i++) {
            output.write(value.charAt(i));
        }
    }


}
