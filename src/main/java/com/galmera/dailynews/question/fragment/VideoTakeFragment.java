/*
 * Records a short video with the camera screen, previews it on a loop, and on "next" compresses it
 * and passes the compressed path on to the release screen. Becoming visible with no recorded path
 * opens the camera. The camera result is checked for length in onActivityResult and then played.
 * The static videoPath links these steps and is cleared only in onDestroy.
 */
package com.galmera.dailynews.question.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.camera.CameraActivity;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.galmera.dailynews.R;
import com.galmera.dailynews.util.PressorManager;
import com.galmera.dailynews.util.StringUtils;
import com.galmera.dailynews.view.uiStandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class VideoTakeFragment extends Fragment {

    @BindView(R.id.mVideioPlayer)
    uiStandardGSYVideoPlayer mVideioPlayer;

    /**
     * Static, so the path is shared by every instance and outlives a single view until onDestroy
     * resets it.
     */
    public static String videoPath = "";
    private String parentContentId = "";
    /**
     * Identifies the camera request, so that onActivityResult handles only results from takeVideo.
     */
    public static int REQUEST_CODE_CHOOSE = 1002;

    public VideoTakeFragment() {

    }

    /**
     * Opens the camera screen in video-capture mode, with the standard duration-limit extra set to
     * 20 seconds.
     */
    private void takeVideo() {
        Intent intent = new Intent(getActivity(), CameraActivity.class);
        intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 20);
        startActivityForResult(intent, REQUEST_CODE_CHOOSE);
    }

    public static VideoTakeFragment getInstance(String parentId) {
        VideoTakeFragment videoTakeFragment = new VideoTakeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("parentContentId", parentId);
        videoTakeFragment.setArguments(bundle);

        return videoTakeFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_take, null);
        ButterKnife.bind(this, view);

        parentContentId = getArguments().getString("parentContentId");
        initRelease();

        return view;
    }

    private void initRelease() {
        getActivity().findViewById(R.id.mTakeNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the compressed file's path rather than the original, and only once
                // compression reports success.
                new PressorManager(getActivity()).getPressorVideoPath(videoPath,
                        new PressorManager.PressorListener() {
                            @Override
                            public void onSuccess(String path) {
                                UiNavigateUtil.releaseVideo(getActivity(), "VideoFragment", path, parentContentId);
                                getActivity().finish();
                            }
                        });
            }
        });
    }

    private void startVideo(String path) {
        mVideioPlayer.setVisibility(View.VISIBLE);
        videoPath = path;
        mVideioPlayer.getBackButton().setVisibility(View.GONE);
        mVideioPlayer.setUp(path, true, "");
        mVideioPlayer.setLooping(true);
        mVideioPlayer.clickStart();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // With no video yet, becoming visible goes straight to recording.
            if(StringUtils.isEmpty(videoPath)) {
                takeVideo();
            } else {
                if (mVideioPlayer != null) {
                    if (mVideioPlayer.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PAUSE) {
                        mVideioPlayer.onVideoResume();
                    } else {
                        startVideo(videoPath);
                    }
                }
            }
        } else {
            if (mVideioPlayer != null) {
                int status = mVideioPlayer.getCurrentState();
                Log.i("status", status + "");
                if (status == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING) {
                    mVideioPlayer.onVideoPause();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing the shared static here means the next instance starts by recording again.
        videoPath = "";
        if (mVideioPlayer != null) {
            mVideioPlayer.release();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE) {
                String videoFilePath = "";
                // The returned content Uri is queried for its data column to get a file path that
                // the duration check and player can read.
                Cursor cursor = getActivity().getContentResolver().query(data.getData(), null, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    // The data column of the first result row is read as the file path.
                    videoFilePath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    cursor.close();

                    int duration = getLocalVideoDuration(videoFilePath);
                    Log.i("tag", duration + "");
                    // Durations are in milliseconds: 3000 is rejected and 3001 is played; a failed
                    // read gives 0, which is rejected too.
                    if (duration <= 3000) {
                        Toast.makeText(getActivity(), "视频时长不能小于3秒", Toast.LENGTH_SHORT).show();
                    } else {
                        startVideo(videoFilePath);
                    }
                }
            }
        }
    }

    /**
     * Reads the duration metadata in milliseconds, returns 0 if reading or parsing fails, and
     * always releases the retriever.
     */
    public static int getLocalVideoDuration(String videoFilePath) {
        int duration = 0;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(videoFilePath);
            duration = Integer.parseInt(mmr
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return duration;
    }
}
