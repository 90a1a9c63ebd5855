/*
 * Shows a full-screen, swipeable gallery of the image URLs passed in the Intent, starting on the
 * page whose URL equals curImageUrl. The PagerAdapter builds one zoomable PhotoView per page and
 * loads it with Glide. Load results are recorded in initialedPositions, so a page change knows
 * whether to show the rotating loading indicator, and destroyItem resets the record. Tapping a
 * photo closes the screen. The save button stores the current page's bitmap through FileUtils. A
 * long press opens a bottom dialog with save, cancel and, when a newsDetail extra was passed,
 * share.
 */
package com.galmera.dailynews.content;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;
import com.galmera.dailynews.util.FileUtils;
import com.galmera.dailynews.util.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhotoBrowserActivity extends BasicActivity implements View.OnClickListener {

    private ViewPager mPager;
    PagerAdapter pagerAdapter;
    /**
     * These defaults are replaced in onCreate by the Intent extras. initialedPositions is then
     * sized to match imageUrls.
     */
    private String curImageUrl = "";
    private String[] imageUrls = new String[]{};
    /**
     * Stays -1 until onCreate picks the start page. The Glide callbacks compare their own page
     * index against it, so that only the visible page changes the centre indicator.
     */
    private int curPosition = -1;
    /*-1表示当前位置的图片还没加载完成，否则存放该位置的下标*/
    /*用来判断当前位置是否已经初始化*/
    private int[] initialedPositions = null;
    private TextView photoOrderTv;
    private TextView saveTv;
    //    用来显示加载动画
    private ImageView centerIv;
    private ObjectAnimator objectAnimator;
    /**
     * Set by setPrimaryItem to the page the pager shows. savePhotoToLocal reads the image to store
     * from it.
     */
    private View curPage;
    FrameLayout fl_root;

    /**
     * JSON text parsed into NewDetail when the long-press dialog is built. Whether it is empty
     * decides if the share option appears.
     */
    private String newsDetail; //新闻详情信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is added, so this call precedes
        // both super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setContentView(R.layout.activity_photo_browser);
        fl_root = (FrameLayout) findViewById(R.id.fl_root);

        imageUrls = getIntent().getStringArrayExtra("imageUrls");
        curImageUrl = getIntent().getStringExtra("curImageUrl");
        if (getIntent().hasExtra("newsDetail")) {
            newsDetail = getIntent().getStringExtra("newsDetail");
        }
        // Every slot starts at -1, meaning "not loaded". A loaded slot holds its own index.
        initialedPositions = new int[imageUrls.length];
        initInitialedPositions();
        photoOrderTv = (TextView) findViewById(R.id.photoOrderTv);
        saveTv = (TextView) findViewById(R.id.saveTv);
        saveTv.setOnClickListener(this);
        centerIv = (ImageView) findViewById(R.id.centerIv);
        mPager = (ViewPager) findViewById(R.id.pager);
        // The 15 dp gap between pages is converted to pixels, for example density 3.0 gives 45 px.
        mPager.setPageMargin((int) (getResources().getDisplayMetrics().density * 15));
        pagerAdapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return imageUrls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the PhotoView itself, so identity comparison is enough.
                return view == object;
            }


            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // A null or empty URL gets no view and no load.
                if (null == imageUrls[position] || "".equals(imageUrls[position]))
                    return null;

                final PhotoView view = new PhotoView(PhotoBrowserActivity.this);
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Log.i("tag", "--------");
                        PhotoBrowserActivity.this.show(v);
                        return false;
                    }
                });
                //启用图片缩放功能
                view.enable();
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);

                // Both callbacks return false, so Glide still puts the drawable or error into the
                // view itself. The callbacks only drive the centre indicator and the loaded
                // record.
                Glide.with(PhotoBrowserActivity.this).load(imageUrls[position])
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                if (position == curPosition) {
                                    hideLoadingAnimation();
                                    showErrorLoading();
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // The slot is marked loaded even for an off-screen neighbour.
                                // Swiping to it later then shows no spinner.
                                occupyOnePosition(position);
                                if (position == curPosition)
                                    hideLoadingAnimation();
                                return false;
                            }
                        })
                        .into(view);

                container.addView(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PhotoBrowserActivity.this.finish();
                    }
                });
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                // Clearing the slot matters because a page brought back later is a new PhotoView
                // that loads again. Without the reset, no spinner would show during that reload.
                releaseOnePosition(position);
                container.removeView((View) object);
            }

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                // The pager calls this with the page it treats as current. The save button relies
                // on curPage being set here.
                curPage = (View) object;
            }
        };
        mPager.setAdapter(pagerAdapter);

        // Falls back to page 0 when curImageUrl is not in the list. With URLs [a, b, c] and
        // curImageUrl b, the pager opens on index 1 and the label reads "2/3".
        curPosition = returnClickedPosition() != -1 ? returnClickedPosition() : 0;
        mPager.setCurrentItem(curPosition);
        mPager.setTag(curPosition);
        // A slot counts as loaded only when it equals its own index. That is why "not loaded" is
        // -1 rather than 0: slot 0 would otherwise look loaded from the start.
        if (initialedPositions[curPosition] != curPosition)
            showLoadingAnimation();
        photoOrderTv.setText((curPosition + 1) + "/" + imageUrls.length);

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The indicator is decided from the record before curPosition moves. Later Glide
                // callbacks then test against the new page.
                if (initialedPositions[position] != position)
                    showLoadingAnimation();
                else
                    hideLoadingAnimation();
                curPosition = position;
                photoOrderTv.setText((position + 1) + "/" + imageUrls.length);
                mPager.setTag(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });


    }

    /**
     * Returns the first index whose URL equals curImageUrl, so duplicate URLs resolve to the
     * earliest one. Returns -1 if either input is null or nothing matches.
     */
    private int returnClickedPosition() {
        if (imageUrls == null || curImageUrl == null)
            return -1;
        for (int i = 0; i < imageUrls.length; i++) {
            if (curImageUrl.equals(imageUrls[i]))
                return i;
        }
        return -1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.saveTv:
                savePhotoToLocal();
                break;
        }
    }

    /**
     * The rotation animator is built once and restarted on later calls. The loading image is reset
     * each time because showErrorLoading may have replaced it.
     */
    private void showLoadingAnimation() {
        centerIv.setVisibility(View.VISIBLE);
        centerIv.setImageResource(R.mipmap.loading);
        if (objectAnimator == null) {
            // One full turn every 2000 ms, repeating without end. It is built once and
            // restarted on each show.
            objectAnimator = ObjectAnimator.ofFloat(centerIv, "rotation", 0f, 360f);
            objectAnimator.setDuration(2000);
            objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
            // On API 18 and above, starting another animator on the same target and property
            // cancels this one rather than running both.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                objectAnimator.setAutoCancel(true);
            }
        }
        objectAnimator.start();
    }

    private void hideLoadingAnimation() {
        releaseResource();
        centerIv.setVisibility(View.GONE);
    }

    /**
     * Unlike hideLoadingAnimation, this keeps centerIv visible and swaps in the error image after
     * stopping the rotation.
     */
    private void showErrorLoading() {
        centerIv.setVisibility(View.VISIBLE);
        releaseResource();
        centerIv.setImageResource(R.mipmap.load_error);
    }

    /**
     * Stops both the property animator and any view Animation attached to centerIv. Both hide and
     * error paths use it, as does onDestroy.
     */
    private void releaseResource() {
        if (objectAnimator != null)
            objectAnimator.cancel();
        if (centerIv.getAnimation() != null)
            centerIv.getAnimation().cancel();
    }

    private void occupyOnePosition(int position) {
        initialedPositions[position] = position;
    }

    private void releaseOnePosition(int position) {
        initialedPositions[position] = -1;
    }

    private void initInitialedPositions() {
        for (int i = 0; i < initialedPositions.length; i++) {
            initialedPositions[i] = -1;
        }
    }

    /**
     * Returns silently, with no toast, unless the current page holds a BitmapDrawable with a
     * bitmap. Any other drawable type, or a page not yet loaded, is skipped.
     */
    private void savePhotoToLocal() {
        PhotoView photoIv = (PhotoView) curPage;
        if (photoIv == null)
            return;
        Drawable current = photoIv.getDrawable();
        if (!(current instanceof BitmapDrawable))
            return;
        BitmapDrawable drawable = (BitmapDrawable) current;
        if (drawable == null)
            return;
        Bitmap bitmap = drawable.getBitmap();
        if (bitmap == null)
            return;

        Toast.makeText(this, "保存中...", Toast.LENGTH_SHORT).show();

        // The result callbacks post their toasts through runOnUiThread, so they work whichever
        // thread FileUtils calls them on.
        FileUtils.savePhoto(this,bitmap, new FileUtils.SaveResultCallback() {
            @Override
            public void onSavedSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(PhotoBrowserActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onSavedFailed() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(PhotoBrowserActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }

    @Override
    protected void onDestroy() {
        releaseResource();
        curPage = null;
        if (mPager != null) {
            // Drops the page views, and the PhotoViews Glide loaded into, before the activity is
            // torn down.
            mPager.removeAllViews();
            mPager = null;
        }
        super.onDestroy();
    }

    /**
     * Builds a bottom panel each time it is called from a page's long press. Its buttons dismiss
     * the dialog after acting.
     */
    public void show(View view) {
        final Dialog dialog = new Dialog(this, R.style._dialog_bg);//1.创建Dialog对象
        View rootView = LayoutInflater.from(this).
                inflate(R.layout.dialog_layout_bottom, null);
        TextView tv_share = (TextView) rootView.findViewById(R.id.tv_share);
        TextView tv_save = (TextView) rootView.findViewById(R.id.tv_save);
        TextView tv_cancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        /**
         * 新闻内容为空 没有新闻详情 分享按钮置Gone
         */
        if (!StringUtils.isEmpty(newsDetail)) {
            tv_share.setVisibility(View.VISIBLE);
            final NewDetail newDetail = new Gson().fromJson(newsDetail, NewDetail.class);
            tv_share.setOnClickListener(new View.OnClickListener() {  //分享
                @Override
                public void onClick(View v) {
                    /**
                     * 分享参数设置
                     * newDetail.getData().getTitle()   分享标题
                     * newDetail.getData().getId()      分享新闻的id
                     * newDetail.getData().getTitleFilePath()  分享新闻的标题图
                     * 新闻详细内容的html路径
                     */
                    String summary;
                    String content = newDetail.getData().getContent();
                    dialog.cancel();
                    if (TextUtils.isEmpty(content))
                        summary = "";
                    else {
                        String htmlToText = StringUtils.Html2Text(content);
                        // \s* matches every run of whitespace, including empty matches, so
                        // replaceAll removes all whitespace. For example "a b\nc" becomes "abc".
                        Pattern compile = Pattern.compile("\\s*|\t|\r|\n");
                        Matcher matcher = compile.matcher(htmlToText);
                        String newContent = matcher.replaceAll("");

                        // The summary is capped at 50 characters: an 80-character text keeps its
                        // first 50, a 30-character text is kept whole.
                        if (newContent.length() > 50)
                            summary = newContent.substring(0, 50);
                        else
                            summary = newContent;
                    }

                    // Passes the news id, the literal "1", the title, the summary, the title image
                    // path, and a details link built from the news id and the current user id from
                    // LoginKeyUtil.
                    initSharedDlg(newDetail.getData().getId(), "1", newDetail.getData().getTitle(),
                            summary, newDetail.getData().getTitleFilePath(), String.format("http://h5.news-portal.example/html/hotnews/code/details.html?id=%s&userId=%s"
                                    , newDetail.getData().getId(), LoginKeyUtil.getBizUserId()));
                }
            });
        } else {
            tv_share.setVisibility(View.GONE);
        }
        tv_save.setOnClickListener(new View.OnClickListener() {//保存
            @Override
            public void onClick(View v) {
                savePhotoToLocal();
                dialog.cancel();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setContentView(rootView);  //5.设置Dialog的内容
        Window dialogWindow = dialog.getWindow();//6.获取Window
        // The 30 px side and bottom padding, with MATCH_PARENT width and BOTTOM gravity, makes a
        // full-width panel pinned to the bottom edge with a small margin.
        dialogWindow.getDecorView().setPadding(30, 0, 30, 30);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();//7.从Window中获取LayoutParams
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);//8.将修改后的LayoutParams设置给Window
        dialog.show();// 显示Dialog对话框
    }
}
