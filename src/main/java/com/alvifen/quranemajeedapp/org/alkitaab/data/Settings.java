/*
 * Maps the labels shown in the settings spinners and the ayah menus to typed values and back. Each
 * option group offers its labels for a spinner or dialog, and its query methods read the stored
 * label through PreferenceUtil and turn it into a font, theme style, colour, flag or menu choice.
 * The enums share byLabel and labels through the Labelled interface, so an unknown stored label
 * resolves to that enum's first constant. The plain string groups compare the stored value with
 * their constants, so any other value makes their query false. TextColor's Default depends on the
 * selected Theme, and the ayah word colours depend on the WordsColor preference.
 */
package com.alvifen.quranemajeedapp.org.alkitaab.data;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;

import com.alvifen.quranemajeedapp.org.alkitaab.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The choices of the Settings screen and the menus. Every stored preference is one of its
 * spinner's labels, so each option type maps labels to values and back.
 */
public class Settings {

    /**
     * Gives byLabel and labels one view of every option enum, so the lookup and the list building
     * are written once.
     */
    interface Labelled {
        String getLabel();
    }

    /**
     * Falls back to the first option, the default, for a label that is not one of the options.
     */
    private static <T extends Labelled> T byLabel(T[] values, String label) {
        // Scans in declaration order and compares case-sensitively, so "dark" does not find DARK.
        // The labels within each enum are distinct, so at most one constant can match.
        for (T value : values) {
            if (value.getLabel().equals(label)) {
                return value;
            }
        }
        // A null, stale or mistyped preference lands here; for example, a stored theme of "Dark "
        // with a trailing space gives LIGHT. This needs at least one constant, which every enum
        // here has.
        return values[0];
    }

    /**
     * Returns a new ArrayList in declaration order, which is the order the spinners show.
     * AyahOption.getOptions removes from this list, which a fixed-size Arrays.asList list would
     * reject.
     */
    private static List<String> labels(Labelled[] values) {
        List<String> labels = new ArrayList<>();
        for (Labelled value : values) {
            labels.add(value.getLabel());
        }
        return labels;
    }

    public enum ArabicFont implements Labelled {
        /**
         * PDMS Saleem comes first, so it is the default Arabic font.
         */
        PDMS("PDMS Saleem", "fonts/pdms.ttf"),
        ALQALAM("Al Qalam", "fonts/alqalam.ttf");

        private final String label;
        private final String file;

        ArabicFont(String label, String file) {
            this.label = label;
            this.file = file;
        }

        public String getLabel() {
            return label;
        }

        /**
         * Loads a fresh Typeface from the asset file on every call; nothing here caches it.
         */
        public Typeface getFont(Context context) {
            return Typeface.createFromAsset(context.getAssets(), file);
        }

        public static List<String> getOptions() {
            return labels(values());
        }

        public static Typeface getSelectedFont(Context context) {
            // Resolves the stored label first, so an unknown font name still yields the PDMS
            // Saleem typeface rather than failing.
            return byLabel(values(), PreferenceUtil.getArabicFont(context)).getFont(context);
        }
    }

    public enum UrduFont implements Labelled {
        /**
         * Mehr comes first, so it is the default Urdu font.
         */
        MEHR("Mehr", "fonts/mehr.ttf"),
        NASTALEEQ("Nastaleeq", "fonts/nastaleeq.ttf"),
        TYPESETTING("TypeSetting", "fonts/typesetting.ttf");

        private final String label;
        private final String file;

        UrduFont(String label, String file) {
            this.label = label;
            this.file = file;
        }

        public String getLabel() {
            return label;
        }

        public static List<String> getOptions() {
            return labels(values());
        }

        public static Typeface getSelectedFont(Context context) {
            // Reads the chosen constant's file field directly, because UrduFont has no getFont
            // method of its own.
            return Typeface.createFromAsset(context.getAssets(), byLabel(values(), PreferenceUtil.getUrduFont(context)).file);
        }

        /**
         * An unset or unknown label resolves to MEHR, so this returns false.
         */
        public static boolean isNastaleeqFont(Context context) {
            return byLabel(values(), PreferenceUtil.getUrduFont(context)) == NASTALEEQ;
        }

