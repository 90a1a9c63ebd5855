/*
 * Lets the user pick a city, either from a list or from a map page in a WebView whose scripts call
 * back into the activity. The list shows the current-location entry, up to three recently chosen
 * cities with the newest first, then the server's city list. Both paths go through
 * byLocalityGetUrl, which looks up the county's service entries and, either directly or after a
 * confirmation popup, hands them to logoutFromServer. That method logs the user out, resets stored
 * preferences while keeping the theme and a few cached values, and records the new city and its
 * per-system interface URLs. It also re-creates the user through cloneUser when one was logged in,
 * then calls getAllData. getAllData refetches startup data into the cache, and the top-menu
 * request then restarts MainActivity in a fresh task and finishes this screen.
 */
package com.galmera.dailynews.city;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.DateUtil;
import com.ellalin.BaseUtils.DonwloadSaveImg;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.PreferenceHelper;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.TokenUtils;
import com.ellalin.BaseUtils.VersionUtil;
import com.ellalin.BaseUtils.WebViewSettingUtil;
import com.ellalin.http.HttpRequest;
import com.ellalin.http.HttpUrl;
import com.ellalin.http.ResponsJsonObjectData;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.ellalin.widget.pulltorefresh.PullToRefreshBase;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.App;
import com.galmera.dailynews.R;
import com.galmera.dailynews.entity.LocalityEntity;
import com.galmera.dailynews.entity.tabBean;
import com.galmera.dailynews.search.AdBaseBean;
import com.galmera.dailynews.search.ShareMenuBaseBean;
import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;
import com.galmera.dailynews.util.LocationUtils;
import com.galmera.dailynews.util.NetWorkUtil;
import com.galmera.dailynews.util.ReportActionUtils;
import com.galmera.dailynews.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 切换城市
 */
