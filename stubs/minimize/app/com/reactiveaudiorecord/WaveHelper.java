// Stand-in for the reactiveaudiorecord library's WaveHelper, written from this app's callers.
package minimize.app.com.reactiveaudiorecord;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Turns a raw little-endian PCM file into a WAV file in place. */
public class WaveHelper {

    public WaveHelper() {
    }

    /**
     * Reads all raw bytes of the file, then rewrites it as a 44-byte canonical PCM RIFF header
     * followed by those bytes.
     */
    public void rawToWave(File file, int sampleRate, int channels, int bitsPerSample) throws IOException {
        byte[] raw = readAll(file);
        int dataLength = raw.length;
        int blockAlign = channels * bitsPerSample / 8;
        int byteRate = sampleRate * blockAlign;

        ByteArrayOutputStream header = new ByteArrayOutputStream(44);
        writeAscii(header, "RIFF");
        writeInt(header, 36 + dataLength);
        writeAscii(header, "WAVE");
        writeAscii(header, "fmt ");
        writeInt(header, 16);              // fmt chunk size
        writeShort(header, 1);             // PCM format
        writeShort(header, channels);
        writeInt(header, sampleRate);
        writeInt(header, byteRate);
        writeShort(header, blockAlign);
        writeShort(header, bitsPerSample);
        writeAscii(header, "data");
        writeInt(header, dataLength);

        OutputStream out = new FileOutputStream(file);
        try {
            header.writeTo(out);
            out.write(raw);
        } finally {
            out.close();
        }
    }

    private static byte[] readAll(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                bytes.write(chunk, 0, n);
            }
            return bytes.toByteArray();
        } finally {
            in.close();
        }
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        for (int i = 0; i < s.length(); i++) {
            out.write(s.charAt(i));
        }
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
        out.write((value >> 16) & 0xFF);
        out.write((value >> 24) & 0xFF);
    }

    private static void writeShort(ByteArrayOutputStream out, int value) {
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
    }
}
