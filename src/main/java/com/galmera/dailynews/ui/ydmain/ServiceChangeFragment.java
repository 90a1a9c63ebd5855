/*
 * Builds the service tab as a ViewPager of ServiceTypeFragment pages under a TabLayout, one page
 * per category name in types. The pager starts with the single "推荐" page. loadMenu then fetches
 * the categories, appends the new names and tells the adapter the data changed. The same list
 * gives the page count, the page fragments and the tab titles, so all three stay in step.
 * pagerAdapter also works as a flag: it is cleared in onDestroyView, so a menu response that
 * arrives after the view is gone is dropped.
 */
package com.galmera.dailynews.ui.ydmain;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsStringData;
import com.galmera.dailynews.R;
import com.galmera.dailynews.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * “便民”底部栏目：服务分类（getServiceMenu）各一页 ServiceTypeFragment，第一页为“推荐”
 */
public class ServiceChangeFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Belongs to the fragment instance and can outlive its view, so onViewCreated clears it before
     * adding the first page to keep names from being added twice.
     */
    private final List<String> types = new ArrayList<>();
    private FragmentStatePagerAdapter pagerAdapter;

    public static ServiceChangeFragment newInstance(String param1, String param2) {
        ServiceChangeFragment fragment = new ServiceChangeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_service_change, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewPager vp_service = (ViewPager) view.findViewById(R.id.vp_service);
        TabLayout tab_service = (TabLayout) view.findViewById(R.id.tab_service);
        types.clear();
        types.add("推荐");
        // The child fragment manager makes the page fragments children of this one; the state
        // adapter may destroy off-screen page fragments and keep their saved state.
        pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page is built from its category name alone; the second argument is always
                // empty.
                return ServiceTypeFragment.newInstance(types.get(position), "");
            }

            @Override
            public int getCount() {
                return types.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return types.get(position);
            }
        };
        vp_service.setAdapter(pagerAdapter);
        // Tab titles come from getPageTitle and so follow the types list.
        tab_service.setupWithViewPager(vp_service);
        loadMenu();
    }

    /**
     * 服务分类：data 的每项是分类名，或带 serviceType 的对象
     */
    private void loadMenu() {
        new HttpProxy().getServiceMenu(new ResponsStringData() {
            @Override
            public void success(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONArray data = jsonObject.optJSONArray("data");
                    // A status other than 200, a missing data array or a destroyed view ends here
                    // with no toast, leaving only the recommended page.
                    if (jsonObject.optInt("status") != 200 || data == null || pagerAdapter == null) {
                        return;
                    }
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject type = data.optJSONObject(i);
                        // An object item gives its serviceType and anything else is read as a
                        // plain string, so [{"serviceType":"A"},"B"] adds A and then B.
                        String name = type != null ? type.optString("serviceType") : data.optString(i);
                        // Empty names and repeats are skipped, including a server category named
                        // 推荐, so each tab title appears once.
                        if (!StringUtils.isEmpty(name) && !types.contains(name)) {
                            types.add(name);
                        }
                    }
                    pagerAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String error) {
                // Only request failures show a toast; a JSON parse error is printed and the pager
                // stays as it was.
                ToastUtil.show("服务分类加载失败");
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pagerAdapter = null;
    }
}
