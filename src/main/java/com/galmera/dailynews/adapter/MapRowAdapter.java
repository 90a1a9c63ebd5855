package com.galmera.dailynews.adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A plain list of two-line rows (simple_list_item_2), each row a map of texts showing two of them.
 */
public class MapRowAdapter extends SimpleAdapter {

    public MapRowAdapter(Context context, List<Map<String, String>> rows, String line1, String line2) {
        super(context, rows, android.R.layout.simple_list_item_2, new String[]{line1, line2},
                new int[]{android.R.id.text1, android.R.id.text2});
    }

    /**
     * The rows of an answer {status, data: [objects]}: with status 200 one for each object, holding the
     * object's fields named by keys; else none.
     */
    public static List<Map<String, String>> rows(String json, String... keys) {
        List<Map<String, String>> rows = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray data = jsonObject.optJSONArray("data");
            if (jsonObject.optInt("status") == 200 && data != null) {
                for (int i = 0; i < data.length(); i++) {
                    JSONObject object = data.getJSONObject(i);
                    Map<String, String> row = new HashMap<>();
                    for (String key : keys) {
                        row.put(key, object.optString(key));
                    }
                    rows.add(row);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rows;
    }
}
