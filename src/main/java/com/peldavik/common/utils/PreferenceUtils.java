/*
 * Stores the user's profile, session tokens, settings and one serialized device object in a single
 * private SharedPreferences file, behind a lazily created singleton. Public getters and setters
 * pair a fixed key with private typed helpers. Each setter writes with apply(), and each getter
 * falls back to a default when the key is absent: "" for strings, 0 for numbers, false for most
 * flags and true for push and first boot. Arbitrary objects go through Java serialization and
 * Base64 into a string entry. clearPref and clearPwd wipe the file and then write back only the
 * account and the first-boot flag.
 */
package com.peldavik.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashSet;
import java.util.Set;

public class PreferenceUtils {
    /**
     * Every instance opens this file name, so changing it makes all previously saved values
     * unreadable through this class.
     */
    private final String PREF_NAME = "hmf_social_pref";

    private static final String USER_SEX = "user_sex";
    private static final String USER_PHOTO = "user_photo";
    private static final String USER_NAME = "user_name";
    private static final String USER_JOB = "user_job";
    private static final String USER_ID = "user_id";
    private static final String USER_AREA = "user_area";
    private static final String USER_TOKEN = "user_token";
    private static final String USER_ACCOUNT = "user_account";
    private static final String USER_PASSWORD = "user_password";
    private static final String USER_PHONE = "user_phone";
    private static final String CLASS_NAME = "class_name";
    private static final String IS_OPEN_PUSH = "is_open_push";
    private static final String IS_FIRST_BOOT = "is_first_boot";
    private static final String IS_VIBRATE = "is_vibrate";
    private static final String RONG_CLOUD_TOKEN = "rong_cloud_token";
    private static final String RONG_CLOUD_ID = "rong_cloud_id";
    private static final String MY_DEVICES = "my_devices";

    private static final String SCHOOL_ID = "school_id";
    private static final String USER_SOCIAL_NUMBER = "user_social_number";
    private static final String SOCIAL_NAME = "social_name";
    private static final String CLASS_ID = "class_id";
    private static final String OPERATOR_ID = "operator_id";

    /**
     * The login flag is read with a false default, so a fresh install counts as logged out.
     */
    private static final String LOGIN = "login";

    /**
     * Opened once in the constructor from the Context of the first getInstance call; every read
     * and write goes through it.
     */
    private SharedPreferences sp;
    private static PreferenceUtils preferenceUtils;

    private PreferenceUtils(Context context) {
        sp = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
    }

    public boolean isLogin() {
        return getBoolean(LOGIN);
    }

    public void setLogin(boolean login){
        setBoolean(LOGIN,login);
    }

    private long getLong(String key) {
        return sp.getLong(key, 0L);
    }

    private void setLong(String key, long value) {
        // apply() updates the in-memory map at once and writes to disk in the background, so a
        // read right after sees the new value, but no write result is reported.
        sp.edit().putLong(key, value).apply();
    }

    /**
     * Synchronized so two threads cannot both see null and build separate instances. The Context
     * of the first call decides the file, and Contexts passed later are ignored.
     */
    public synchronized static PreferenceUtils getInstance(Context context) {
        if (preferenceUtils == null) {
            preferenceUtils = new PreferenceUtils(context);
        }
        return preferenceUtils;
    }

    private void setString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    private void setStringSet(String key, Set value) {
        sp.edit().putStringSet(key, value).apply();
    }

    private Set<String> getStringSet(String key) {
        // An absent key yields a new empty HashSet rather than null.
        return sp.getStringSet(key, new HashSet<>());
    }

    private String getString(String key) {
        return sp.getString(key, "");
    }

    private void setBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    private boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    /**
     * Lets a key default to true where absence must mean on, as isOpenPush and isFirstBoot use.
     */
    private boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    private void setInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    private int getInt(String key) {
        return sp.getInt(key, 0);
    }

    private <T> boolean setObject(String key, T t) {
        boolean flag = false;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // An object that is not Serializable makes writeObject throw NotSerializableException,
            // which is an IOException. Nothing is then stored and the method returns false.
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(t);
            // Encoding here and decoding in getObject both use Base64.DEFAULT, so the line breaks
            // it inserts are accepted on the way back.
            String obj = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            setString(key, obj);
            flag = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return flag;
    }

