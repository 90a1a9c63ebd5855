/*
 * Reuses the PublishPicActivity form and changes only the title and the endpoint. publish forwards
 * the collected params, images and callback unchanged to httpProxy.publishActy.
 */
package com.galmera.dailynews.publish;

import android.os.Bundle;

import com.ellalin.http.ResponsStringData;

import java.io.File;
import java.util.HashMap;

/**
 * 发布活动：标题、内容和图片，HttpProxy.publishActy
 */
public class PublishActyActivity extends PublishPicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBizTitle("发布活动");
    }

    @Override
    protected void publish(HashMap<String, String> params, HashMap<String, File> files, ResponsStringData callback) {
        httpProxy.publishActy(params, files, callback);
    }
}
