/*
 * Collects text and up to nine images for a post attached to a parent content id, and submits it.
 * Images are picked with Matisse, and onActivityResult puts each pick at the front of mImageUrls,
 * the list behind a three-column NineImageAdapter grid, which ends with a null entry while fewer
 * than nine images are held. maxSelect holds how many more picks are allowed and is recomputed on
 * every add and delete. Submitting through the host activity's mTxtpicCommit view needs non-empty
 * text: with images it first uploads the files through UploadUtil and passes the returned string
 * to ReleaseQuesUtil.releaseInfo, otherwise it releases with an empty string. A soft-keyboard
 * listener pads the bottom bar by the keyboard height.
 */
package com.galmera.dailynews.question.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellalin.BaseUtils.FileUtil;
import com.ellalin.BaseUtils.Glide4Engine;
import com.ellalin.BaseUtils.ToastUtil;
import com.galmera.dailynews.R;
import com.galmera.dailynews.question.adapter.NineImageAdapter;
import com.galmera.dailynews.question.entity.CommitEntity;
import com.galmera.dailynews.util.ReleaseQuesUtil;
import com.galmera.dailynews.util.SoftKeyBoardListener;
import com.galmera.dailynews.util.StringUtils;
import com.galmera.dailynews.util.UploadUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class TxtPicFragment extends Fragment implements NineImageAdapter.OnItemClickListener {

    @BindView(R.id.mHeadView)
    RelativeLayout mHeadView;
    @BindView(R.id.mBottomView)
    RelativeLayout mBottomView;
    @BindView(R.id.mEditText)
    EditText mEditText;
    @BindView(R.id.mRecycleView)
    RecyclerView mRecycleView;
    /**
     * onActivityResult checks this code to tell image-picker results from other activity results.
     */
    public static int REQUEST_CODE_CHOOSE = 1001;
    private NineImageAdapter mImageAdapter;
    /**
     * Holds picked image Uris followed by one null entry. The null is added with the first pick
     * and removed again when nine images are held.
     */
    private List<Uri> mImageUrls = new ArrayList<>();
    private String parentContentId = "";
    /**
     * Computed as 10 minus the list size, where the size counts the null entry. Example: three
     * images plus the null gives size 4, so six more may be picked.
     */
    private int maxSelect = 9;

    @OnClick({R.id.mSelectImage, R.id.mSoftKey})
    void click(View view) {
        switch (view.getId()) {
            case R.id.mSelectImage:
                selectPic(maxSelect);
                break;
            case R.id.mSoftKey:
                toggleSoftInput(view);
                break;
        }
    }

    private void selectPic(final int count) {
        // A count of 0 means nine images are already held, so the picker is not opened.
        if (count == 0) {
            Toast.makeText(getActivity(), "最多上传9张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        // This local copy shadows the field and is capped at 9, because onClickDelete can leave
        // the field at 10 after clearing the list.
        int maxSelect = count;
        if (count > 9) {
            maxSelect = 9;
        }
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .showSingleMediaType(true)
                .maxSelectable(maxSelect)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new Glide4Engine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    public static TxtPicFragment getInstance(String contentId) {
        TxtPicFragment fragment = new TxtPicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("parentContentId", contentId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_textpic, null);
        ButterKnife.bind(this, root);
        // The arguments Bundle from getInstance must be present, or getArguments() returns null
        // and this line throws.
        parentContentId = getArguments().getString("parentContentId");
        initRecycleView();
        initRelease();
        initBottomView();
        return root;
    }

    private void initBottomView() {
        // The original bottom padding is read once and used for all four sides, and while the
        // keyboard is shown its height is added to the bottom so the bar sits above it.
        int padding = mBottomView.getPaddingBottom();
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                mBottomView.setPadding(padding, padding, padding, padding + height);
            }

            @Override
            public void keyBoardHide(int height) {
                mBottomView.setPadding(padding, padding, padding, padding);
            }
        });
    }

    private void initRelease() {
        // The commit button is looked up in the activity, not in this fragment's layout, so the
        // host activity's layout must contain mTxtpicCommit.
        getActivity().findViewById(R.id.mTxtpicCommit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String content = mEditText.getText().toString();
                if (StringUtils.isEmpty(content)) {
                    mEditText.setError("内容不能为空");
                    mEditText.requestFocus();
                    return;
                }
                // A LinkedHashMap keeps the keys in list order, file0, file1 and so on, with each
                // index taken from mImageUrls, so a missing file leaves a gap in the numbering.
                HashMap<String, File> map = new LinkedHashMap<>();
                if (mImageUrls.size() > 0) {
                    for (int i = 0; i < mImageUrls.size(); i++) {
                        // This check skips the null entry at the end of the list.
                        if (mImageUrls.get(i) != null) {
                            String picPath = FileUtil.getRealPathFromUri(getActivity(), mImageUrls.get(i));
                            File file = new File(picPath);
                            if (file.exists()) {
                                map.put("file" + i, file);
                            }
                        }
                    }
                    // The string returned by the upload goes in as the third releaseInfo argument;
                    // once the release succeeds a toast is shown and the activity finishes.
                    new UploadUtil(getActivity()).getPicPath(map, new UploadUtil.PathCallBack() {
                        @Override
                        public void success(String s) {
                            Log.i("tag", s);
                            new ReleaseQuesUtil(getActivity()).releaseInfo(content, "", s, parentContentId, new ReleaseQuesUtil.ReleaseListener() {
                                @Override
                                public void success(CommitEntity bean) {
                                    ToastUtil.show("提交成功,等待审核");
                                    getActivity().finish();
                                }
                            });
                        }

                        @Override
                        public void failure(String s) {

                        }
                    });
                } else {
                    new ReleaseQuesUtil(getActivity()).releaseInfo(content, "", "", parentContentId,new ReleaseQuesUtil.ReleaseListener() {
                        @Override
                        public void success(CommitEntity bean) {
                            ToastUtil.show("提交成功,等待审核");
                            getActivity().finish();
                        }
                    });
                }
            }
        });
    }

    private void initRecycleView() {
        // The grid shares mImageUrls with the adapter, so the list changes made in
        // onActivityResult and onClickDelete need only notify calls.
        mRecycleView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mImageAdapter = new NineImageAdapter(getActivity(), mImageUrls);
        mRecycleView.setAdapter(mImageAdapter);
        mImageAdapter.setOnItemClickListener(this);
    }

    public static void toggleSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context
                .INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Shows the soft keyboard if it is hidden and hides it if it is shown.
            imm.toggleSoftInput(0, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHOOSE) {
            // The first pick creates the null entry, so new images always go in front of it.
            if (mImageUrls.size() == 0) {
                mImageUrls.add(null);
            }
            mImageUrls.addAll(0, Matisse.obtainResult(data));
            // Example: eight images plus the null is size 9; picking one more makes size 10, so
            // maxSelect becomes 0 and index 9, the null, is removed, leaving exactly nine images.
            maxSelect = 10 - mImageUrls.size();
            if (maxSelect == 0) {
                mImageUrls.remove(9);
            }
            mImageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClickAdd(int position) {
        selectPic(maxSelect);
    }


    @Override
    public void onClickDelete(int position) {
        // The adapter hands over the position, which indexes mImageUrls directly.
        mImageUrls.remove(position);
        mImageAdapter.notifyItemRemoved(position);
        // When only the null entry is left the list is emptied, so maxSelect becomes 10 and the
        // next pick adds the null entry again.
        if (mImageUrls.size() == 1) {
            mImageUrls.clear();
            mImageAdapter.notifyDataSetChanged();
        }
        // maxSelect 0 means the list held nine images and no null. Deleting one leaves eight, and
        // the null is added back, making size 9, which matches 10 - 9 = 1.
        if (maxSelect == 0) {
            mImageUrls.add(null);
            mImageAdapter.notifyDataSetChanged();
            maxSelect = 1;
        } else {
            maxSelect = 10 - mImageUrls.size();
        }
    }
}
