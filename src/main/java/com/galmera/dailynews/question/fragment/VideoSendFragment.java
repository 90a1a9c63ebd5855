/*
 * Lets the user pick one of the device's videos from a four-column grid and preview it in a
 * looping player before handing it on to a release screen. onCreateView binds the views, builds
 * the grid over the mMediaBeans list, starts a background MediaStore scan and wires the host
 * activity's next button. The scan fills a local list off the main thread, then merges it into
 * mMediaBeans on the UI thread and makes the first video the default choice. videoPath is shared
 * by the scan, grid taps, the visibility callback and the next button, so whichever of them wrote
 * last decides what is previewed and sent.
 */
package com.galmera.dailynews.question.fragment;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellalin.BaseUtils.UiNavigateUtil;
import com.galmera.dailynews.R;
import com.galmera.dailynews.question.adapter.FourImageAdapter;
import com.galmera.dailynews.question.entity.MediaBean;
import com.galmera.dailynews.view.uiStandardGSYVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 从相册选择视频
 */
public class VideoSendFragment extends Fragment implements FourImageAdapter.OnItemClickListener {

    @BindView(R.id.mVideioPlayer)
    uiStandardGSYVideoPlayer mVideioPlayer;
    @BindView(R.id.mRecycleView)
    RecyclerView mRecycleView;

    private FourImageAdapter mFourAdapter;
    private Context mContext;
    /**
     * Backing list for the grid adapter; it is only changed on the UI thread, and grid positions
     * index straight into it.
     */
    private List<MediaBean> mMediaBeans;
    /**
     * Path currently previewed or chosen; stays empty until the scan finds a video or the user
     * taps one.
     */
    private String videoPath = "";
    private String parentContentId = "";

    /**
     * The list is created here, not in onCreateView, so the adapter and the scan callback always
     * share this one instance.
     */
    public VideoSendFragment() {
        mMediaBeans = new ArrayList<>();
    }

    /**
     * The parent id travels in the arguments bundle, so it is still there when the system
     * recreates the fragment.
     */
    public static VideoSendFragment getInstance(String parentId) {
        VideoSendFragment videoSendFragment = new VideoSendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("parentContentId", parentId);
        videoSendFragment.setArguments(bundle);

        return videoSendFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_send, null);
        ButterKnife.bind(this, view);

        mContext = getActivity();
        parentContentId = getArguments().getString("parentContentId");
        initRecycleView();
        // The scan runs asynchronously, so the grid is empty when onCreateView returns and fills
        // in later.
        getAllVideoInfos();
        initRelease();

