/*
 * Persists app settings and user data in one private shared-preferences file, which initPrefs
 * opens lazily and caches in a static field that every accessor reuses. Plain typed getters and
 * setters sit beside helpers for the stored user, five beauty grades and a recent-tag list. The
 * user record is written as hex-encoded Java serialization and read by trying JSON first, then
 * that hex form. The grade accessors take their context from the application instance, so callers
 * pass none. Writes through apply return at once, while saveValue and the user-bean path use
 * commit and report whether the write succeeded.
 */
package com.dravenix.lookface.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.ui.match.bean.TagListBean;
import com.dravenix.lookface.ui.user.bean.UserBean;
import com.dravenix.lookface.view.match.beautify.BeautifySettingBean;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

public class PreferenceUtils {

    /**
     * Cached handle shared by all methods; it is null until the first initPrefs call, and after
     * that the context passed to later calls is ignored.
     */
    private static SharedPreferences prefs = null;

    public static void saveBoolean(String key, boolean value, Context context) {
        initPrefs(context);
        prefs.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, Context context) {
        initPrefs(context);
        return prefs.getBoolean(key, false);
    }

    public static String getString(String key, Context context) {
        initPrefs(context);
        return prefs.getString(key, "");
    }

    public static void saveString(String key, String value, Context context) {
        initPrefs(context);
        prefs.edit().putString(key, value).apply();
    }

    public static int getInt(String key, Context context) {
        initPrefs(context);
        // An absent key reads as -1 here, unlike the grade getters, whose defaults are 0, 2 or 3.
        return prefs.getInt(key, -1);
    }

    /**
     * Returns null when nothing is stored or both decoders fail. JSON is tried first, and the
     * hex-serialized form is tried only when JSON parsing yields null; putUserBean writes the hex
     * form.
     */
    public static UserBean getUserBean(Context context) {
        initPrefs(context);

        String userInfo = prefs.getString("user_bean", "");
        UserBean userBean = null;
        if (!TextUtils.isEmpty(userInfo)) {
            //兼容新版本json化的对象存储
            userBean = parseUserBean(userInfo);
            if (userBean == null) {
                //尝试解析旧的序列化方式存储的userInfo
                userBean = ObjectCodec.decode(userInfo);
            }
        }

        return userBean;
    }

    /**
     * 兼容新版本json化的对象存储
     */
    private static UserBean parseUserBean(String userBeanStr) {
        Gson gson = new Gson();
        UserBean userBean = null;
        try {
            // Malformed JSON is swallowed and leaves null, so getUserBean falls back to the
            // serialized decoder.
            userBean = gson.fromJson(userBeanStr, UserBean.class);
        } catch (JsonSyntaxException ignored) {

        }
        return userBean;
    }

    public static boolean saveUserBean(UserBean userProfile, Context context) {
        return putUserBean("user_bean", userProfile, context);
    }

    /**
     * commit writes synchronously and returns whether the write succeeded. If encoding hits an
     * IOException, an empty string is stored, and getUserBean then reads that as no user.
     */
    private static boolean putUserBean(String key, UserBean userProfile, Context context) {
        initPrefs(context);
        return prefs.edit().putString(key, ObjectCodec.encode(userProfile)).commit();
    }

    /**
     * Dispatches on the runtime type of value; any other type, including null, stores nothing and
     * returns false. Every branch commits, so the result reflects the write.
     */
    public static boolean saveValue(String key, Object value, Context context) {
        boolean result = false;
        initPrefs(context);
        if (value instanceof Boolean) {
            result = prefs.edit().putBoolean(key, (Boolean) value).commit();
        } else if (value instanceof String) {
            result = prefs.edit().putString(key, (String) value).commit();
        } else if (value instanceof Integer) {
            result = prefs.edit().putInt(key, (int) value).commit();
        }
        else if (value instanceof UserBean){
            result = putUserBean(key, (UserBean) value, context);
        }
        return result;
    }

    /**
     * 为了兼容老版本序列化方式存储的对象转换
     */
    private static class ObjectCodec {

        /**
         * encodeObject, 基于16进制，将对象序列化为字符串
         */
        private static <T extends Serializable> String encode(T object) {
            // Stays empty when serialization fails, so callers get an empty string rather than
            // null.
            String objStr = "";

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = null;
            try {
                objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
                objectOutputStream.writeObject(object);
                objStr = bytesToHex(byteArrayOutputStream.toByteArray());
            } catch (IOException e) {
                Log.d("UserUtils", "IOException in encodeObject", e);
            } finally {
                CommonUtils.closeQuietly(objectOutputStream);
                CommonUtils.closeQuietly(byteArrayOutputStream);
            }
            return objStr;
        }

        /**
         * decodeObject, 基于16进制，将从shared preference文件中获取的数据键值反序列化
         *
         * @param userProfile 序列化后的对象字符串
         * @return 反序列化后的对象，失败时为null
         */
        private static <T extends Serializable> T decode(String userProfile) {
            T result = null;
            // Expects an even-length string of hex digits, as produced by bytesToHex.
            byte[] digitalBytes = hexToBytes(userProfile);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(digitalBytes);
            ObjectInputStream objectInputStream = null;
            try {
                objectInputStream = new ObjectInputStream(byteArrayInputStream);
                result = (T) objectInputStream.readObject();
            } catch (ClassNotFoundException | IOException e) {
                // An IOException or a missing class is printed, and the result stays null.
                e.printStackTrace();
            } finally {
                CommonUtils.closeQuietly(byteArrayInputStream);
                CommonUtils.closeQuietly(objectInputStream);
            }
            return result;
        }