        /**
         * Nastaleeq's tall letters need the extra line spacing.
         */
        public static boolean applyLineSpacing(Context context) {
            return isNastaleeqFont(context);
        }
    }

    public enum Theme implements Labelled {
        /**
         * LIGHT comes first and is the default. Each constant carries a style resource, a colour
         * resource and whether the theme is dark.
         */
        LIGHT("Light", R.style.AppTheme, R.color.colorPrimaryDark, false),
        DARK("Dark", R.style.AppTheme_Dark, R.color.colorPrimary_black, true);

        private final String label;
        private final int style;
        /**
         * Holds a colour resource id; getSelectedThemeColor resolves it to a colour value through
         * ContextCompat.
         */
        private final int color;
        private final boolean dark;

        Theme(String label, int style, int color, boolean dark) {
            this.label = label;
            this.style = style;
            this.color = color;
            this.dark = dark;
        }

        public String getLabel() {
            return label;
        }

        public static List<String> getOptions() {
            return labels(values());
        }

        /**
         * Each public query below re-reads the preference through this method, so a changed theme
         * takes effect on the next call.
         */
        private static Theme getSelected(Context context) {
            return byLabel(values(), PreferenceUtil.getTheme(context));
        }

        public static boolean isDarkTheme(Context context) {
            return getSelected(context).dark;
        }

        public static int getSelectedTheme(Context context) {
            return getSelected(context).style;
        }

        public static int getSelectedThemeColor(Context context) {
            return ContextCompat.getColor(context, getSelected(context).color);
        }
    }

    public enum TextColor implements Labelled {
        /**
         * The 0 is not a colour resource; getColor handles DEFAULT before any lookup would use it.
         */
        DEFAULT("Default", 0),
        BLACK("Black", R.color.colorPrimary_black),
        WHITE("White", R.color.white),
        GREEN("Green", R.color.green),
        BLUE("Blue", R.color.blue),
        RED("Red", R.color.red);

        private final String label;
        private final int color;

        TextColor(String label, int color) {
            this.label = label;
            this.color = color;
        }

        public String getLabel() {
            return label;
        }

        public static List<String> getOptions() {
            return labels(values());
        }

        /**
         * Default follows the theme: white on the dark theme, black on the light one.
         */
        private static Integer getColor(Context context, String label) {
            TextColor textColor = byLabel(values(), label);
            if (textColor == DEFAULT) {
                // For example, with the Dark theme stored and Arabic colour "Default", this
                // returns the white colour value.
                return ContextCompat.getColor(context, Theme.isDarkTheme(context) ? R.color.white : R.color.colorPrimary_black);
            }
            return ContextCompat.getColor(context, textColor.color);
        }

        public static Integer getSelectedArabicTextColor(Context context) {
            return getColor(context, PreferenceUtil.getArabicTextColor(context));
        }

        public static Integer getSelectedUrduTextColor(Context context) {
            return getColor(context, PreferenceUtil.getUrduTextColor(context));
        }

        public static Integer getAyahWordArabicColor(Context context) {
            // With the words preference set to Colored, the Arabic words are red whatever Arabic
            // text colour is chosen. Any other value, including an unset one, uses the selected
            // Arabic text colour.
            return WordsColor.COLORED.equals(PreferenceUtil.getWordsColor(context)) ? ContextCompat.getColor(context, R.color.red) : getSelectedArabicTextColor(context);
        }

        public static Integer getAyahWordUrduColor(Context context) {
            // Follows the same rule for meanings: blue under Colored, otherwise the selected Urdu
            // text colour.
            return WordsColor.COLORED.equals(PreferenceUtil.getWordsColor(context)) ? ContextCompat.getColor(context, R.color.blue) : getSelectedUrduTextColor(context);
        }
    }

    public static class EnableDisable {
        /**
         * These strings are both the spinner labels and the stored preference values.
         */
        public static final String ENABLED = "Enabled";
        public static final String DISABLED = "Disabled";

