/*
 * Copies a video's audio and video samples into a new MPEG-4 file in the cache directory without
 * re-encoding. The work runs on a worker thread, and the resulting path is reported on the main
 * thread. getPressorVideoPath runs remux and turns any IO or runtime failure into the original
 * path, so the listener always gets a path. remux pairs each kept extractor track with a muxer
 * track, then streams samples in extractor order until the input ends.
 */
package com.galmera.dailynews.util;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 发布前处理所选视频：把音视频轨重新封装成新的 mp4（去掉多余的轨道与元数据，索引放在文件头便于上传后边下边播），
 * 存到应用缓存目录后把新路径交给监听。本机没有可用的视频编码库，画面不重新编码；处理失败时交回原路径。
 */
public class PressorManager {

    private static final String TAG = "PressorManager";
    /**
     * Each sample is read whole into one buffer of this size (1 MiB), which bounds the largest
     * sample that can be copied.
     */
    private static final int BUFFER_SIZE = 1024 * 1024;

    private Context context;

    public interface PressorListener {
        void onSuccess(String path);
    }

    public PressorManager(Context context) {
        // Holding the application context keeps the worker thread from referencing an Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * 在后台线程处理，结果在主线程回调
     */
    public void getPressorVideoPath(final String path, final PressorListener listener) {
        // The handler is bound to the main looper, so onSuccess runs on the UI thread whichever
        // thread called this method.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String out;
                try {
                    out = remux(path);
                } catch (IOException | RuntimeException e) {
                    Log.w(TAG, "video not processed, using the original: " + e.getMessage());
                    out = path;
                }
                final String result = out;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(result);
                    }
                });
            }
        }).start();
    }

    private String remux(String path) throws IOException {
        File dir = new File(context.getCacheDir(), "pressor");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File outFile = new File(dir, System.currentTimeMillis() + ".mp4");
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        // Set only after muxer.stop succeeds; the finally block deletes the output whenever it is
        // still false, so no partial file stays in the cache.
        boolean done = false;
        try {
            extractor.setDataSource(path);
            muxer = new MediaMuxer(outFile.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int trackCount = extractor.getTrackCount();
            int[] muxerTracks = new int[trackCount];
            boolean hasVideo = false;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                // -1 marks tracks that are neither video nor audio; the copy loop skips samples
                // whose mapped index is negative.
                muxerTracks[i] = -1;
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    extractor.selectTrack(i);
                    muxerTracks[i] = muxer.addTrack(format);
                    hasVideo |= mime.startsWith("video/");
                }
            }
            // An audio-only file is rejected here, before muxer.start, so it is handled like any
            // other failure and the original path is returned.
            if (!hasVideo) {
                throw new IOException("no video track in " + path);
            }
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (true) {
                // A negative size means the extractor has no more samples in any selected track.
                int size = extractor.readSampleData(buffer, 0);
                if (size < 0) {
                    break;
                }
                int track = muxerTracks[extractor.getSampleTrackIndex()];
                if (track >= 0) {
                    // Offset 0 and the read size describe the buffer contents. The presentation
                    // time is carried over unchanged, and only the sync flag is translated.
                    info.set(0, size, extractor.getSampleTime(), toCodecFlags(extractor.getSampleFlags()));
                    muxer.writeSampleData(track, buffer, info);
                }
                extractor.advance();
            }
            muxer.stop();
            done = true;
            return outFile.getAbsolutePath();
        } finally {
            extractor.release();
            if (muxer != null) {
                muxer.release();
            }
            if (!done) {
                outFile.delete();
            }
        }
    }

    /**
     * Maps the extractor's sync-sample flag to the key-frame flag the muxer takes and drops every
     * other flag; for example, SAMPLE_FLAG_SYNC gives BUFFER_FLAG_KEY_FRAME and 0 gives 0.
     */
    private static int toCodecFlags(int sampleFlags) {
        return (sampleFlags & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
    }
}
