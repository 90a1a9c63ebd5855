package com.galmera.dailynews;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The system picker a screen started (through Matisse): the user picks files of a few bytes.
 */
public final class Picker {

    private Picker() {
    }

    /** Files of these names in the screen's cache, picked as its last started screen's result. */
    public static File[] pick(Activity activity, String... names) throws IOException {
        File[] files = new File[names.length];
        Intent result = new Intent();
        for (int i = 0; i < names.length; i++) {
            files[i] = new File(activity.getCacheDir(), names[i]);
            FileOutputStream out = new FileOutputStream(files[i]);
            out.write(names[i].getBytes("UTF-8"));
            out.close();
            ClipData.Item item = new ClipData.Item(Uri.fromFile(files[i]));
            if (i == 0) {
                result.setClipData(new ClipData("picked", new String[]{"image/*"}, item));
            } else {
                result.getClipData().addItem(item);
            }
        }
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        return files;
    }
}