    private <T> T getObject(String key) {
        T obj = null;
        // An absent key gives "", which decodes to zero bytes. The ObjectInputStream constructor
        // then hits end of stream, the IOException is caught and null is returned.
        byte[] base64 = Base64.decode(getString(key).getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);
        try {
            ObjectInputStream ois = new ObjectInputStream(bais);
            // The cast is unchecked, so a stored object of another type fails only where the
            // caller assigns the result, with a ClassCastException.
            obj = (T) ois.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return obj;
    }


    /**
     * After this call the login flag reads false and every other getter returns its default,
     * except getUserAccount and isFirstBoot.
     */
    public void clearPref() {
        String phone = getUserAccount();
        boolean firstBoot = isFirstBoot();
        // The password is not kept. The kept values are read before clear() wipes the file and
        // written back after it.
        // Reversing that order would lose them. Each apply() updates memory at once, so later
        // reads see the restored values.
        sp.edit().clear().apply();
        setUserAccount(phone);
        setFirstBoot(firstBoot);
    }

    /**
     * After this call the tokens, profile fields, ids and login flag all read back as defaults,
     * not only the password.
     */
    public void clearPwd() {
        String phone = getUserAccount();
        boolean firstBoot = isFirstBoot();
        // Same as clearPref: the account and the first-boot flag are kept.
        sp.edit().clear().apply();
        setUserAccount(phone);
        setFirstBoot(firstBoot);
    }

    public String getUserAccount() {
        return getString(USER_ACCOUNT);
    }

    public String getUserPassword() {
        return getString(USER_PASSWORD);
    }

    public String getRongCloudToken() {
        return getString(RONG_CLOUD_TOKEN);
    }

    public void setRongCloudToken(String rongCloudToken) {
        setString(RONG_CLOUD_TOKEN, rongCloudToken);
    }

    public String getRongCloudId() {
        return getString(RONG_CLOUD_ID);
    }

    public void setRongCloudId(String rongCloudId) {
        setString(RONG_CLOUD_ID, rongCloudId);
    }

    public String getClassName() {
        return getString(CLASS_NAME);
    }

    public long getClassId() {
        return getLong(CLASS_ID);
    }

    public void setClassId(long class_id) {
        setLong(CLASS_ID, class_id);
    }

    public boolean isVibrate() {
        return getBoolean(IS_VIBRATE);
    }

    public void setIsVibrate(boolean isVibrate) {
        setBoolean(IS_VIBRATE, isVibrate);
    }

    public void setUserAccount(String userAccount) {
        setString(USER_ACCOUNT, userAccount);
    }

    public void setUserPassword(String password) {
        setString(USER_PASSWORD, password);
    }

    public void setClassName(String className) {
        setString(CLASS_NAME, className);
    }

    /**
     * Defaults to true, so push counts as on until setOpenPush(false) is stored.
     */
    public boolean isOpenPush() {
        return getBoolean(IS_OPEN_PUSH, true);
    }

    public void setOpenPush(boolean isOpen) {
        setBoolean(IS_OPEN_PUSH, isOpen);
    }

    /**
     * Defaults to true until setFirstBoot(false) is written, and both clear methods carry the
     * current value over.
     */
    public boolean isFirstBoot() {
        return getBoolean(IS_FIRST_BOOT, true);
    }

    public void setFirstBoot(boolean firstBoot) {
        setBoolean(IS_FIRST_BOOT, firstBoot);
    }

    public long getOperatorId() {
        return getLong(OPERATOR_ID);
    }

    public void setOperatorId(long operatorId) {
        setLong(OPERATOR_ID, operatorId);
    }

    public long getSchoolId() {
        return getLong(SCHOOL_ID);
    }

    public void setSchoolId(long schoolId) {
        setLong(SCHOOL_ID, schoolId);
    }

    public String getSocialName() {
        return getString(SOCIAL_NAME);
    }

    public void setSocialName(String socialName) {
        setString(SOCIAL_NAME, socialName);
    }

    /**
     * The user id is stored as an int, while the class, school and operator ids are stored as
     * longs. Each key must be read with the type it was written with, because SharedPreferences
     * throws ClassCastException on a type mismatch.
     */
    public int getUserId() {
        return getInt(USER_ID);
    }

    public void setUserId(int userId) {
        setInt(USER_ID, userId);
    }

    public String getPhoto() {
        return getString(USER_PHOTO);
    }

    public void setPhoto(String photo) {
        setString(USER_PHOTO, photo);
    }

    public String getUserName() {
        return getString(USER_NAME);
    }

    public void setUserName(String userName) {
        setString(USER_NAME, userName);
    }

    public String getSex() {
        return getString(USER_SEX);
    }

    public void setSex(String sex) {
        setString(USER_SEX, sex);
    }

    public String getJob() {
        return getString(USER_JOB);
    }

    public void setJob(String job) {
        setString(USER_JOB, job);
    }

    public int getSocialAdminNumber() {
        return getInt(USER_SOCIAL_NUMBER);
    }

    public void setSocialAdminNumber(int socialAdminNumber) {
        setInt(USER_SOCIAL_NUMBER, socialAdminNumber);
    }

    public String getArea() {
        return getString(USER_AREA);
    }

    public void setArea(String area) {
        setString(USER_AREA, area);
    }

    public String getUserToken() {
        return getString(USER_TOKEN);
    }

    public void setUserToken(String token) {
        setString(USER_TOKEN, token);
    }

    public String getPhone() {
        return getString(USER_PHONE);
    }

    public void setPhone(String phone) {
        setString(USER_PHONE, phone);
    }

    /**
     * Returns null when nothing is stored or deserialization fails. T is whatever type the caller
     * assigns the result to.
     */
    public <T> T getMyDevices() {
        return getObject(MY_DEVICES);
    }

    /**
     * A serialization failure is not passed on, because the boolean result of setObject is
     * discarded here.
     */
    public <T> void setMyDevices(T d) {
        setObject(MY_DEVICES,d);
    }

}
