package com.galmera.dailynews.presenter;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;

import com.galmera.dailynews.R;
import com.galmera.dailynews.author.entity.CountryAllEntity;
import com.galmera.dailynews.follow.Common;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CommonPresenterTest {

    @Test
    public void aVillageVideoIsForwardedInTheVideoStyle() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        FragmentActivity activity = controller.setup().get();
        CommonPresenter presenter = new CommonPresenter(activity);
        presenter.initSharedDlg(activity, "航拍村貌", "1", "", "http://h5.news.example/html/hotnews/code/details.html?id=c9", "c9");
        presenter.showShareLocal(new Gson().fromJson("{\"id\":\"c9\",\"fileType\":3}", CountryAllEntity.Rows.class));
        assertEquals(6002, Common.getContentStyle());
    }
}