        return view;
    }

    private void initRelease() {
        // The next button lives in the host activity's layout, so that layout must already contain
        // mSendNext when this runs.
        getActivity().findViewById(R.id.mSendNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever videoPath holds at click time: the tapped video, the first
                // scanned one, or an empty string if nothing was found.
                UiNavigateUtil.releaseVideo(getActivity(), "VideoFragment", videoPath, parentContentId);
                getActivity().finish();
            }
        });
    }

    private void initRecycleView() {
        mFourAdapter = new FourImageAdapter(mContext, mMediaBeans);
        // A span count of 4 gives the four-column thumbnail grid.
        mRecycleView.setLayoutManager(new GridLayoutManager(mContext, 4));
        mRecycleView.setAdapter(mFourAdapter);
        mFourAdapter.setOnItemClickListener(this);
    }

    /**
     * Records the path before playing, so that the next button sends exactly the video shown in
     * the preview.
     */
    private void startVideo(String path) {
        mVideioPlayer.setVisibility(View.VISIBLE);
        videoPath = path;
        mVideioPlayer.getBackButton().setVisibility(View.GONE);
        mVideioPlayer.setUp(path, true, "");
        mVideioPlayer.setLooping(true);
        mVideioPlayer.clickStart();
    }

    /**
     * Queries the external video store on a worker thread, keeps files over 0 KB and under 300 MB,
     * and posts the result to the UI thread.
     */
    private void getAllVideoInfos() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                HashMap<String, List<MediaBean>> dirMap = new HashMap<>(); // 所有文件夹名称
                // Collected only on the worker thread; it is handed to the UI thread just once,
                // when the scan is done.
                final List<MediaBean> scanned = new ArrayList<>();
                Uri mVideoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                String[] projection = new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE,
                        MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATE_MODIFIED};
                ContentResolver mContentResolver = mContext.getApplicationContext().getContentResolver();
                Cursor mCursor = mContentResolver.query(mVideoUri, projection, null, null, null);
                int id;
                if (mCursor != null) {
                    while (mCursor.moveToNext()) {
                        id = mCursor.getInt(mCursor.getColumnIndex(MediaStore.Video.Media._ID));
                        String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.Media.DATA));
                        int duration = mCursor.getInt(mCursor.getColumnIndex(MediaStore.Video.Media.DURATION));// 时长
                        // Bytes become whole kilobytes, so 1,572,864 bytes becomes 1536 KB.
                        long size = mCursor.getLong((mCursor.getColumnIndex(MediaStore.Video.Media.SIZE))) / 1024;// 大小
                        // A negative stored size falls back to the file's actual length on disk.
                        if (size < 0) {
                            Log.i("dml", "this video size < 0 " + path);
                            size = new File(path).length() / 1024;
                        }
                        String displayName = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));// 文件名称
                        long date = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED));// 最近一次修改时间
                        Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(mContext.getContentResolver(), id,
                                MediaStore.Video.Thumbnails.MICRO_KIND, null);
                        // 查询缩略图地址
                        final String[] projection_;
                        projection_ = new String[]{MediaStore.Video.Thumbnails._ID, MediaStore.Video.Thumbnails.DATA};
                        Cursor cursor = mContext.getContentResolver().query(
                                MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, projection_,
                                MediaStore.Video.Thumbnails.VIDEO_ID + "=?", new String[]{id + ""}, null);
                        String thumbPath = "";
                        // If several thumbnail rows match, the last one wins; if none match,
                        // thumbPath stays empty.
                        while (cursor.moveToNext()) {
                            thumbPath = cursor.getString(cursor
                                    .getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                        }
                        cursor.close();
                        String dirPath = new File(path).getParentFile().getAbsolutePath();
                        Log.i("size", "" + size);
                        if (dirMap.containsKey(dirPath)) {
                            // Each new directory key is mapped to this same list instance, so this
                            // lookup returns the scan's shared list and every kept
                            // video ends up in one flat list.
                            List<MediaBean> dirBeans = dirMap.get(dirPath);
                            // 300 * 1024 KB is 300 MB; a 1536 KB file is kept, while a 0 KB or
                            // 307200 KB file is skipped.
                            if (size > 0 && size < 300 * 1024) {
                                MediaBean mediaBean = new MediaBean(1, path, thumbPath,
                                        duration, size, displayName);
                                dirBeans.add(mediaBean);
                            }
                            continue;
                        } else {
                            if (size > 0 && size < 300 * 1024) {
                                MediaBean mediaBean = new MediaBean(1, path, thumbPath,
                                        duration, size, displayName);
                                scanned.add(mediaBean);
                            }
                            // The directory is recorded even when its first video is filtered out,
                            // so later files in it take the branch above.
                            dirMap.put(dirPath, scanned);
                        }
                    }
                    mCursor.close();
                }
                // The activity can be gone once the scan finishes; in that case the result is
                // dropped.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Merged on the UI thread, because the adapter reads mMediaBeans
                            // there.
                            mMediaBeans.addAll(scanned);
                            if (mMediaBeans.size() > 0) {
                                videoPath = mMediaBeans.get(0).getPath();
                            }
                            mFourAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }).start();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can be called before onCreateView, which is why the player is null-checked in both
        // branches.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mVideioPlayer != null) {
                int status = mVideioPlayer.getCurrentState();
                Log.i("status", "" + status);
                // 2: playing, 5: paused
                if (status != uiStandardGSYVideoPlayer.CURRENT_STATE_PLAYING) {
                    if (status == uiStandardGSYVideoPlayer.CURRENT_STATE_PAUSE) {
                        mVideioPlayer.onVideoResume();
                    } else {
                        // In any state other than playing or paused, playback restarts from
                        // videoPath.
                        startVideo(videoPath);
                    }
                }
            }
        } else {
            if (mVideioPlayer != null) {
                int status = mVideioPlayer.getCurrentState();
                Log.i("status", status + "");
                // 2: playing
                if (status == uiStandardGSYVideoPlayer.CURRENT_STATE_PLAYING) {
                    // Pauses only when playing, so that resuming on the next show goes through the
                    // paused branch above.
                    mVideioPlayer.onVideoPause();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVideioPlayer != null) {
            mVideioPlayer.release();
        }
    }

    @Override
    public void onItemClick(int position) {
        startVideo(mMediaBeans.get(position).getPath());
    }
}
