/*
 * Fills in the good-deed variant of the village publish form: it titles the screen and sends the
 * form's params and files through publishCountryGood with the given callback.
 */
package com.galmera.dailynews.author.add;

import com.ellalin.http.ResponsStringData;

import java.io.File;
import java.util.HashMap;

/**
 * 在乡村（"userId"）发布一件好人好事：标题、内容、图片
 */
public class AddGoodActivity extends AddCountryActActivity {

    @Override
    protected void initForm() {
        setBizTitle("发布好人好事");
    }

    @Override
    protected void publish(HashMap<String, String> params, HashMap<String, File> files, ResponsStringData callback) {
        httpProxy.publishCountryGood(params, files, callback);
    }
}
