/*
 * Collects file helpers: fixed paths for captured photos, type detection by extension, readable
 * sizes, opening a file in another app, and mapping picker Uris back to filesystem paths.
 * getFileType and openAndroidFile share extension(), which lower-cases the text after the last
 * dot. getRealPathFromUri tries a file Uri first, then the three document providers it knows, then
 * a plain content query, with lookups done by queryData.
 */
package com.ellalin.BaseUtils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.galmera.dailynews.App;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件相关：路径、类型、大小显示、打开文件
 */
public class FileUtil {
    /** getFileType 的取值：图片、视频、音频，其它文件为 0 */
    private static final int TYPE_IMAGE = 4;
    private static final int TYPE_VIDEO = 5;
    private static final int TYPE_AUDIO = 13;

    private static final String[] IMAGE_EXT = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};
    private static final String[] VIDEO_EXT = {"mp4", "3gp", "avi", "mkv", "mov", "rmvb", "flv", "wmv", "m4v"};
    private static final String[] AUDIO_EXT = {"mp3", "wav", "amr", "aac", "m4a", "ogg", "flac"};

    /** 识别证件等拍照的输出文件 */
    public static File getSaveFile(Context context) {
        // The same name is reused on every call, so each new capture replaces the previous one.
        return new File(context.getFilesDir(), "pic.jpg");
    }

    /** 新拍照片的存放路径 daliynews/photo/IMG_时间.jpg */
    public static String generatePhotoFilePath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "daliynews/photo");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name has one-second resolution, so two photos taken in the same second get the same
        // path.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
        return new File(dir, name).getAbsolutePath();
    }

    private static String extension(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        // Example: "Photo.JPG" gives "jpg"; a name without a dot gives "", which matches no list.
        return dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    private static boolean contains(String[] list, String ext) {
        for (String item : list) {
            if (item.equals(ext)) {
                return true;
            }
        }
        return false;
    }

    /** 按扩展名判断文件类型 */
    public static int getFileType(String fileName) {
        // The extension is lower-cased first, so matching is case-insensitive; null names and
        // names without an extension fall through to 0.
        String ext = extension(fileName);
        if (contains(IMAGE_EXT, ext)) {
            return TYPE_IMAGE;
        } else if (contains(VIDEO_EXT, ext)) {
            return TYPE_VIDEO;
        } else if (contains(AUDIO_EXT, ext)) {
            return TYPE_AUDIO;
        }
        return 0;
    }

    /** 字节数转 B、KB、MB、GB */
    public static String FormetFileSize(long size) {
        // "#.00" always prints two decimals: 1536 bytes gives 1536 / 1024.0 = 1.5, shown as
        // "1.50KB".
        DecimalFormat df = new DecimalFormat("#.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * 用系统里能打开该类型的应用打开本地文件
     */
    public static void openAndroidFile(Context context, String path) {
        File file = new File(path);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension(path));
        Uri uri;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, App.fileProvider, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, mime == null ? "*/*" : mime);
        // NEW_TASK is set on both the inner intent and the chooser, so a context that is not an
        // Activity can start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, file.getName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * 相册、文件选择返回的 Uri 转本地路径，取不到时返回 null
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String[] split = docId.split(":");
            // External-storage document ids look like "primary:DCIM/a.jpg"; the part after the
            // colon is appended to the primary storage root.
            if ("com.android.externalstorage.documents".equals(uri.getAuthority()) && split.length > 1) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            // Only all-digit download ids can be appended as a row id; other forms fall through to
            // the generic content query below.
            if ("com.android.providers.downloads.documents".equals(uri.getAuthority()) && docId.matches("\\d+")) {
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                return queryData(context, contentUri, null, null);
            }
            if ("com.android.providers.media.documents".equals(uri.getAuthority()) && split.length > 1) {
                Uri contentUri;
                // Media ids look like "image:42". The prefix picks the table, with any prefix
                // other than image or video mapped to audio, and the number is matched against
                // _ID.
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return queryData(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
            }
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return queryData(context, uri, null, null);
        }
        // Any other scheme falls back to the Uri's path component.
        return uri.getPath();
    }

    private static String queryData(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first row is read; a null cursor or no row gives null, and the cursor is
            // closed in every case.
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
            return null;
        } finally {
            cursor.close();
        }
    }
}
