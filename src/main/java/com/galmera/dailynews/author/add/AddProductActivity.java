/*
 * Turns the village publish form into a product form: the title field is hinted as the product
 * name, the price field is made visible, and submission goes through publishCountryProduct.
 */
package com.galmera.dailynews.author.add;

import android.view.View;

import com.ellalin.http.ResponsStringData;

import java.io.File;
import java.util.HashMap;

/**
 * 在乡村（"userId"）发布一件产品：名称、价格、介绍、图片
 */
public class AddProductActivity extends AddCountryActActivity {

    @Override
    protected void initForm() {
        setBizTitle("发布产品");
        add_title.setHint("产品名称");
        add_price.setVisibility(View.VISIBLE);
    }

    @Override
    protected void publish(HashMap<String, String> params, HashMap<String, File> files, ResponsStringData callback) {
        httpProxy.publishCountryProduct(params, files, callback);
    }
}
