/*
 * Keeps app settings in one private SharedPreferences file behind static getters and setters. It
 * also stores ServiceEntity lists as Base64 text of Java serialization, and maps a stored
 * font-size name to a dimension resource. init must run before any other method: it fills the
 * shared static settings once, and every method except get dereferences settings without a null
 * check, so calling them earlier throws NullPointerException. Writers use synchronous commit,
 * except saveList, which uses apply.
 */
package com.ellalin.BaseUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galmera.dailynews.R;
import com.galmera.dailynews.ui.ydmain.BizEntity.ServiceEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PreferenceHelper implements com.ellalin.BaseUtils.PreferenceConstant {
    /**
     * Shared by every method and null until init runs.
     */
    public static SharedPreferences settings;
    public static final  String deviceConfigureName = "com.yd.jzd.dynew";

    public static final String COLOUM_ACTIVITY = "COLOUM_ACTIVITY";
    private static Context context;

    public static void init(Context context) {
        // Only the first call has any effect, so a later call with another Context neither reopens
        // the file nor replaces the stored context.
        if (settings == null) {
            settings = context.getSharedPreferences(deviceConfigureName,
                    context.MODE_PRIVATE);
            PreferenceHelper.context = context;
        }
    }

    public static void clearAllCache() {
        SharedPreferences.Editor sharedata = settings.edit();
        sharedata.clear();
        sharedata.commit();
        sharedata.apply();
    }

    /**
     * Returns "" both for a missing key and before init, so callers cannot tell an absent value
     * from a stored empty string.
     */
    public static String get(String key) {
        if (settings != null) {
            return settings.getString(key, "");
        }
        return "";
    }

    public static void removePreference(String preferenceKey) {
        SharedPreferences.Editor edit = settings.edit();
        edit.remove(preferenceKey);
        edit.commit();
    }

    public static boolean setParam(String KEY, String strDATA) {
        SharedPreferences.Editor sharedata = settings.edit();
        sharedata.putString(KEY, strDATA);
        return sharedata.commit();
    }

    /**
     * Goes through a HashSet, so duplicates collapse and order is lost: ["a","b","a"] is stored as
     * {"a","b"}, and getList returns the entries in set iteration order.
     */
    public static void setList(String key, List<String> val) {
        SharedPreferences.Editor sharedata = settings.edit();
        Set<String> valueSet = new HashSet<String>();
        valueSet.addAll(val);
        sharedata.putStringSet(key, valueSet);
        sharedata.commit();
    }

    /**
     * If serialization throws, the exception is only printed and nothing is written under the key.
     */
    public static void saveList(List<ServiceEntity> datas, String key) {
        try {
            settings.edit().putString(key, SceneList2String(datas)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取obj集合
     *
     * @return
     */
    public static ArrayList<ServiceEntity> getObjList(String key) {
        try {
            // Yields null both when the key is absent, since String2SceneList passes null through,
            // and when decoding or deserializing fails.
            return String2SceneList(settings.getString(key, null));
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param scenes
     * @return bean集合转化为String类型
     * @throws IOException
     */
    public static String SceneList2String(List<ServiceEntity> scenes)
            throws IOException {
        // 实例化一个ByteArrayOutputStream对象，用来装载序列化后的字节。
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // 然后将得到的字符数据装载到ObjectOutputStream
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(
                byteArrayOutputStream);
        // writeObject 方法负责写入特定类的对象的状态，以便相应的 readObject 方法可以还原它
        objectOutputStream.writeObject(scenes);
        // 最后，用Base64.encode将字节文件转换成Base64编码保存在String中
        String SceneString = new String(android.util.Base64.encode(
                byteArrayOutputStream.toByteArray(), android.util.Base64.DEFAULT));
        // 关闭objectOutputStream
        objectOutputStream.close();
        // Base64.DEFAULT inserts line breaks into long output; String2SceneList decodes with the
        // same flag, so the stored text reads back correctly.
        return SceneString;
    }

    /**
     * @param str 需要转化的String类型
     * @return String类型转化为bean集合类型
     * @throws IOException
     * @throws ClassNotFoundException
     * @throws StreamCorruptedException
     */
    public static ArrayList<ServiceEntity> String2SceneList(String str)
            throws StreamCorruptedException, IOException, ClassNotFoundException {
        // A missing preference arrives here as null and is returned unchanged, without any
        // decoding.
        if(str==null){
            return null;
        }
        //读取字节
        byte[] bytes = android.util.Base64.decode(str.getBytes(), android.util.Base64.DEFAULT);
        //封装到字节流
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
        //再次封装
        ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
        //读取对象
        ArrayList<ServiceEntity> list = (ArrayList<ServiceEntity>) objectInputStream.readObject();
        //关闭objectInputStream
        objectInputStream.close();
        return list;
    }


    public static List<String> getList(String KEY) {
        // A missing key yields an empty list rather than null.
        Set<String> valueSet = settings.getStringSet(KEY, new HashSet<String>());
        List<String> list = new ArrayList<String>();
        list.addAll(valueSet);
        return list;
    }

    public static void setBooleanParam(String Key, boolean val) {
        SharedPreferences.Editor sharedata = settings.edit();
        sharedata.putBoolean(Key, val);
        sharedata.commit();
    }

    public static void setLongParam(String Key, long val) {
        SharedPreferences.Editor sharedata = settings.edit();
        sharedata.putLong(Key, val);
        sharedata.commit();
    }

    public static boolean getBoolean(String Key) {
        return settings.getBoolean(Key, false);
    }

    /**
     * The primitive long is boxed, and a missing key reads as 0.
     */
    public static Long getLong(String Key) {
        return settings.getLong(Key, 0);
    }

    public static void setIntParam(String Key, int val) {
        SharedPreferences.Editor sharedata = settings.edit();
        sharedata.putInt(Key, val);
        sharedata.commit();
    }

    public static int getInt(String Key) {
        return settings.getInt(Key, 0);
    }

    public static int getInt(String Key, int defValue) {
        return settings.getInt(Key, defValue);
    }

    public static void setFloatParam(String Key, float val) {
        SharedPreferences.Editor sharedata = settings.edit();
        sharedata.putFloat(Key, val);
        sharedata.commit();
    }

    public static float getFloat(String Key) {
        return settings.getFloat(Key, 0);
    }

    public static void setFontSize(String sizeName) {
        PreferenceHelper.setParam("fontSize", sizeName);
    }

    public static String getFontSizeName() {
        // An unset or empty value falls back to the name "中".
        String fontSizeName = PreferenceHelper.get("fontSize");
        if (TextUtils.isEmpty(fontSizeName))
            return "中";
        return fontSizeName;
    }

    public static float getFontSize(Context context) {
        String fontSizeName = PreferenceHelper.get("fontSize");
        // Starts from the 18px resource; only the exact names "小" and "大" switch to the 12px or
        // 22px resource, so any other value, including "中", keeps 18px. The int pixel size is
        // widened to float.
        float dimension = context.getResources().getDimensionPixelSize(R.dimen.textsiz_18px);
        if ("小".equals(fontSizeName)) {
            dimension = context.getResources().getDimensionPixelSize(R.dimen.textsiz_12px);
        } else if ("大".equals(fontSizeName)) {
            dimension = context.getResources().getDimensionPixelSize(R.dimen.textsiz_22px);

        }
        System.out.println("==============" + dimension);
        return dimension;
    }

}