        public static List<String> getOptions() {
            // Arrays.asList gives a fixed-size list, so callers cannot add to or remove from these
            // options.
            return Arrays.asList(ENABLED, DISABLED);
        }

        public static boolean autoSaveEnabled(Context context) {
            // The constant is the receiver, so a null preference gives false rather than an
            // exception.
            return ENABLED.equals(PreferenceUtil.getAutoSave(context));
        }

        public static boolean autoSaveSearchEnabled(Context context) {
            return ENABLED.equals(PreferenceUtil.getAutoSaveSearch(context));
        }

        public static boolean screenOnEnabled(Context context) {
            return ENABLED.equals(PreferenceUtil.getScreenOnOption(context));
        }
    }

    public static class ShowHide {
        public static final String SHOW = "Show";
        public static final String HIDE = "Hide";

        public static List<String> getOptions() {
            return Arrays.asList(SHOW, HIDE);
        }

        public static boolean showWords(Context context) {
            return SHOW.equals(PreferenceUtil.getShowWords(context));
        }

        public static boolean showRukuInfo(Context context) {
            return SHOW.equals(PreferenceUtil.getShowRukuInfo(context));
        }
    }

    public static class ViewMode {
        /**
         * The stored value is matched against these exact strings, so renaming a label changes how
         * existing stored choices are read.
         */
        public static final String TRANSLATION_TAFSEER = "Translation and Tafseer";
        public static final String TRANSLATION = "Translation Only";

        public static List<String> getOptions() {
            return Arrays.asList(TRANSLATION_TAFSEER, TRANSLATION);
        }

        public static boolean showTafseer(Context context) {
            return TRANSLATION_TAFSEER.equals(PreferenceUtil.getViewMode(context));
        }
    }

    public static class Layout {
        public static final String LIST = "List";
        public static final String SLIDER = "Slider";

        public static List<String> getOptions() {
            return Arrays.asList(LIST, SLIDER);
        }

        public static boolean isSliderLayout(Context context) {
            // Anything other than "Slider", including an unset preference, selects the list
            // layout.
            return SLIDER.equals(PreferenceUtil.getLayout(context));
        }
    }

    /**
     * Colored gives the Arabic words and their meanings colours of their own; Text Color uses the
     * Arabic and Urdu text colours.
     */
    public static class WordsColor {
        /**
         * Compared with the stored preference in TextColor's ayah word colour methods.
         */
        public static final String COLORED = "Colored";
        public static final String TEXT_COLOR = "Text Color";

        public static List<String> getOptions() {
            return Arrays.asList(COLORED, TEXT_COLOR);
        }
    }

    public static class WordsStyle {
        public static final String COMBINED = "Combined";
        public static final String SEPARATE = "Separate Lines";

        public static List<String> getOptions() {
            return Arrays.asList(COMBINED, SEPARATE);
        }

        /**
         * Returns a boxed Boolean, but the value is never null because equals yields a primitive.
         */
        public static Boolean isWordsStyleCombined(Context context) {
            return COMBINED.equals(PreferenceUtil.getWordsStyle(context));
        }
    }

    public enum AyahOption implements Labelled {
        /**
         * The declaration order is the order of the ayah options dialog.
         */
        MARK_LAST_READ("Mark Last Read"),
        SAVE_BOOKMARK("Save Bookmark"),
        SHARE_AYAH("Share Ayah"),
        COPY_AYAH("Copy Ayah"),
        REPORT_ERROR("Report Error"),
        SHOW_WORDS("Word by Word"),
        TOGGLE_FULLSCREEN("Toggle Fullscreen"),
        OPEN_MUSHAF_MODE("Mushaf Mode"),
        OPEN_TRANSLATION_MODE("Translation Mode"),
        OPEN_WEBSITE("Website");

        private final String label;

        AyahOption(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }

        /**
         * Mark Last Read is offered only while auto-save is off: otherwise the reading screens
         * store the ayah being read themselves.
         */
        public static CharSequence[] getOptions(Context context) {
            // labels returns a mutable copy, so removing an entry here does not affect any other
            // caller.
            List<String> options = labels(values());
            if (EnableDisable.autoSaveEnabled(context)) {
                // Removes the entry by string equality, which leaves nine options when auto-save
                // is on.
                options.remove(MARK_LAST_READ.label);
            }
            return options.toArray(new CharSequence[0]);
        }

