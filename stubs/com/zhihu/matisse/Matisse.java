package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for Matisse, the gallery picker (not served): from(...).choose(...)...forResult(code)
 * starts the system picker (ACTION_GET_CONTENT) for those media; obtainResult reads the picked
 * uris from the result intent and obtainPathResult gives a file path for each, copying content
 * that is not a file into the app's cache.
 */
public final class Matisse {

    /** The app's context, kept from the last from(...), to read picked content with. */
    private static Context appContext;

    private final Activity activity;
    private final Fragment fragment;

    private Matisse(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        Context context = activity != null ? activity : fragment.getActivity();
        appContext = context.getApplicationContext();
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(null, fragment);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    void startForResult(Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** The picked uris: several in the clip data, or the one in the data uri. */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /** A file path for each picked uri; content that can't be read is left out. */
    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        List<Uri> uris = obtainResult(data);
        for (int i = 0; i < uris.size(); i++) {
            Uri uri = uris.get(i);
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                paths.add(uri.getPath());
            } else {
                try {
                    paths.add(copyToCache(uri, i));
                } catch (IOException | SecurityException e) {
                    Log.w("Matisse", "cannot read " + uri, e);
                }
            }
        }
        return paths;
    }

    private static String copyToCache(Uri uri, int index) throws IOException {
        ContentResolver resolver = appContext.getContentResolver();
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        File dir = new File(appContext.getCacheDir(), "matisse");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, "pick_" + System.currentTimeMillis() + "_" + index
                + (extension != null ? "." + extension : ""));
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new IOException("no content at " + uri);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return file.getAbsolutePath();
    }
}
