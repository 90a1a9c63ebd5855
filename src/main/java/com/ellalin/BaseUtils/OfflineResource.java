/*
 * On construction, copies the text model and one voice model from the app's assets into a tts
 * folder in its private files directory, and exposes the paths of the two copies. Each
 * construction copies both files again, overwriting the earlier copies.
 */
package com.ellalin.BaseUtils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 语音合成的离线模型文件：从 assets/tts 复制到应用目录，供合成引擎按路径读取
 * 文本模型 tts/text_model.dat，声音模型 tts/speech_model_{voiceType}.dat（F、M、X、Y）
 * assets 里没有这些文件时构造抛出 IOException，调用方改用在线合成
 */
public class OfflineResource {
    private static final String ASSET_DIR = "tts";
    private static final String TEXT_MODEL = "text_model.dat";

    private final String textFilename;
    private final String modelFilename;

    public OfflineResource(Context context, String voiceType) throws IOException {
        AssetManager assets = context.getApplicationContext().getAssets();
        File dir = new File(context.getApplicationContext().getFilesDir(), ASSET_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        textFilename = copyAsset(assets, dir, TEXT_MODEL);
        // voiceType goes into the file name as given, so "F" selects speech_model_F.dat. If that
        // asset is absent, the text model has already been copied by the time the IOException is
        // thrown.
        modelFilename = copyAsset(assets, dir, "speech_model_" + voiceType + ".dat");
    }

    public String getTextFilename() {
        return textFilename;
    }

    public String getModelFilename() {
        return modelFilename;
    }

    /**
     * 复制到应用目录（覆盖旧文件），返回目标路径
     */
    private static String copyAsset(AssetManager assets, File dir, String name) throws IOException {
        File target = new File(dir, name);
        InputStream in = assets.open(ASSET_DIR + "/" + name);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                // The nested finally blocks close the output before the input, and release both
                // even when a read or write fails.
                out.close();
            }
        } finally {
            in.close();
        }
        return target.getAbsolutePath();
    }
}
