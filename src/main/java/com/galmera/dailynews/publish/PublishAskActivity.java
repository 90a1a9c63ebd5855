/*
 * Reuses the PublishPicActivity form and changes only the title and the endpoint. publish forwards
 * the collected params, images and callback unchanged to httpProxy.publishAsk.
 */
package com.galmera.dailynews.publish;

import android.os.Bundle;

import com.ellalin.http.ResponsStringData;

import java.io.File;
import java.util.HashMap;

/**
 * 发图文（提问）：标题、内容和图片，HttpProxy.publishAsk
 */
public class PublishAskActivity extends PublishPicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBizTitle("发图文");
    }

    @Override
    protected void publish(HashMap<String, String> params, HashMap<String, File> files, ResponsStringData callback) {
        httpProxy.publishAsk(params, files, callback);
    }
}
