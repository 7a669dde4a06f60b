/*
 * Plain data holder for one recording, with a getter and setter per column plus two helpers that
 * act on the file at FilePath. Creation date, run time and size are held as display strings; only
 * ID and SampleRate are numbers.
 */
package ixrirel.app.com.recordo.Models;

import java.io.File;

/**
 * One row of the Recordings table: the WAV file and the details shown in the list.
 */
public class Recording {
    private int ID;
    private String FileName;
    private String FilePath;
    private String CreationDate;
    private String RunTime;
    private String Size;
    private int SampleRate;

    public int getID() { return ID; }

    public void setID(int ID) { this.ID = ID; }

    public String getFileName() { return FileName; }

    public void setFileName(String fileName) { FileName = fileName; }

    public String getFilePath() { return FilePath; }

    public void setFilePath(String filePath) { FilePath = filePath; }

    public String getCreationDate() { return CreationDate; }

    public void setCreationDate(String creationDate) { CreationDate = creationDate; }

    public String getRunTime() { return RunTime; }

    public void setRunTime(String runTime) { RunTime = runTime; }

    public String getSize() { return Size; }

    public void setSize(String size) { Size = size; }

    public int getSampleRate() { return SampleRate; }

    public void setSampleRate(int sampleRate) { SampleRate = sampleRate; }

    /**
     * Checks the disk on every call, so it reports false once the file is gone, even while this
     * object still holds its details.
     */
    public boolean exists() {
        return new File(FilePath).exists();
    }

    /**
     * Removes only the file; nothing here touches the database row or this object's fields.
     */
    public boolean delete() {
        return new File(FilePath).delete();
    }
}