        private static byte[] hexToBytes(String s) {
            int len = s.length();
            byte[] data = new byte[len / 2];
            for (int i = 0; i < len; i += 2) {
                // Each pair of characters forms one byte, with the first digit shifted up four
                // bits: "0aff" gives 0x0a, then 0xff.
                data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                        + Character.digit(s.charAt(i + 1), 16));
            }
            return data;
        }

        private static String bytesToHex(byte[] bytes) {
            final StringBuilder builder = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Masking turns the signed byte into 0..255, so -1 becomes 255 and prints "ff".
                // Values below 16 get a leading zero so that every byte takes exactly two
                // characters, as 10 becomes "0a".
                final int center = b & 0xFF;
                if (center < 16) {
                    builder.append('0');
                }
                builder.append(Integer.toHexString(center));
            }
            return builder.toString();
        }
    }

    public static void setFilterGrade(int grade) {
        // Grade accessors use the application instance as context.
        initPrefs(App.getInstance());
        prefs.edit().putInt("filterGrade", grade).apply();
    }

    public static int getFilterGrade() {
        initPrefs(App.getInstance());
        return prefs.getInt("filterGrade", 0);
    }

    public static void setBuffingGrade(int grade) {
        initPrefs(App.getInstance());
        prefs.edit().putInt("buffingGrade", grade).apply();
    }

    public static int getBuffingGrade() {
        initPrefs(App.getInstance());
        return prefs.getInt("buffingGrade", 3);
    }

    public static void setSkinWhiteningGrade(int grade) {
        initPrefs(App.getInstance());
        prefs.edit().putInt("skinWhiteningGrade", grade).apply();
    }

    public static int getSkinWhiteningGrade() {
        initPrefs(App.getInstance());
        return prefs.getInt("skinWhiteningGrade", 3);
    }

    public static void setFaceLiftGrade(int grade) {
        initPrefs(App.getInstance());
        prefs.edit().putInt("faceLiftGrade", grade).apply();
    }

    public static int getFaceLiftGrade() {
        initPrefs(App.getInstance());
        return prefs.getInt("faceLiftGrade", 3);
    }

    public static void setBigEyeGrade(int grade) {
        initPrefs(App.getInstance());
        prefs.edit().putInt("bigEyeGrade", grade).apply();
    }

    public static int getBigEyeGrade() {
        initPrefs(App.getInstance());
        return prefs.getInt("bigEyeGrade", 2);
    }

    private static void initPrefs(Context context) {
        // Only the first context ever reaches this call; the file is opened in private mode, so it
        // is accessible only to this app.
        if (prefs == null)
            prefs = context.getSharedPreferences("look_face_sharePreference", Context.MODE_PRIVATE);
    }

    /** The five beauty grades as one bean (the same values the grade getters read). */
    public static BeautifySettingBean getBeautifySetting(Context context) {
        // Reads through the individual getters, so absent grades come back as their defaults:
        // filter 0, buffing 3, whitening 3, face lift 3 and big eye 2.
        initPrefs(context);
        BeautifySettingBean bean = new BeautifySettingBean();
        bean.setFilterGrade(getFilterGrade());
        bean.setBuffingGrade(getBuffingGrade());
        bean.setSkinWhiteningGrade(getSkinWhiteningGrade());
        bean.setFaceLiftGrade(getFaceLiftGrade());
        bean.setBigEyeGrade(getBigEyeGrade());
        return bean;
    }

    public static void saveBeautifySetting(BeautifySettingBean bean, Context context) {
        initPrefs(context);
        // Each setter applies its own edit, so the five grades are queued as five separate writes
        // rather than one combined edit.
        setFilterGrade(bean.getFilterGrade());
        setBuffingGrade(bean.getBuffingGrade());
        setSkinWhiteningGrade(bean.getSkinWhiteningGrade());
        setFaceLiftGrade(bean.getFaceLiftGrade());
        setBigEyeGrade(bean.getBigEyeGrade());
    }

    /** The tags used lately (the "common use" page), newest use first; null when none are stored. */
    public static ArrayList<TagListBean.TasDetailBean> getRecentTags(Context context) {
        initPrefs(context);
        String json = prefs.getString("recent_tags", "");
        // An empty value, which saveRecentTags also writes for a null list, reads as null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // TasDetailBean entries rather than maps; malformed JSON also yields null.
            return new Gson().fromJson(json, new TypeToken<ArrayList<TagListBean.TasDetailBean>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static void saveRecentTags(ArrayList<TagListBean.TasDetailBean> tags, Context context) {
        initPrefs(context);
        // A null list is stored as an empty string, so getRecentTags reports none.
        prefs.edit().putString("recent_tags", tags == null ? "" : new Gson().toJson(tags)).apply();
    }
}
