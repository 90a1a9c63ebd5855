/*
 * Village record variant of the publish form that hides the title, so submit neither requires nor
 * sends it, and posts to the record endpoint without the type parameter.
 */
package com.galmera.dailynews.author.add;

import android.view.View;

import com.ellalin.http.ResponsStringData;

import java.io.File;
import java.util.HashMap;

/**
 * 为乡村（"userId"）记一条村志：内容与图片，不设标题
 */
public class AddCunZhiActivity extends AddCountryActActivity {

    @Override
    protected void initForm() {
        setBizTitle("记村志");
        add_title.setVisibility(View.GONE);
    }

    @Override
    protected void publish(HashMap<String, String> params, HashMap<String, File> files, ResponsStringData callback) {
        httpProxy.publishCountryCunZhi(params, files, callback);
    }
}