public class CityChangeActivity extends BasicActivity implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {
	private ImageView image_left;
	private TextView image_right;
	private WebView wb_map;
	private RelativeLayout rl_map;
	private PullToRefreshRecyclerView recyclerview_city;
	/**
	 * Backing list of the adapter. It is rebuilt by clearing it and calling findData, giving the
	 * current-location entry first, then the history, then all cities.
	 */
	List<HomeMultiItemEntity> cityList;
	/**
	 * cityHis holds the parsed recent cities and is refilled on each findData call; cyList
	 * collects the server city list and only grows, because initDate appends to it.
	 */
	List<CityBean> cityHis,cyList;
	private CityAdapter adapter;
	private int pageCount = 1;
	private int pageTotal;
	/**
	 * Toggled by the right button; true while the list is shown and the map hidden.
	 */
	private boolean mapMode = false;
	private PopupWindow popupWindow;
	/**
	 * Change flag of the latest byLocalityGetUrl call. The network callback reads this field when
	 * the response arrives, and the value "1" skips the confirmation popup.
	 */
	private String change="";
	/**
	 * Links to this host stay inside the map WebView; links to any other host are handed to an
	 * external viewer.
	 */
	private static final String MAP_HOST = "h5.citymap.example";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_change);
		setSwipeBackEnable(false);
		initView();
		// Fetches the full city list; its callback rebuilds cityList, so list rows from the server
		// appear only after the response.
		initDate(1);

		image_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		image_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each click swaps between list and map, and the label names the mode the next
				// click switches to. Switching to the list also rebuilds cityList from the saved
				// history and cyList, so recent choices appear.
				if (mapMode) {
					mapMode = false;
					recyclerview_city.setVisibility(View.GONE);
					rl_map.setVisibility(View.VISIBLE);
					image_right.setText("列表模式");
				} else {
					mapMode = true;
					recyclerview_city.setVisibility(View.VISIBLE);
					rl_map.setVisibility(View.GONE);
					image_right.setText("地图模式");
					// cityList must be cleared before findData, which inserts the location entry
					// at index 0 and appends the rest.
					cityList.clear();
					findData();
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	private void initView() {
		cityList = new ArrayList<HomeMultiItemEntity>();
		cityHis = new ArrayList<CityBean>();
		cyList = new ArrayList<CityBean>();
		adapter = new CityAdapter(cityList);
		adapter.setActivity(this);
		image_left = (ImageView) findViewById(R.id.image_left);
		image_right = (TextView) findViewById(R.id.image_right);
		wb_map = (WebView) findViewById(R.id.wb_map);
		rl_map = (RelativeLayout) findViewById(R.id.rl_map);
		WebViewSettingUtil.WebViewSetting(this,wb_map);
		recyclerview_city = (PullToRefreshRecyclerView) findViewById(R.id.recyclerview_city);
		recyclerview_city.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
		recyclerview_city.getRefreshableView().setAdapter(adapter);
		recyclerview_city.setScrollingWhileRefreshingEnabled(true);
		recyclerview_city.setMode(PullToRefreshBase.Mode.DISABLED);
		recyclerview_city.setOnRefreshListener(this);

		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Records the tapped city as the newest history entry before the lookup, then
				// rebuilds the list so the city moves to the top of the recent entries. Every row
				// in cityList is a CityBean, so the cast holds.
				saveData((CityBean) cityList.get(position));
				// Reuses the change flag left by the last lookup. It starts empty, so the first
				// tapped city goes through the popup; after a map call with change "1", a tapped
				// city switches without asking.
				byLocalityGetUrl(((CityBean) cityList.get(position)).getName(),change);
				cityList.clear();
				findData();
				adapter.notifyDataSetChanged();
			}
		});

		wb_map.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Uri uri = Uri.parse(url);
				// Returning true in both branches keeps the WebView from navigating on its own.
				// Map-host URLs are reloaded explicitly, any other URL goes to whatever app
				// handles ACTION_VIEW, and if no such app exists the exception is only logged.
				if (MAP_HOST.equalsIgnoreCase(uri.getHost())) {
					view.loadUrl(url);
					return true;
				}
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, uri));
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
				return true;
			}
		});
		// Tells the map page which city is active: the cached city6 value from a previous switch,
		// or HttpUrl's city name when none is saved. The app version is appended in both cases.
		String cacheUrl = CacheManager.getInstance().readNewByPageFlag("city6");
		if(StringUtils.isEmpty(cacheUrl)) {
			wb_map.loadUrl("http://h5.citymap.example/html/map?appname=" +
					HttpUrl.getCityName() + "&version="+ VersionUtil.getLocalVersionName(App.getInstance().getBaseContext()));;
		} else {
			wb_map.loadUrl("http://h5.citymap.example/html/map?appname=" +
					CacheManager.getInstance().readNewByPageFlag("city6") + "&version="+ VersionUtil.getLocalVersionName(App.getInstance().getBaseContext()));;
		}
		// Exposes WebViewInterface to the page's scripts under the global name androidWebView.
		wb_map.addJavascriptInterface(new WebViewInterface(this), "androidWebView");


}

	/**
	 * Appends the display rows to cityList without clearing it, so callers clear it first.
	 * Example: with saved history B (older) and A (newer), the result is the location entry, A, B,
	 * then every entry of cyList.
	 */
	public void findData() {
		 List<String> lists = PreferenceHelper.getList("history_city");
		cityHis.clear();
		CityBean cityBean = new CityBean();
		cityBean.setItemType(0);
		cityBean.setRemarks("您当前的位置可能是");
		cityBean.setName(LocationUtils.addressCity);
		// The location entry is added on every call, regardless of history or server data.
		cityList.add(0, cityBean);
		for (int i = 0; i <lists.size() ; i++) {
			// Entries that are not valid JSON are skipped, and missing fields become empty strings
			// through optString.
			try {
				JSONObject jsonObject = new JSONObject(lists.get(i));
				CityBean city =new CityBean();
				city.setName(jsonObject.optString("name"));
				city.setCode(jsonObject.optString("code"));
				city.setCenterId(jsonObject.optString("centerId"));
				city.setDate(jsonObject.optString("date"));
				city.setAppName(jsonObject.optString("appName"));
				city.setRemarks("经常选择的市县");
				cityHis.add(city);

			} catch ( JSONException e) {
				e.printStackTrace();
			}
		}
		// After the sort puts the newest first, only the first history row gets item type 0 and
		// the others type 1, the same pattern initDate uses for the server list.
		ListSort(cityHis);
		for (int i = 0; i <cityHis.size()  ; i++) {
			if (0==i) {
				cityHis.get(i).setItemType(0);
			}else{
				cityHis.get(i).setItemType(1);
			}
		}
		cityList.addAll(cityHis);
		cityList.addAll(cyList);

	}


	/**
	 * Keeps at most three recent cities, most recent first, stored as JSON strings under
	 * history_city. Example: history [A, B, C] and a tap on B gives [B, A, C]; a tap on D gives
	 * [D, A, B, C], which is trimmed to [D, A, B].
	 */
	public void saveData(CityBean cityBean) {
		PreferenceHelper.init(App.getInstance());
		List<String> lists = PreferenceHelper.getList("history_city");
		for(String cityJson:lists){
			try {
				JSONObject jsonObject = new JSONObject(cityJson);
				String name = jsonObject.optString("name");
				// Matching is by name only, and only the first match is removed; the break also
				// leaves the for-each loop right after the list is modified.
				if(name.equals(cityBean.getName())){
					lists.remove(cityJson);
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		JSONObject jsonObject =new JSONObject();
		try {
			jsonObject.put("code",cityBean.getCode());
			jsonObject.put("name",cityBean.getName());
			jsonObject.put("appName",cityBean.getAppName());
			jsonObject.put("centerId",cityBean.getCenterId());
			// ListSort later parses this stored date with the pattern yyyy-MM-dd HH:mm:ss to order
			// the history.
			jsonObject.put("date", DateUtil.getCurrent2());
			lists.add(0, jsonObject.toString());
			if (lists.size()>3) {
				lists.remove(lists.size()-1);
			}
			PreferenceHelper.setList("history_city",lists);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sorts in place by date, newest first; if either date fails to parse, the pair compares as
	 * equal.
	 */
	private void ListSort(List<CityBean> list) {
		Collections.sort(list, new Comparator<CityBean>() {
			@Override
			public int compare(CityBean o1, CityBean o2) {
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				try {
					Date dt1 = df.parse(o1.getDate());
					Date dt2 = df.parse(o2.getDate());
					if (dt1.getTime() > dt2.getTime()) {
						return -1;
					} else if (dt1.getTime() < dt2.getTime()) {
						return 1;
					} else {
						return 0;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return 0;
			}
		});
	}
	private void initDate(int page) {
		HashMap<String, String> params = new HashMap<>();
		ResponsJsonObjectData callback = new ResponsJsonObjectData<CityChangeBean>() {
			@Override
			public void success(CityChangeBean bean) {
				if(bean.getStatus() != 200) {
					return;
				}
				// Server entries are appended to cyList, which is not cleared here, and cityList
				// is rebuilt only when data is non-empty.
				if(bean.getData() != null && bean.getData().size()>0) {
					for(int i=0;i<bean.getData().size();i++){
						CityBean cityBean=bean.getData().get(i);
						if (0==i) {
							cityBean.setItemType(0);
						}else{
							cityBean.setItemType(1);
						}
						cityBean.setRemarks("全部城市");
						cyList.add(cityBean);
					}
					cityList.clear();
					findData();
					adapter.notifyDataSetChanged();
				}
				recyclerview_city.onRefreshComplete();
			}

			@Override
			public void failure(String errMsg) {
				recyclerview_city.onRefreshComplete();
			}
		};
		httpProxy.getCityList(params, callback);
	}

	/**
	 * Bridge called by the map page's scripts; these calls arrive on the WebView's JavaBridge
	 * thread rather than the main thread.
	 */
	public class WebViewInterface {
		private Context context;

		public WebViewInterface(Context context) {
			this.context = context;
		}
		@JavascriptInterface
		public void intentCityChange(String param) {
			// Uses an empty change flag, so a successful lookup is confirmed through the popup.
			byLocalityGetUrl(param,"");
		}

		@JavascriptInterface
		public void intentCityChangeNew(String param) {
			// Expects JSON such as {"cityName":"…","change":"1"}. Malformed input is only logged,
			// and missing keys give empty strings.
			try {
				Log.e("param",param);
				JSONObject jsonObject=new JSONObject(param);
				String city = jsonObject.optString("cityName");
				String change = jsonObject.optString("change");
				byLocalityGetUrl(city,change);
			} catch (JSONException e) {
				e.printStackTrace();
			}


		}

	}

	/**
	 * Normalizes the name and skips the lookup when it equals the saved city6; otherwise it asks
	 * the server for that county's locality entries.
	 */
	private void byLocalityGetUrl(String city,String changeFlag) {
		// Kept in the field because the async callback below reads change when the response
		// arrives.
		change=changeFlag;
		String cityName = city;
		// Only the last character is dropped, and only for names longer than two characters that
		// contain 县 anywhere. Example: a three-character name ending in 县 loses that character,
		// while a two-character one is kept as is.
		if (cityName.length() > 2 && cityName.contains("县")) {
			cityName = cityName.substring(0, cityName.length() - 1);
		}
		Log.e("city",cityName);
		if (cityName.equals(CacheManager.getInstance().readNewByPageFlag("city6"))) {
			return;
		}
		final String finalCity = cityName;
		ResponsStringData callback = new ResponsStringData() {
			@Override
			public void success(String jsonData) {
				LocalityEntity obj = new Gson().fromJson(jsonData, LocalityEntity.class);
				if (obj.getStatus() != 200) {
					return;
				}
				if (obj.getData() == null) {
					return;
				}
				int size = obj.getData().size();
				if (size == 0) {
					return;
				}
				String centerId = "";
				String systemId = "";
				// 存在空数据时不切换
				boolean find = false;
				// 多接口
				final List<String> listUrl = new ArrayList<>();
				// Walks the entries in order. A null entry sets find and is skipped. Each non-null
				// entry appends its interface URL to listUrl and its system id plus a comma to
				// systemId, and the last non-null entry's centerId wins. Both lists skip the same
				// nulls, so the i-th system id pairs with listUrl.get(i). Example: ids 3 and 7
				// give "3,7,".
				for (int i = 0; i < size; i++) {
					LocalityEntity.Locality entity = obj.getData().get(i);
					if(entity==null){
						find=true;
						continue;
					}
					String url = "";
					centerId = entity.getCenterId();
					url = entity.getInterfaceUrl();
					listUrl.add(url);
					systemId = systemId + entity.getSystemId() + ",";
					// find is cleared again when this entry's URL is a substring of the fixed
					// address string, so the outcome depends on where null entries and matching
					// entries fall in the order.
					if ("http://api.county.example:8073".contains(entity.getInterfaceUrl())) {
						find = false;
					}
				}
				// Whenever this branch runs, at least one non-null entry was seen, so systemId is
				// non-empty and logoutFromServer can strip its trailing comma.
				if (!find) {
					// change 为 1 时直接切换，否则弹窗确认
					if(change.equals("1")){
						initPopDialog("切换中...");
						logoutFromServer(finalCity, systemId, centerId, listUrl);
					}else{
						final String finalSystemId = systemId;
						final String finalCenterId = centerId;
						// Posting through a view runs the popup on the main thread, whichever
						// thread delivers this callback.
						image_left.post(new Runnable() {
							@Override
							public void run() {
								showLocalityPop("是否切换为当前城市-"+finalCity,finalCity,finalSystemId,finalCenterId,listUrl);
							}
						});
					}
				}
			}

			@Override
			public void failure(String errMsg) {
			}
		};
		HashMap<String, String> params = new HashMap<>();
		params.put("countyName", cityName);
		httpProxy.byLocalityGetUrl(params, callback);
	}

	/**
	 * Full-screen, focusable confirmation popup. Closing only dismisses it; confirming shows the
	 * progress dialog and starts the switch.
	 */
	private void showLocalityPop(String tipsMsg, final String finalCity, final String systemId, final String centerId, final List<String> listUrl) {
		View popView = LayoutInflater.from(this).inflate(R.layout.pop_network_tips, null);
		popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setContentView(popView);
		View closeView = popView.findViewById(R.id.close_view);
		TextView tvClose = (TextView) popView.findViewById(R.id.tv_close);
		View tv_ok = popView.findViewById(R.id.tv_ok);
		TextView tv_msg = (TextView) popView.findViewById(R.id.tv_msg);
		tv_msg.setText(tipsMsg);
		tvClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				initPopDialog("切换中...");
				logoutFromServer(finalCity, systemId, centerId, listUrl);
			}
		});
		popupWindow.showAtLocation(image_left, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Order matters here. Login values and tips6 are read before LoginKeyUtil and PreferenceHelper
	 * are cleared, and the theme is saved and restored around clearAllCache. The new city data is
	 * written only after the clears.
	 */
	private void logoutFromServer(final String finalCity, final String systemId,
								  String centerId, final List<String> listUrl) {
		CacheManager.getInstance().saveNewByPageFlag(
				"JoinedGroups" + LoginKeyUtil.getBizUserId(),
				"");
		ResponsStringData callback = new ResponsStringData() {
			@Override
			public void success(String jsonData) {
			}

			@Override
			public void failure(String errMsg) {
			}
		};
		// The server logout does not wait for a result; both outcomes are ignored and the method
		// carries on at once.
		httpProxy.logout(callback);
		String localToken = PreferenceHelper.get("LOGIN_DEVICE_TOKEN");
		String localOpenId = PreferenceHelper.get("LOGIN_OPEN_ID");
		String localMobile = PreferenceHelper.get("LOGIN_USER_MOBILE");

		String tips6 = CacheManager.getInstance()
				.readNewByPageFlag("tips6");
		if (LoginKeyUtil.isLogin()) {
			// Runs asynchronously with the values read above, so it does not depend on the
			// preferences cleared next.
			cloneUser(localToken, localOpenId, localMobile);
		}

		LoginKeyUtil.clearUserSpInfo();
		int theme = PreferenceHelper.getInt("theme", 0);
		PreferenceHelper.clearAllCache();
		CacheManager.getInstance().saveNewByPageFlag("city6",finalCity);
		// Example: "3,7," becomes ["3", "7"], storing systemId_3 = listUrl.get(0) and systemId_7 =
		// listUrl.get(1).
		String[] systemIds = systemId.substring(0, systemId.length() - 1).split(",");
		for(int i = 0;i<systemIds.length;i++) {
			CacheManager.getInstance().saveNewByPageFlag("systemId_"+systemIds[i],listUrl.get(i));
		}
		CacheManager.getInstance().saveNewByPageFlag("localityCenterId",centerId);
		CacheManager.getInstance().saveNewByPageFlag("localitySystemId",systemId.substring(0,systemId.length()-1));
		CacheManager.getInstance().saveNewByPageFlag("tips6", tips6);
		PreferenceHelper.setIntParam("welcome", 1);
		PreferenceHelper.setIntParam("theme",theme);
		// HTTP setup is redone after the new city values are cached, and only then does getAllData
		// start.
		HttpRequest.HttpInit();
		getAllData();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
		// With no network the indicator is closed and nothing is requested; otherwise it is closed
		// at once and the city list is fetched again.
		if (NetWorkUtil.getNetStatus(this) == NetWorkUtil.NetworkType.NONE) {
			ToastUtil.show("暂无网络访问，请检查网络");
			refreshView.onRefreshComplete();
			return;
		}
		refreshView.onRefreshComplete();
		initDate(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
		if (NetWorkUtil.getNetStatus(this) == NetWorkUtil.NetworkType.NONE) {
			ToastUtil.show("暂无网络访问，请检查网络");
			refreshView.onRefreshComplete();
			return;
		}
		// Stops with a notice once pageCount has reached pageTotal; otherwise it advances the
		// counter and requests again.
		if (pageCount >= pageTotal) {
			ToastUtil.show("已加载全部内容");
			refreshView.onRefreshComplete();
			return;
		} else if (pageCount < pageTotal) {
			pageCount++;
			initDate(pageCount);
		}
	}

	public void cloneUser(final String paramDeviceToken, final String paramOpenId, final String paramMobile) {
		ResponsStringData callback = new ResponsStringData() {
			@Override
			public void success(String jsonData) {
				try {
					// A token-refresh response is handled by storing the token and repeating the
					// whole call with the same arguments, for as long as the server keeps
					// answering this way.
					if(jsonData.contains(TokenUtils.RESPSIGN) && jsonData.contains(TokenUtils.CODE)) {
						TokenUtils.getToken(jsonData);
						cloneUser(paramDeviceToken,paramOpenId,paramMobile);
						return;
					}
					Log.e("城市切换登录",jsonData);
					JSONObject jsonobj = new JSONObject(jsonData);
					int status = jsonobj.optInt("status");
					// A non-200 status or missing data closes the progress dialog and saves
					// nothing.
					if (status != 200) {
						dismissProgress();
						return;
					}
					JSONObject data = jsonobj.optJSONObject("data");
					if (data == null) {
						dismissProgress();
						return;
					}

					LoginKeyUtil.saveUserSpInfo(data,"");
					// The push alias, the messaging user name and the messaging password all use
					// the business user id with its hyphens removed.
					JPushInterface.setAlias(CityChangeActivity.this, 0, LoginKeyUtil.getBizUserId().replace("-",""));
					JMessageClient.logout();
					RegisterOptionalUserInfo mRegisterOptionalUserInfo = new RegisterOptionalUserInfo();
					mRegisterOptionalUserInfo.setNickname(LoginKeyUtil.getUserName());
					mRegisterOptionalUserInfo.setAvatar(LoginKeyUtil.getUserPhoto());
					Map<String, String> extras = new HashMap<>();
					extras.put("userid",LoginKeyUtil.getBizUserId());
					extras.put("imgurl",LoginKeyUtil.getUserPhoto());
					mRegisterOptionalUserInfo.setExtras(extras);
					JMessageClient.register(LoginKeyUtil.getBizUserId().replace("-",""),
							LoginKeyUtil.getBizUserId().replace("-",""), mRegisterOptionalUserInfo, new BasicCallback() {
								@Override
								public void gotResult(int i, String s) {
									// Login is attempted inside the register callback whatever
									// register returned.
									JMessageClient.login(LoginKeyUtil.getBizUserId().replace("-",""),
											LoginKeyUtil.getBizUserId().replace("-",""), new BasicCallback() {
												@Override
												public void gotResult(int i, String s) {
													// Profile updates run only after a successful login
													// (code 0). The nickname is sent only when it
													// differs, and the extras are sent every time.
													if (i == 0){

														UserInfo myInfo = JMessageClient.getMyInfo();
														Map<String, String> extras = new HashMap<>();
														extras.put("userid",LoginKeyUtil.getBizUserId());
														extras.put("imgurl",LoginKeyUtil.getUserPhoto());
														if (myInfo != null){
															if(!LoginKeyUtil.getBizUserName().equals(myInfo.getNickname())){
																myInfo.setNickname(LoginKeyUtil.getBizUserName());
																JMessageClient.updateMyInfo(UserInfo.Field.nickname,myInfo, new BasicCallback() {
																	@Override public void gotResult(int i, String s) {}
																});
															}
															myInfo.setUserExtras(extras);
															JMessageClient.updateMyInfo(UserInfo.Field.extras,myInfo, new BasicCallback() {
																@Override
																public void gotResult(int i, String s) {

																}
															});
														}
													}
												}
											});

									// The progress dialog closes as soon as the login request is
									// issued, without waiting for its result.
									dismissProgress();
								}
							});
					ReportActionUtils.userLoginT(LoginKeyUtil.getBizUserName());
				} catch (JSONException e) {
					ToastUtil.show("登录失败");
					dismissProgress();
				}
			}

			@Override
			public void failure(String errMsg) {
				ToastUtil.show("登录失败");
				dismissProgress();
			}
		};
		HashMap<String, String> params = TokenUtils.getParams();
		params.put("fromCenterId", "6");
		// Empty openId and mobile are sent as empty strings, and deviceToken falls back to the
		// IMEI when no saved token exists.
		params.put("openId", StringUtils.isEmpty(paramOpenId) ? "" : paramOpenId);
		params.put("mobile", StringUtils.isEmpty(paramMobile) ? "": paramMobile);
		params.put("deviceToken", StringUtils.isEmpty(paramDeviceToken) ?
				App.getImei() : paramDeviceToken);
		httpProxy.cloneUser(params, callback);
	}


	/**
	 * Starts all startup requests together, and each writes its own cache entry. initTopMenu's
	 * callback restarts MainActivity whether it succeeds or fails, so other responses may arrive
	 * after this screen has finished.
	 */
	public void getAllData() {
		loadUserOnlyId();
		getAppNDSIp();
		initTab();
		initTopMenu();
		getShareAd();
		getShareMenu();
		getTab();
		loadColumn("1");
		loadColumn("5");
		loadColumn("2");
	}

	/**
	 * Caches the raw tab response under ##mianTab when the status is 200 and there is at least one
	 * tab; initTab requests the same data and writes the same key.
	 */
	public void getTab() {
		ResponsStringData callback = new ResponsStringData() {
			@Override
			public void success(String jsonData) {
				tabBean obj = new Gson().fromJson(jsonData, tabBean.class);
				if(obj.getStatus() != 200) {
					return;
				}
				if(obj.getData() == null || obj.getData().size() < 1) {
					return;
				}
				CacheManager.getInstance().saveNewByPageFlag("##mianTab", jsonData);
			}

			@Override
			public void failure(String errMsg) {
			}
		};
		HashMap<String, String> params = new HashMap<>();
		httpProxy.getTab(params, callback);
	}

	/**
	 * Registers a guest id. On status "200" the nested data object's id goes to
	 * LoginKeyUtil.lgoinAsYouke; otherwise the server message is shown. Token-refresh responses
	 * are retried as in cloneUser.
	 */
	private void loadUserOnlyId() {
		HashMap<String, String> params = TokenUtils.getParams();
		params.put("deviceType", "1");
		ResponsStringData callback = new ResponsStringData() {
			@Override
			public void success(String jsonData) {
				Log.e("jsonData********", "loadUserOnlyId===" + jsonData);
				try {
					if(jsonData.contains(TokenUtils.RESPSIGN) && jsonData.contains(TokenUtils.CODE)) {
						TokenUtils.getToken(jsonData);
						loadUserOnlyId();
						return;
					}
					JSONObject jsonobj = new JSONObject(jsonData);
					// getString returns the status as text even when the JSON holds a number, so
					// comparing with "200" works for both.
					if ("200".equals(jsonobj.getString("status"))) {
						String data = jsonobj.getString("data");
						jsonobj = new JSONObject(data);
						String id = jsonobj.getString("id");
						LoginKeyUtil.lgoinAsYouke(id);
					} else {
						Toast.makeText(CityChangeActivity.this, jsonobj.getString("message"), Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void failure(String errMsg) {
				Log.e("jsonData********", "s_______"+errMsg);
			}
		};
		httpProxy.loadUserOnlyId(params, callback);
	}

	//获取所有运营商的 ip 和 dns
	private void getAppNDSIp() {
		Log.e("运营商", NetWorkUtil.getOperatorName(this));
		ResponsStringData callback = new ResponsStringData() {
			@Override
			public void success(String jsonData) {
				try {
					JSONArray array = new JSONArray(jsonData);
					for(int i = 0; i<array.length();i++) {
						JSONObject jsonObject = (JSONObject) array.get(i);
						String ip = jsonObject.getString("ip");
						String dnsName = jsonObject.getString("dnsName");
						int status = jsonObject.getInt("status");
						int type = jsonObject.getInt("type");
						Log.e("dns","ip:"+ip+",name:"+dnsName+",status:"+status+",type:"+type);
						if(type == NetWorkUtil.getOperatorType(CityChangeActivity.this)) {
							String dnsIp = "http://"+ip+":";
							Log.e("dnsIp",dnsIp);
							CacheManager.getInstance().saveNewByPageFlag("##dns",dnsIp);
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void failure(String errMsg) {

			}
		};
		HashMap<String, String> params = new HashMap<>();
		httpProxy.getAppNDSIp(params, callback);
	}



	/**
	 * Like getTab, but also downloads every tab icon and subject icon. Each file is named after
	 * the part of its URL after the last slash, so .../tab/home.png is saved as home.png.
	 */
	private void initTab() {
		ResponsStringData callback = new ResponsStringData() {
			@Override
			public void success(String jsonData) {
				Log.d("mainTab111", "success: "+jsonData);
				tabBean obj = new Gson().fromJson(jsonData,tabBean.class);
				if(obj.getStatus() != 200) {
					return;
				}
				if(obj.getData() == null || obj.getData().size() < 1) {
					return;
				}
				CacheManager.getInstance().saveNewByPageFlag("##mianTab", jsonData);
				int tabSize = obj.getData().size();
				for(int i=0;i<tabSize;i++){
					tabBean.Data datum = obj.getData().get(i);
					int subjectSize = datum.getSubjects().size();
					String tabImgUrl = datum.getImgUrl();
					String tabImgName = tabImgUrl.substring(tabImgUrl.lastIndexOf("/")+1);
					DonwloadSaveImg.donwloadImg(datum.getImgUrl(), tabImgName);

					for(int s=0;s<subjectSize;s++){
						tabBean.subjectsBean subject = datum.getSubjects().get(s);
						DonwloadSaveImg.donwloadImg(subject.getSubjectImgUrl(), subject.getSubjectImgUrl().substring(subject.getSubjectImgUrl().lastIndexOf("/")+1));
					}

				}
			}

			@Override
			public void failure(String errMsg) {
				Log.d("mainTab222", "failure: "+errMsg);

			}
		};
		HashMap<String, String> params = new HashMap<>();
		httpProxy.getTab(params, callback);
	}
	/**
	 * 顶部菜单数据，完成后回到首页
	 */
	private void initTopMenu() {
		ResponsStringData callback = new ResponsStringData() {
			@Override
			public void success(String s) {
				Log.e("String11111111", s);
				// The raw menu response is cached before MainActivity starts in a new task that
				// replaces the existing one; failure skips the cache write but still navigates.
				CacheManager.getInstance().saveNewByPageFlag("##newTopMenu", s);
				Intent intent = new Intent(CityChangeActivity.this, com.galmera.dailynews.MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				finish();
			}
			@Override
			public void failure(String errMsg) {
				Intent intent = new Intent(CityChangeActivity.this, com.galmera.dailynews.MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				finish();
				Log.e("String", errMsg);
			}
		};
		HashMap<String, String> params = new HashMap<>();
		httpProxy.getTopMenu(params, callback);
	}


	/**
	 * On status "200", shareAD is first reset to empty and then set to the full response only when
	 * data holds at least one ad. Other statuses keep the old value, and parse errors are ignored.
	 */
	private void getShareAd() {
		ResponsStringData callback = new ResponsStringData() {
			@Override
			public void success(String s) {
				try {
					JSONObject jsonObject=new JSONObject(s);
					String status = jsonObject.getString("status");
					if("200".equals(status)) {
						CacheManager.getInstance().saveNewByPageFlag("shareAD","");
						AdBaseBean obj = new Gson().fromJson(s, AdBaseBean.class);
						if(obj.getData() == null || obj.getData().size() < 1) {
							return;
						}
						CacheManager.getInstance().saveNewByPageFlag("shareAD",s);
					}
				} catch (JSONException e) {

				}
			}

			@Override
			public void failure(String errMsg) {

			}
		};
		HashMap<String, String> params = new HashMap<>();
		params.put("positionId", "16");
		httpProxy.loadShareAd(params, callback);
	}

	/**
	 * Same pattern as getShareAd, for the shareMenu key.
	 */
	private void getShareMenu() {
		ResponsStringData callback = new ResponsStringData() {
			@Override
			public void success(String s) {
				try {
					JSONObject jsonObject=new JSONObject(s);
					String status = jsonObject.getString("status");
					if("200".equals(status)) {
						CacheManager.getInstance().saveNewByPageFlag("shareMenu","");
						ShareMenuBaseBean obj = new Gson().fromJson(s, ShareMenuBaseBean.class);
						if(obj.getData() == null || obj.getData().size() < 1) {
							return;
						}
						CacheManager.getInstance().saveNewByPageFlag("shareMenu",s);
					}
				} catch (JSONException e) {

				}
			}

			@Override
			public void failure(String errMsg) {

			}
		};
		HashMap<String, String> params = new HashMap<>();
		httpProxy.getShareMenu(params, callback);
	}

	/**
	 * Caches the data field for columTab under ##columTab plus that id, e.g. ##columTab5, when the
	 * status is 200 and data is not empty. A missing data or status key throws JSONException,
	 * which is only logged.
	 */
	private void loadColumn(final String columTab) {
		Log.i("loadColumn", "Activity   loadColumn   "+columTab );
		ResponsStringData callback = new ResponsStringData() {
			@Override
			public void success(String jsonData) {
				try {
					JSONObject jsonObject = new JSONObject(jsonData);
					String data = jsonObject.getString("data");
					int status = Integer.valueOf(jsonObject.getInt("status"));
					if (status != 200) {
						return;
					}
					if (StringUtils.isEmpty(data)) {
						return;
					}
					CacheManager.getInstance().saveNewByPageFlag(
							"##columTab" + columTab, data);
					return;

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void failure(String errMsg) {
			}
		};
		httpProxy.httpGetColums(columTab, callback);
	}




	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancleDialog();
	}

}