        /**
         * An unknown label falls back to MARK_LAST_READ, so the label passed in must be one that
         * getOptions offered.
         */
        public static AyahOption getSelectedOption(String label) {
            return byLabel(values(), label);
        }
    }

    public enum CopyShare implements Labelled {
        /**
         * The Share and Copy groups share one enum; getOptions picks a group by the first word of
         * the label.
         */
        SHARE_AYAH("Share Ayah"),
        SHARE_AYAH_WITH_TRANSLATION("Share Ayah with Translation"),
        SHARE_AYAH_WITH_TAFSEER("Share Ayah with Translation and Tafseer"),
        SHARE_AYAH_TRANSLATION_ONLY("Share Translation Only"),
        SHARE_AYAH_TAFSEER_ONLY("Share Tafseer Only"),
        SHARE_AYAH_TRANSLATION_TAFSEER("Share Translation and Tafseer"),
        COPY_AYAH("Copy Ayah"),
        COPY_AYAH_WITH_TRANSLATION("Copy Ayah with Translation"),
        COPY_AYAH_WITH_TAFSEER("Copy Ayah with Translation and Tafseer"),
        COPY_AYAH_TRANSLATION_ONLY("Copy Translation Only"),
        COPY_AYAH_TAFSEER_ONLY("Copy Tafseer Only"),
        COPY_AYAH_TRANSLATION_TAFSEER("Copy Translation and Tafseer");

        private final String label;

        CopyShare(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }

        /**
         * The options whose label starts with the prefix, leaving out those with Tafseer in their
         * label when the ayah has no tafseer.
         */
        private static CharSequence[] getOptions(String prefix, boolean withTafseer) {
            List<String> options = new ArrayList<>();
            for (CopyShare option : values()) {
                // For example, getShareOptions(false) keeps "Share Ayah", "Share Ayah with
                // Translation" and "Share Translation Only", three of the six Share labels; with
                // tafseer, all six are kept.
                if (option.label.startsWith(prefix) && (withTafseer || !option.label.contains("Tafseer"))) {
                    options.add(option.label);
                }
            }
            return options.toArray(new CharSequence[0]);
        }

        public static CharSequence[] getShareOptions(boolean withTafseer) {
            return getOptions("Share", withTafseer);
        }

        public static CharSequence[] getCopyOptions(boolean withTafseer) {
            return getOptions("Copy", withTafseer);
        }

        /**
         * Share and Copy labels never coincide, so one lookup serves both dialogs.
         */
        public static CopyShare getSelectedOption(String label) {
            return byLabel(values(), label);
        }
    }

    public enum CopyShareMultiple implements Labelled {
        COPY_ARABIC_WITH_TRANSLATION("Copy Arabic with Translation"),
        COPY_TRANSLATION_ONLY("Copy Translation Only"),
        SHARE_ARABIC_WITH_TRANSLATION("Share Arabic with Translation"),
        SHARE_TRANSLATION_ONLY("Share Translation Only");

        private final String label;

        CopyShareMultiple(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }

        public static CharSequence[] getOptions() {
            return labels(values()).toArray(new CharSequence[0]);
        }

        public static CopyShareMultiple getSelectedOption(String label) {
            return byLabel(values(), label);
        }

        /**
         * True for the two "Arabic with Translation" choices. An unknown label falls back to
         * COPY_ARABIC_WITH_TRANSLATION and so also counts as true.
         */
        public static boolean isCopyShareWithTranslation(String label) {
            CopyShareMultiple option = getSelectedOption(label);
            return option == COPY_ARABIC_WITH_TRANSLATION || option == SHARE_ARABIC_WITH_TRANSLATION;
        }
    }

    /**
     * What the Mushaf screen shows; its name travels as the "type" extra.
     */
    public enum Mushaf {
        ARABIC,
        URDU
    }
}
