/*
 * Keeps the app's choices in the default SharedPreferences, with one getter and one setter per
 * key. Most settings are strings holding a Settings label and are read with a default that applies
 * until the first write. The font sizes, the last read position and the help flag are stored as
 * ints or a boolean. Every write goes through apply. The last search is stored as three string
 * keys written in one edit.
 */
package com.alvifen.quranemajeedapp.org.alkitaab.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's stored choices, in the default SharedPreferences. Each default is one of its
 * spinner's labels on the Settings screen.
 */
public class PreferenceUtil {

    private static SharedPreferences preferences(Context context) {
        // Each call opens the same default preferences file for the app.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static String get(Context context, String key, String defaultValue) {
        // The default applies only to a key never written; a stored empty string is returned as it
        // is.
        return preferences(context).getString(key, defaultValue);
    }

    private static void set(Context context, String key, String value) {
        // apply returns without waiting for the disk write, and reads made right after it already
        // see the new value.
        preferences(context).edit().putString(key, value).apply();
    }

    public static Integer getArabicTextFontSize(Context context) {
        // 28 until the first size is stored.
        return preferences(context).getInt("arabicFontSize", 28);
    }

    public static void setArabicTextFontSize(Context context, int size) {
        preferences(context).edit().putInt("arabicFontSize", size).apply();
    }

    public static Integer getUrduTextFontSize(Context context) {
        // 20 until the first size is stored.
        return preferences(context).getInt("urduFontSize", 20);
    }

    public static void setUrduTextFontSize(Context context, int size) {
        preferences(context).edit().putInt("urduFontSize", size).apply();
    }

    public static String getViewMode(Context context) {
        // These defaults are Settings string constants, while the fonts, colours and theme default
        // to the label of an enum value.
        return get(context, "viewMode", Settings.ViewMode.TRANSLATION_TAFSEER);
    }

    public static void setViewMode(Context context, String viewMode) {
        set(context, "viewMode", viewMode);
    }

    public static String getLayout(Context context) {
        return get(context, "layout", Settings.Layout.LIST);
    }

    public static void setLayout(Context context, String layout) {
        set(context, "layout", layout);
    }

    public static String getArabicFont(Context context) {
        // The label of the default font is stored, not its enum name.
        return get(context, "arabicFont", Settings.ArabicFont.PDMS.getLabel());
    }

    public static void setArabicFont(Context context, String font) {
        set(context, "arabicFont", font);
    }

    public static String getUrduFont(Context context) {
        return get(context, "urduFont", Settings.UrduFont.MEHR.getLabel());
    }

    public static void setUrduFont(Context context, String font) {
        set(context, "urduFont", font);
    }

    public static String getScreenOnOption(Context context) {
        // Keeping the screen on is enabled until changed.
        return get(context, "screenOn", Settings.EnableDisable.ENABLED);
    }

    public static void setScreenOnOption(Context context, String option) {
        set(context, "screenOn", option);
    }

    public static String getArabicTextColor(Context context) {
        return get(context, "arabicTextColor", Settings.TextColor.DEFAULT.getLabel());
    }

    public static void setArabicTextColor(Context context, String color) {
        set(context, "arabicTextColor", color);
    }

    public static String getUrduTextColor(Context context) {
        return get(context, "urduTextColor", Settings.TextColor.DEFAULT.getLabel());
    }

    public static void setUrduTextColor(Context context, String color) {
        set(context, "urduTextColor", color);
    }

    public static String getTheme(Context context) {
        return get(context, "theme", Settings.Theme.LIGHT.getLabel());
    }

    public static void setTheme(Context context, String theme) {
        set(context, "theme", theme);
    }

    public static String getAutoSave(Context context) {
        // Auto-save is enabled until changed, so the reading screens store the last read ayah from
        // the first run.
        return get(context, "autoSave", Settings.EnableDisable.ENABLED);
    }

    public static void setAutoSave(Context context, String option) {
        set(context, "autoSave", option);
    }

    public static String getAutoSaveSearch(Context context) {
        // Also enabled by default, so the first search is kept.
        return get(context, "autoSaveSearch", Settings.EnableDisable.ENABLED);
    }

    public static void setAutoSaveSearch(Context context, String option) {
        set(context, "autoSaveSearch", option);
    }

    public static String getShowWords(Context context) {
        return get(context, "showWords", Settings.ShowHide.SHOW);
    }

    public static void setShowWords(Context context, String option) {
        set(context, "showWords", option);
    }

    public static String getWordsColor(Context context) {
        return get(context, "wordsColor", Settings.WordsColor.COLORED);
    }

    public static void setWordsColor(Context context, String option) {
        set(context, "wordsColor", option);
    }

    public static String getWordsStyle(Context context) {
        return get(context, "wordsStyle", Settings.WordsStyle.COMBINED);
    }

    public static void setWordsStyle(Context context, String option) {
        set(context, "wordsStyle", option);
    }

    public static String getShowRukuInfo(Context context) {
        return get(context, "showRukuInfo", Settings.ShowHide.SHOW);
    }

    public static void setShowRukuInfo(Context context, String option) {
        set(context, "showRukuInfo", option);
    }

    public static boolean isHelpTextShown(Context context) {
        return preferences(context).getBoolean("helpTextShown", false);
    }

    public static void setHelpTextShown(Context context) {
        // Only ever writes true; nothing here sets the flag back to false.
        preferences(context).edit().putBoolean("helpTextShown", true).apply();
    }

    /**
     * "{surah:ayah}#" entries, as Util writes and reads them; empty before the first bookmark.
     */
    public static String getBookmarks(Context context) {
        return get(context, "bookmarks", "");
    }

    public static void setBookmarks(Context context, String bookmarks) {
        set(context, "bookmarks", bookmarks);
    }

    public static void setLastRead(Context context, Integer surahNumber, Integer ayahNumber) {
        // Both keys go in one edit, so a new surah is never stored alongside an old ayah.
        preferences(context).edit().putInt("lastReadSurah", surahNumber).putInt("lastReadAyah", ayahNumber).apply();
    }

    /**
     * 1:1 until an ayah is stored.
     */
    public static Integer getLastReadSurah(Context context) {
        return preferences(context).getInt("lastReadSurah", 1);
    }

    public static Integer getLastReadAyah(Context context) {
        // Defaults to 1, matching the surah default, which gives 1:1.
        return preferences(context).getInt("lastReadAyah", 1);
    }

    public static void setLastSearch(Context context, QueryDTO queryDTO) {
        // All three keys go in one edit, so a stored search is always complete.
        preferences(context).edit().putString("searchSource", queryDTO.getSearchSource())
                .putString("searchQuery", queryDTO.getSearchQuery())
                .putString("searchMatch", queryDTO.getSearchMatch()).apply();
    }

    /**
     * Null until a search is stored.
     */
    public static QueryDTO getLastSearch(Context context) {
        String query = get(context, "searchQuery", null);
        // The query key alone decides. Source and match are written in the same edit, so they
        // exist whenever the query does.
        return query == null ? null : new QueryDTO(get(context, "searchSource", null), query, get(context, "searchMatch", null));
    }
}
