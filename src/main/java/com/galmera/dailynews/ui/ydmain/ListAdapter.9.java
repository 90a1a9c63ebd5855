package com.galmera.dailynews.ui.ydmain;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.CountUtil;
import com.ellalin.BaseUtils.GlideUtil;
import com.ellalin.BaseUtils.Logger;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.BaseUtils.UriUtil;
import com.ellalin.BaseUtils.WebViewIntent;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.galmera.dailynews.R;
import com.galmera.dailynews.live.VideoProgramFragment;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.BannerRow;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.FourPlaceRow;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.HorizontalVideoRow;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.TopNewRowBean;
import com.galmera.dailynews.ui.ydmain.topvewpager.MyTopPagerAdapter;
import com.galmera.dailynews.util.BannerImageLoader;
import com.galmera.dailynews.util.StringUtils;
import com.galmera.dailynews.view.NoScrollViewPager;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public abstract class ListAdapter extends BaseMultiItemQuickAdapter<HomeMultiItemEntity,BaseViewHolder> implements WebViewIntent.ScanInterface{

	/**
	 * May be null, and every call through it is guarded.
	 */
	VideoPlayInterface videoPlayInterface;

    public interface VideoPlayInterface{
    	void setVideoPlayer(StandardGSYVideoPlayer videoPlayer);
	}

	/**
	 * Pager over a caller-owned fragment list, which is kept by reference rather than copied.
	 * Pages have no titles.
	 */
	public static class BizPagerAdapter extends FragmentStatePagerAdapter {
		private final ArrayList<BizListFragment> colums;

		public BizPagerAdapter(FragmentManager fm, ArrayList<BizListFragment> colums) {
			super(fm);
			this.colums = colums;
		}

		@Override
		public Fragment getItem(int position) {
			return colums.get(position);
		}

		@Override
		public int getCount() {
			return colums.size();
		}

		@Nullable
		@Override
		public CharSequence getPageTitle(int position) {
			return "";
		}
	}

	private void fillItem12(BaseViewHolder helper, TopNewRowBean bean){
		ViewPager topPager = helper.getView(R.id.topviewpager);
		// Old page views are removed before the new adapter is attached to the recycled pager.
		topPager.removeAllViews();
		topPager.setAdapter(new MyTopPagerAdapter(mContext,bean.getList()));
	}

	/**
	 * Rows with an empty titleFilePath still get an empty image entry, so a banner position stays
	 * equal to its index in item.getList() when the click handler looks it up. Titles are added
	 * only for rows that have a path.
	 */
	private void fillItem13(BaseViewHolder helper, BannerRow item){
		Banner banner = helper.getView(R.id.banner);
		TextView txt_title = helper.getView(R.id.txt_title);
		View line = helper.getView(R.id.line);
		if (TextUtils.isEmpty(item.getTabName())) {
			txt_title.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
		} else {
			txt_title.setText(item.getTabName());
			txt_title.setVisibility(View.VISIBLE);
			line.setVisibility(View.VISIBLE);
		}
		List<String> images = new ArrayList<>();
		List<String> title_data = new ArrayList<>();
		for(int i=0;i<item.getList().size();i++){
			if (!TextUtils.isEmpty(item.getList().get(i).getTitleFilePath())) {
				title_data.add(item.getList().get(i).getTitle());
				String path = "";
				// A non-empty video cover wins over titleFilePath. Either value may hold several
				// comma-separated paths, and only the first is shown: "a.jpg,b.jpg" gives "a.jpg".
				if(StringUtils.isEmpty(item.getList().get(i).getVideoCover())){
					path = item.getList().get(i).getTitleFilePath();
				}else{
					path = item.getList().get(i).getVideoCover();
				}
				if(path.contains(",")){
					images.add(path.split(",")[0]);
				}else{
					images.add(path);
				}

			} else images.add("");
		}
		// If no row has a titleFilePath, the title list is empty and the banner is left untouched,
		// with no loader, images or click listener set here.
		if (images.size() == 0 || title_data.size() == 0) return;
		banner.setImageLoader(new BannerImageLoader());
		banner.setImages(images);
		banner.setBannerTitles(title_data);
		banner.setBannerAnimation(Transformer.Default);
		banner.setBannerStyle(5);
		banner.start();
		banner.setOnBannerListener(new OnBannerListener() {
			@Override
			public void OnBannerClick(int position) {
				// An empty tab name opens the detail screen and a named tab opens the special
				// screen. Both casts need mContext to be a FragmentActivity.
				if (TextUtils.isEmpty(item.getTabName())) {
					UiNavigateUtil.startDetailActivity((FragmentActivity) mContext, item.getList().get(position),"1");
				} else {
					UiNavigateUtil.startSpecialActivity((FragmentActivity) mContext, item.getList().get(position),"1");
				}

			}
		});
	}

	/**
	 * Fills at most four fixed slots from the first four rows, and any further rows are ignored.
	 * Slots 1 to 3 are only ever made visible here and are never hidden by this method.
	 */
	private void fillItem17(BaseViewHolder helper, FourPlaceRow item){
		if(item.getList().size()>0) {
			final ConstraintLayout item0_layout = helper.getView(R.id.constraintLayout0);
			TextView item0_title = helper.getView(R.id.text_title);
			ImageView image_video = helper.getView(R.id.image_video);
			ImageView image_delete = helper.getView(R.id.image_delete1);
			ImageView video_bg = helper.getView(R.id.image_video_bg);

			final Rows item0Rows = item.getList().get(0);
			// The row is tagged with file type 17 in place before the click listener passes it on
			// to the detail screen.
			item0Rows.setFileType(17);
			item0_title.setText(Html.fromHtml(item0Rows.getTitle() == null ? "" : item0Rows.getTitle()));

			TextView text_play_counts = helper.getView(R.id.text_play_counts);
			TextView text_zan = helper.getView(R.id.text_zan);

			// With no contentBehavior, the count and like labels keep whatever text they already
			// had.
			if (item0Rows.getContentBehavior() != null) {
				final int displayNumber1 = item0Rows.getContentBehavior().getBrowseCount();

				// The label may be absent from the inflated layout, so it is null-checked before
				// use.
				if (text_play_counts != null) {
					text_play_counts.setText(CountUtil.judge(displayNumber1) + "人气");
				}
			}

			if (item0Rows.getContentBehavior() != null) {
				final int zannum = item0Rows.getContentBehavior().getAgreeWithCount();
				if (text_zan != null) {
					text_zan.setText(CountUtil.judge(zannum) + "赞");
				}
			}


			// Without a video cover, only the thumbnail is hidden and the blurred background is
			// not reloaded.
			if (TextUtils.isEmpty(item0Rows.getVideoCover())) {
				image_video.setVisibility(View.GONE);
			}else {
				image_video.setVisibility(View.VISIBLE);
				Glide.with(image_video.getContext())
						.load(item0Rows.getVideoCover())
						.into(image_video);
				// The same cover is loaded again with a blur of radius 25 and sampling 3 as the
				// slot background.
				Glide.with(video_bg.getContext())
						.load(item0Rows.getVideoCover())
						.apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3)))
						.into(video_bg);
			}


			item0_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UiNavigateUtil.startDetailActivity((FragmentActivity) mContext, item0Rows, "2");
				}
			});
		}

		if(item.getList().size()>1) {
			final ConstraintLayout item1_layout = helper.getView(R.id.constraintLayout1);
			item1_layout.setVisibility(View.VISIBLE);
			TextView item1_title = helper.getView(R.id.text_title1);
			ImageView image_video = helper.getView(R.id.image_video1);
			ImageView video_bg = helper.getView(R.id.image_video_bg1);

			final Rows item1Rows = item.getList().get(1);
			item1Rows.setFileType(17);
			item1_title.setText(Html.fromHtml(item1Rows.getTitle() == null ? "" : item1Rows.getTitle()));

			TextView text_play_counts = helper.getView(R.id.text_play_counts1);
			TextView text_zan = helper.getView(R.id.text_zan1);

			if (item1Rows.getContentBehavior() != null) {
				final int displayNumber1 = item1Rows.getContentBehavior().getBrowseCount();

				if (text_play_counts != null) {
					text_play_counts.setText(CountUtil.judge(displayNumber1) + "人气");
				}
				final int zannum = item1Rows.getContentBehavior().getAgreeWithCount();
				if (text_zan != null) {
					text_zan.setText(CountUtil.judge(zannum) + "赞");
				}
			}


			if (TextUtils.isEmpty(item1Rows.getVideoCover())) {
				image_video.setVisibility(View.GONE);
			}else {
				image_video.setVisibility(View.VISIBLE);
				Glide.with(image_video.getContext())
						.load(item1Rows.getVideoCover())
						.into(image_video);
				Glide.with(video_bg.getContext())
						.load(item1Rows.getVideoCover())
						.apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3)))
						.into(video_bg);
			}


			item1_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UiNavigateUtil.startDetailActivity((FragmentActivity) mContext, item1Rows, "2");
				}
			});
		}

		if(item.getList().size()>2) {
			final ConstraintLayout item2_layout = helper.getView(R.id.constraintLayout2);
			item2_layout.setVisibility(View.VISIBLE);
			TextView item2_title = helper.getView(R.id.text_title2);
			ImageView image_video = helper.getView(R.id.image_video2);
			ImageView video_bg = helper.getView(R.id.image_video_bg2);

			final Rows item2Rows = item.getList().get(2);
			item2Rows.setFileType(17);
			item2_title.setText(Html.fromHtml(item2Rows.getTitle() == null ? "" : item2Rows.getTitle()));

			TextView text_play_counts = helper.getView(R.id.text_play_counts2);
			TextView text_zan = helper.getView(R.id.text_zan2);

			if (item2Rows.getContentBehavior() != null) {
				final int displayNumber1 = item2Rows.getContentBehavior().getBrowseCount();

				if (text_play_counts != null) {
					text_play_counts.setText(CountUtil.judge(displayNumber1) + "人气");
				}
				final int zannum = item2Rows.getContentBehavior().getAgreeWithCount();
				if (text_zan != null) {
					text_zan.setText(CountUtil.judge(zannum) + "赞");
				}
			}


			if (TextUtils.isEmpty(item2Rows.getVideoCover())) {
				image_video.setVisibility(View.GONE);
			}else {
				image_video.setVisibility(View.VISIBLE);
				Glide.with(image_video.getContext())
						.load(item2Rows.getVideoCover())
						.into(image_video);
				Glide.with(video_bg.getContext())
						.load(item2Rows.getVideoCover())
						.apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3)))
						.into(video_bg);
			}


			item2_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UiNavigateUtil.startDetailActivity((FragmentActivity) mContext, item2Rows, "2");
				}
			});
		}

		if(item.getList().size()>3) {
			final ConstraintLayout item3_layout = helper.getView(R.id.constraintLayout3);
			item3_layout.setVisibility(View.VISIBLE);
			TextView item3_title = helper.getView(R.id.text_title3);
			ImageView image_video = helper.getView(R.id.image_video3);
			ImageView video_bg = helper.getView(R.id.image_video_bg3);

			final Rows item3Rows = item.getList().get(3);
			item3Rows.setFileType(17);
			item3_title.setText(Html.fromHtml(item3Rows.getTitle() == null ? "" : item3Rows.getTitle()));

			TextView text_play_counts = helper.getView(R.id.text_play_counts3);
			TextView text_zan = helper.getView(R.id.text_zan3);

			if (item3Rows.getContentBehavior() != null) {
				final int displayNumber1 = item3Rows.getContentBehavior().getBrowseCount();

				if (text_play_counts != null) {
					text_play_counts.setText(CountUtil.judge(displayNumber1) + "人气");
				}
				final int zannum = item3Rows.getContentBehavior().getAgreeWithCount();
				if (text_zan != null) {
					text_zan.setText(CountUtil.judge(zannum) + "赞");
				}
			}


			if (TextUtils.isEmpty(item3Rows.getVideoCover())) {
				image_video.setVisibility(View.GONE);
			}else {
				image_video.setVisibility(View.VISIBLE);
				Glide.with(image_video.getContext())
						.load(item3Rows.getVideoCover())
						.into(image_video);
				Glide.with(video_bg.getContext())
						.load(item3Rows.getVideoCover())
						.apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3)))
						.into(video_bg);
			}


			item3_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UiNavigateUtil.startDetailActivity((FragmentActivity) mContext, item3Rows, "2");
				}
			});
		}


	}

	/**
	 * The container is cleared first, so a recycled holder does not keep the previous row's
	 * children. One child view is inflated per row, and an empty list leaves the strip empty.
	 */
	private void fillItem18(BaseViewHolder helper, HorizontalVideoRow item){
		LinearLayout mLinearLayout = helper.getView(R.id.ll_contain);
		mLinearLayout.removeAllViews();

		for(int j=0;j<item.getList().size();j++){
			View view = View.inflate(mLinearLayout.getContext(), R.layout.item_main_home_hscroll_video_item, null);
			mLinearLayout.addView(view);
			final TextView text_title = view.findViewById(R.id.text_title);
			ImageView image_lb = view.findViewById(R.id.image_video);
			ImageView video_bg = view.findViewById(R.id.image_video_bg);
			final Rows rows = item.getList().get(j);
			// The row is tagged with file type 18 before it can reach the detail screen.
			rows.setFileType(18);
			text_title.setText(Html.fromHtml(rows.getTitle() == null ? "" : rows.getTitle()));

			Glide.with(image_lb.getContext())
					.load(rows.getVideoCover())
					.into(image_lb);
			Glide.with(video_bg.getContext())
					.load(rows.getVideoCover())
					.apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3)))
					.into(video_bg);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					UiNavigateUtil.startDetailActivity((FragmentActivity) mContext, rows, "2");
				}
			});
		}
	}

	/**
	 * Live stream row with gestures disabled. The player is handed to videoPlayInterface, when one
	 * is set, so the owner can control it.
	 */
	private void fillItem19(BaseViewHolder helper, Rows item){
		StandardGSYVideoPlayer videoPlayer = helper.getView(R.id.video_player);

		videoPlayer.setIsTouchWiget(false);
		//设置返回按键功能
		videoPlayer.getBackButton().setVisibility(View.GONE);
		// These empty listeners replace the player's default fullscreen and back handling, so
		// tapping either does nothing.
		videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});

		//直播
		videoPlayer.setUp("http://live.example/live/live1.m3u8", true, "");

		if(videoPlayInterface!=null){
			videoPlayInterface.setVideoPlayer(videoPlayer);
		}


		TextView text_program_frag = helper.getView(R.id.text_program_frag);
		TextView text_hudong_frag = helper.getView(R.id.text_hudong_frag);
		NoScrollViewPager container = helper.getView(R.id.container);

		// A new single-page adapter with a fresh program fragment is built on every bind, using
		// the activity's support fragment manager.
		VideoProgramFragment programFragment = VideoProgramFragment.newInstance("","","","","");
		ArrayList<BizListFragment> bizPageBeans = new ArrayList<>();
		bizPageBeans.add(programFragment);

		container.setAdapter(new BizPagerAdapter(((FragmentActivity) mContext).getSupportFragmentManager(),bizPageBeans));

	}


	/**
	 * Live stream row with gestures enabled. Playback starts as soon as the row is bound.
	 */
	private void fillItem20(BaseViewHolder helper, Rows rows){
		final StandardGSYVideoPlayer video_player = helper.getView(R.id.video_player);
		video_player.setIsTouchWiget(true);

		//全屏
		video_player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});
		video_player.getBackButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		//直播
		video_player.setUp("http://live.example/live/live2.m3u8", true, "");

		if(videoPlayInterface!=null){
			videoPlayInterface.setVideoPlayer(video_player);
		}

		//封面
		ImageView image_bg_play = (ImageView)helper.getView(R.id.image_bg_play);
		Glide.with(image_bg_play.getContext())
				.load(R.mipmap.timg)
				.into(image_bg_play);
		// Tapping the cover toggles playback: it pauses while playing and otherwise starts again.
		image_bg_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (video_player.isInPlayingState()) {
					video_player.onVideoPause();
				} else {
					video_player.startPlayLogic();
				}
			}
		});

		video_player.startPlayLogic();
	}

	/**
	 * Read state comes from CacheManager and is written back onto the row, then drives the title
	 * colour: gray when read, dark when unread.
	 */
	private void fillItem21(BaseViewHolder helper, Rows item){
		boolean isReaded = CacheManager.getInstance().isDetailRead(item.getId());
		TextView text_title = helper.getView(R.id.text_title);
		if (isReaded) {
			text_title.setTextColor(text_title.getResources().getColor(R.color.gray));
			item.setReaded(true);
		} else {
			item.setReaded(false);
			text_title.setTextColor(text_title.getResources().getColor(R.color.user_center_222222));
		}
		TextView text_source = helper.getView(R.id.text_source);
		ImageView image_pic = helper.getView(R.id.image_pic);
		CircleImageView image_source = helper.getView(R.id.image_source);

		Logger.i(TAG,item.toString());
		text_title.setText(Html.fromHtml(item.getTitle() == null ? "" : item.getTitle()));
		image_source.setVisibility(View.GONE);
		refreshComment(text_source, item);


		// Only the first comma-separated path is shown, after passing through UriUtil.checkUri.
		if(TextUtils.isEmpty(item.getTitleFilePath())){
			image_pic.setVisibility(View.GONE);
		}else{
			image_pic.setVisibility(View.VISIBLE);
			String titleFilePaths = item.getTitleFilePath();
			if(!TextUtils.isEmpty(titleFilePaths)) {
				String[] pathsUrl = titleFilePaths.split(",");
				if(pathsUrl.length>0){
					GlideUtil.with(UriUtil.checkUri(pathsUrl[0]), image_pic);
				}
			}
		}
	}



	private void fillItem22(BaseViewHolder helper, Rows rows){

		TextView text_title1 = helper.getView(R.id.text_title);
		ImageView image_video = helper.getView(R.id.image_video);
		ImageView video_bg = helper.getView(R.id.image_video_bg);


		text_title1.setText(Html.fromHtml(rows.getTitle() == null ? "" : rows.getTitle()));

		TextView text_play_counts = helper.getView(R.id.text_play_counts);
		TextView text_zan = helper.getView(R.id.text_zan);

		if (rows.getContentBehavior() != null) {
			final int displayNumber1 = rows.getContentBehavior().getBrowseCount();

			if (text_play_counts != null) {
				text_play_counts.setText(CountUtil.judge(displayNumber1) + "人气");
			}
			final int zannum = rows.getContentBehavior().getAgreeWithCount();
			if (text_zan != null) {
				text_zan.setText(CountUtil.judge(zannum) + "赞");
			}
		}

		// With no video cover, the second comma-separated titleFilePath entry becomes the cover
		// and is stored back on the row: "a.jpg,b.jpg" gives "b.jpg". Only the thumbnail is loaded
		// in that case, and the blurred background is not.
		if(TextUtils.isEmpty(rows.getVideoCover())){
			if(!TextUtils.isEmpty(rows.getTitleFilePath())) {
				String[] pathsVideo = rows.getTitleFilePath().split(",");
				if(pathsVideo.length>1){
					rows.setVideoCover(UriUtil.checkUri(pathsVideo[1]));
					image_video.setVisibility(View.VISIBLE);

					Glide.with(image_video.getContext())
							.load(rows.getVideoCover())
							.into(image_video);
				}else{
					// A single path or an empty path means there is no cover, so the thumbnail is
					// hidden and the background is set to black.
					image_video.setVisibility(View.GONE);
					video_bg.setImageResource(R.color.black);

				}
			}else{
				image_video.setVisibility(View.GONE);
				video_bg.setImageResource(R.color.black);
			}

		}else{
			image_video.setVisibility(View.VISIBLE);

			Glide.with(image_video.getContext())
					.load(rows.getVideoCover())
					.into(image_video);
			Glide.with(video_bg.getContext())
					.load(rows.getVideoCover())
					.apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3)))
					.into(video_bg);
		}
	}
}
