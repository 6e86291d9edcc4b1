/*
 * Stores and reads typed values in one private SharedPreferences file, and every instance shares
 * that data because each opens the same file name. Each put writes one key with commit, which
 * saves before returning, so the value is visible to any reader right after. Each getValue returns
 * the given default when the key is absent or when reading it throws.
 */
package com.brilelin.dontcry;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionPrefer {
    /**
     * Static, so every new instance overwrites the context held by earlier ones. It holds the
     * application context, so no finished activity is kept in memory.
     */
    static Context mContext = null;
    SharedPreferences pref;
    private final String PREF_NAME = "dontcry";
    public static final String PREF_MAIN_VALUE = "PREF_MAIN_VALUE"; // 값
    public static final String PREF_INTRO_USER_AGREEMENT = "PREF_USER_AGREEMENT"; // 약관 체크

    public SessionPrefer(Context context) {
        mContext = context.getApplicationContext();
        // MODE_PRIVATE keeps the file readable only by this app.
        pref = mContext.getSharedPreferences(PREF_NAME, mContext.MODE_PRIVATE);
    }

    /**
     * Putting the same key again overwrites the earlier value, whatever type it had.
     */
    public void put(String key, String value) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.commit();
    }
    
    public void put(String key, boolean value) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
    
    public void put(String key, int value) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, value);
        editor.commit();
    }
    
    public void put(String key, float value) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    /**
     * 특정 키에 대한 값을 삭제
     *
     * @param key SharedPreferences 에서 값을 참조하기 위한 키.
     */
    public void remove(String key) {
        SharedPreferences.Editor editor = pref.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * If a key was stored under another type, for example a boolean read here as a String,
     * SharedPreferences throws ClassCastException; it is caught here so the default comes back.
     */
    public String getValue(String key, String dftValue) {

        try {
            return pref.getString(key, dftValue);
        } catch (Exception e) {
            return dftValue;
        }

    }

    public boolean getValue(String key, boolean dftValue) {

        try {
            return pref.getBoolean(key, dftValue);
        } catch (Exception e) {
            return dftValue;
        }

    }

    public int getValue(String key, int dftValue) {

        try {
            return pref.getInt(key, dftValue);
        } catch (Exception e) {
            return dftValue;
        }

    }

    public float getValue(String key, float dftValue) {

        try {
            return pref.getFloat(key, dftValue);
        } catch (Exception e) {
            return dftValue;
        }

    }

}
