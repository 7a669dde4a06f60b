/*
 * Static helpers for recording setup, file naming, layout timing and theme colors. Audio settings
 * are read from the "RecordoSharedPrefs" preferences with defaults of 44100 Hz, mono and the mic
 * source, and getBufferSize combines them with 16-bit PCM. Naming runs from getFileNumbers, which
 * scans .wav files through searchForRecordings, to getFileName, which picks the lowest unused
 * number. The layout helpers register global-layout listeners that remove themselves before
 * running a callback. The color helpers read colorPrimary and colorPrimaryDark from the current
 * theme to paint button drawables.
 */
package ixrirel.app.com.recordo.HelperClasses;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FilenameFilter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import ixrirel.app.com.recordo.PathHelperMethods;
import ixrirel.app.com.recordo.R;

public class RecordoOperations {

    /**
     * Creates each missing directory, then collects the files whose names end with the extension.
     * Errors are swallowed per directory: if listFiles returns null, addAll throws, that directory
     * is skipped, and the rest still run. Order follows extPaths.
     */
    public static List<File> searchForRecordings(List<String> extPaths, final String fileExtension) {

        List<File> allFiles = new ArrayList<File>();
        for (String currentDir : extPaths) {
            try {
                File dir = new File(currentDir);
                if (!dir.exists())
                    dir.mkdirs();
                File[] files = dir.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String filename) {
                        return filename.endsWith(fileExtension);
                    }
                });
                Collections.addAll(allFiles, files);
            } catch (Exception e) {

            }
        }

        return allFiles;
    }

    /**
     * Multiplies by scaledDensity and truncates toward zero. For example, 20 at 2.5 gives 50, and
     * 3 at 1.5 gives 4.
     */
    public static int getHeightInSp(Activity activity, int height) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return (int) (height * dm.scaledDensity);
    }

    public static String getFolderPath(Context context) {
        return PathHelperMethods.getDefaultPathForSaving(context);
    }

    public static int getSampleRate(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("RecordoSharedPrefs", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("SampleRate", 44100);
    }

    /**
     * Always 16-bit PCM; the context is not read.
     */
    public static int getPcmBits(Context context) {
        return AudioFormat.ENCODING_PCM_16BIT;
    }

    public static int getChannel(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("RecordoSharedPrefs", Context.MODE_PRIVATE);
        // A missing preference means mono; only a stored true switches to stereo.
        boolean preferenceIsStereo = sharedPreferences.getBoolean("PreferenceStereo", false);
        int channel = AudioFormat.CHANNEL_IN_MONO;
        if (preferenceIsStereo) {
            channel = AudioFormat.CHANNEL_IN_STEREO;
            Log.e("Channel", "Stereo");
        }

        return channel;
    }

    /**
     * Returns AudioRecord's result as is, which includes negative error codes when the rate,
     * channel and encoding combination is unsupported.
     */
    public static int getBufferSize(Context context) {
        return AudioRecord.getMinBufferSize(getSampleRate(context), getChannel(context), getPcmBits(context));
    }

    /**
     * Starts at 1 and steps up while the number is taken. For example, taken numbers 1, 2 and 4
     * give "Recording#3". The loop runs at most size() times, which is enough because n taken
     * numbers can block at most n candidates. The result has no extension.
     */
    public static String getFileName(Context context) {
        List<String> fileNumbers = getFileNumbers(context);
        String newFileNumber = "1";

        for (int i = 0; i < fileNumbers.size(); i++) {
            if (fileNumbers.contains(newFileNumber)) {
                newFileNumber = String.valueOf(Integer.parseInt(newFileNumber) + 1);
            } else {
                break;
            }
        }
        return "Recording#" + newFileNumber;
    }

    public static List<String> getFileNumbers(Context context) {
        List<String> fileNumbers = new ArrayList<>();
        try {
            List<File> files = searchForRecordings(PathHelperMethods.resolvePaths(context), ".wav");
            for (File recordingFile : files) {
                // "Recording#7.wav" splits into "Recording#7" and "wav", then into "Recording" and
                // "7", and "7" is kept. Names without a dot or "#", or with a non-integer after
                // "#", are skipped. "07" is kept as text, so it does not block "7".
                String[] fileName = recordingFile.getName().split("\\.");
                if (fileName.length > 1) {
                    String[] fileNumberSplit = fileName[0].split("#");
                    if (fileNumberSplit.length > 1) {
                        if (isInteger(fileNumberSplit[1]))
                            fileNumbers.add(fileNumberSplit[1]);
                    }
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return fileNumbers;
    }

    /**
     * Uses Integer.parseInt, so "-5" and "+5" pass, while a value outside int range such as
     * "99999999999" fails.
     */
    public static boolean isInteger(String num) {
        boolean isInt;

        try {
            Integer.parseInt(num);
            isInt = true;
        } catch (NumberFormatException nfe) {
            isInt = false;
        }

        return isInt;
    }

    /**
     * The File holds only the bare name, with no directory or extension, so it resolves relative
     * to the process's working directory.
     */
    public static File getFile(Context context) {
        return new File(getFileName(context));
    }

    /**
     * After the next layout pass, stores the view's height under its ID, removes the listener so
     * this runs once, then calls the callback. Heights are only valid after layout, which is why
     * this waits. Callback exceptions are printed.
     */
    public static void putHeightInHashMap(final View view, final HashMap<Integer, Integer> hashMapHeights, final Callable<Void> callBack) {
        ViewTreeObserver observer = view.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                hashMapHeights.put(view.getId(), view.getHeight());
                // The older removal method is used below Jelly Bean, where the newer name is
                // unavailable.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                try {
                    callBack.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Only direct children of the group get the typeface; nested groups are left as they are. The
     * typeface is created once per call and shared by all of them.
     */
    public static void setTypeFace(Context context, ViewGroup viewGroup, String assetPathOfFont) {
        Typeface tf = Typeface.createFromAsset(context.getAssets(),
                assetPathOfFont);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            try {
                if (viewGroup.getChildAt(i) instanceof TextView) {
                    ((TextView) viewGroup.getChildAt(i)).setTypeface(tf);
                } else if (viewGroup.getChildAt(i) instanceof EditText) {
                    ((EditText) viewGroup.getChildAt(i)).setTypeface(tf);
                } else if (viewGroup.getChildAt(i) instanceof Chronometer) {
                    ((Chronometer) viewGroup.getChildAt(i)).setTypeface(tf);
                }
            } catch (Exception e) {
                showLog(e.getMessage());
            }
        }
    }

    public static void setTypeFace(Context context, TextView textView, String assetPathOfFont) {
        Typeface tf = Typeface.createFromAsset(context.getAssets(),
                assetPathOfFont);
        try {
            textView.setTypeface(tf);
        } catch (Exception e) {
            showLog(e.getMessage());
        }
    }

    public static void showLog(String message) {
        Log.e("Global Ops", message);
    }

    /**
     * Sets the window's soft input state to always hidden, which hides the keyboard through the
     * window's input mode.
     */
    public static void hideKeyboard(Activity activity) {
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Removes the listener before calling the method, so the method runs once, after the first
     * layout pass. A thrown exception is printed, not passed on.
     */
    public static void triggerMethodOnceViewIsDisplayed(final View view, final Callable<Void> method) {
        ViewTreeObserver observer = view.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                try {
                    method.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Edits the existing layout params in place, so the view must already have them (e.g. be
     * attached to a parent). The height is in pixels.
     */
    public static void setViewHeight(final View view, int ht, Activity activity) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = ht;
        view.setLayoutParams(params);
    }

    public static SharedPreferences getSharedPreferences(Activity activity) {
        return activity.getSharedPreferences("RecordoSharedPrefs", Context.MODE_PRIVATE);
    }

    public static void setTextViewColor(int color, TextView... textViews) {
        for (TextView textView : textViews) {
            textView.setTextColor(color);
        }
    }

    /**
     * Both attributes are requested. Index 0 is colorPrimary, with black if it is unset. The array
     * is recycled after reading.
     */
    public static int getPrimaryColorFromSelectedTheme(Context context) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{
                R.attr.colorPrimary, R.attr.colorPrimaryDark
        });
        int color = ta.getColor(0, Color.BLACK);
        ta.recycle();

        return color;
    }

    public static int getPrimaryColorDarkFromSelectedTheme(Context context) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{
                R.attr.colorPrimary, R.attr.colorPrimaryDark
        });
        int color = ta.getColor(1, Color.BLACK);
        ta.recycle();

        return color;
    }

    /**
     * commit writes synchronously, so the stored theme is already saved when this returns.
     */
    public static void setTheme(Context context, int whichTheme) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("RecordoSharedPrefs", Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("Theme", whichTheme).commit();
    }

    /**
     * The pressed state gets the dark color. The empty state set matches every state, so it must
     * be added last, because StateListDrawable uses the first match.
     */
    public static StateListDrawable getCircularButton(Context context) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        ShapeDrawable dPressed = new ShapeDrawable(new OvalShape());
        dPressed.getPaint().setColor(getPrimaryColorDarkFromSelectedTheme(context));
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, dPressed);
        ShapeDrawable dDefault = new ShapeDrawable(new OvalShape());
        dDefault.getPaint().setColor(getPrimaryColorFromSelectedTheme(context));
        stateListDrawable.addState(new int[]{}, dDefault);

        return stateListDrawable;
    }

    /**
     * Tints layer 0 of the ripple resource with the primary color using MULTIPLY. RippleDrawable
     * exists only from API 21.
     */
    public static RippleDrawable getRippleCircularButton(Context context) {
        RippleDrawable rippleDrawable = (RippleDrawable) context.getResources().getDrawable(R.drawable.record_background_ripple);
        Drawable drawable = rippleDrawable.getDrawable(0);
        drawable.setColorFilter(getPrimaryColorFromSelectedTheme(context), PorterDuff.Mode.MULTIPLY);
        return rippleDrawable;
    }

    /**
     * The stroke is 2 pixels wide in the theme's primary color; the fill comes from the drawable
     * resource.
     */
    public static Drawable getCircularStrokeDrawable(Context context) {
        GradientDrawable drawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.circular_button_item);
        if (drawable != null)
            drawable.setStroke(2, getPrimaryColorFromSelectedTheme(context)); // set stroke width and stroke color
        return drawable;
    }

    public static Drawable getCircularFilledDrawable(Context context) {
        GradientDrawable drawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.circular_fill);
        if (drawable != null) {
            drawable.setColor(getPrimaryColorFromSelectedTheme(context));
            drawable.setStroke(2, getPrimaryColorFromSelectedTheme(context));
        }
        return drawable;
    }

    /**
     * Picks the unit from the base-1024 log. For example, 1536 gives log 1.06, truncated to 1, so
     * 1.5 "kB"; 1048576 gives "1 MB". Zero or negative returns "0" with no unit.
     */
    public static String readableFileSize(long size) {
        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public static int getAudioSource(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("RecordoSharedPrefs", Context.MODE_PRIVATE);
        // The stored label is mapped to a source. A missing or unmatched value falls back to MIC.
        String selectedMicSource = sharedPreferences.getString("MicSource", "Mic");
        switch (selectedMicSource) {
            case "System Default":
                return MediaRecorder.AudioSource.DEFAULT;
            case "Mic":
                return MediaRecorder.AudioSource.MIC;
            case "Camcorder":
                return MediaRecorder.AudioSource.CAMCORDER;
        }
        return MediaRecorder.AudioSource.MIC;
    }

    /**
     * True only when external storage is both mounted and removable.
     */
    public static boolean isSDPresent() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && Environment.isExternalStorageRemovable();

    }
}
