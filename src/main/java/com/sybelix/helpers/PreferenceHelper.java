/*
 * Reads and writes the app's user settings and launch bookkeeping in one private SharedPreferences
 * file. Each setting sits under its own fixed key, with a default returned while the key is
 * absent. Writers use apply(), so later reads in this process see the new value at once while the
 * disk write finishes in the background.
 */
package com.sybelix.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

public class PreferenceHelper {

    private static SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("news_pref_01", Context.MODE_PRIVATE);
    }

    @Nullable
    public static String getSortOrder(Context context) {
        return getPreferences(context).getString("sort", null);
    }

    public static boolean isShowList(Context context) {
        return getPreferences(context).getBoolean("show_list", false);
    }

    public static boolean isNewFirstInstallation(Context context) {
        // Defaults to true, so a fresh install reports true until markFirstInstallationDone writes
        // false. LoadSourcesTask seeds its tables only while this is true.
        return getPreferences(context).getBoolean("new_first_installation", true);
    }

    public static int getNewLaunchNumber(Context context) {
        return getPreferences(context).getInt("new_launch_number", 0);
    }

    public static boolean isPushEnabled(Context context) {
        return getPreferences(context).getBoolean("push", true);
    }

    public static void enableShowList(Context context) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean("show_list", true);
        editor.apply();
    }

    public static void markFirstInstallationDone(Context context) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean("new_first_installation", false);
        editor.apply();
    }

    public static void incrementLaunchNumber(Context context) {
        SharedPreferences.Editor editor = getEditor(context);
        // Reads the stored count and writes it back plus one: an absent key gives 0 + 1 = 1, and a
        // stored 4 becomes 5.
        editor.putInt("new_launch_number", getPreferences(context).getInt("new_launch_number", 0) + 1);
        editor.apply();
    }

    public static void setPushEnabled(Context context, boolean enabled) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean("push", enabled);
        editor.apply();
    }

    public static void setShowList(Context context, boolean showList) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean("show_list", showList);
        editor.apply();
    }

    public static void setSortOrder(Context context, String sortOrder) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString("sort", sortOrder);
        editor.apply();
    }

    /**
     * Shares the show_list key with isShowList but falls back to true instead of false. The two
     * methods disagree only while nothing has been written under that key.
     */
    public static boolean isShowListDefaultTrue(Context context) {
        return getPreferences(context).getBoolean("show_list", true);
    }
}
