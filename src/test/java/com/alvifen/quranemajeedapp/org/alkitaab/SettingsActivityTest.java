/*
 * Robolectric tests of the settings screen and the about screen. open starts SettingsActivity and
 * runs the main looper. select picks a spinner item by its label and idles again, so the
 * selection's handling has run before the test reads preferences or demo views. The main test
 * pairs each spinner id with a getter for its stored preference, checks that every spinner starts
 * on the stored value, then moves each one to its next item and reads the preference back. The
 * demo text sizes, colours, fonts and words card are checked against those new values.
 */
package com.alvifen.quranemajeedapp.org.alkitaab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.alkitaab.activities.AboutActivity;
import com.alvifen.quranemajeedapp.org.alkitaab.activities.SettingsActivity;
import com.alvifen.quranemajeedapp.org.alkitaab.data.PreferenceUtil;
import com.alvifen.quranemajeedapp.org.alkitaab.data.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private SettingsActivity open() {
        SettingsActivity activity = TestUtil.start(SettingsActivity.class, null);
        // Running the main looper lets work posted during setup finish before the test reads any
        // views.
        TestUtil.idle();
        return activity;
    }

    private void select(Activity activity, int spinnerId, String item) {
        Spinner spinner = (Spinner) activity.findViewById(spinnerId);
        // Every position whose label equals the item gets selected. If nothing matches, nothing
        // changes, and the failure shows up in the caller's later assertions.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(item)) {
                spinner.setSelection(i);
            }
        }
        TestUtil.idle();
    }

    private float textSize(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getTextSize();
    }

    private int textColor(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void spinnersShowAndStoreChoices() throws Exception {
        PreferenceUtil.setArabicTextFontSize(context, 30);
        PreferenceUtil.setLayout(context, Settings.Layout.SLIDER);
        PreferenceUtil.setWordsStyle(context, Settings.WordsStyle.SEPARATE);
        // LinkedHashMap keeps insertion order, so the spinners are changed in a fixed sequence.
        Map<Integer, Callable<String>> stored = new LinkedHashMap<>();
        // Font sizes are stored as numbers, so they are turned into strings to compare with the
        // spinner's string items.
        stored.put(R.id.arabic_font_size_spinner, () -> "" + PreferenceUtil.getArabicTextFontSize(context));
        stored.put(R.id.urdu_font_size_spinner, () -> "" + PreferenceUtil.getUrduTextFontSize(context));
        stored.put(R.id.view_mode_spinner, () -> PreferenceUtil.getViewMode(context));
        stored.put(R.id.layout_spinner, () -> PreferenceUtil.getLayout(context));
        stored.put(R.id.arabic_font_spinner, () -> PreferenceUtil.getArabicFont(context));
        stored.put(R.id.urdu_font_spinner, () -> PreferenceUtil.getUrduFont(context));
        stored.put(R.id.screen_options_spinner, () -> PreferenceUtil.getScreenOnOption(context));
        stored.put(R.id.auto_save_search_spinner, () -> PreferenceUtil.getAutoSaveSearch(context));
        stored.put(R.id.arabic_text_color_spinner, () -> PreferenceUtil.getArabicTextColor(context));
        stored.put(R.id.urdu_text_color_spinner, () -> PreferenceUtil.getUrduTextColor(context));
        stored.put(R.id.show_words_spinner, () -> PreferenceUtil.getShowWords(context));
        stored.put(R.id.ruku_info_spinner, () -> PreferenceUtil.getShowRukuInfo(context));
        stored.put(R.id.words_color_spinner, () -> PreferenceUtil.getWordsColor(context));
        stored.put(R.id.words_style_spinner, () -> PreferenceUtil.getWordsStyle(context));
        stored.put(R.id.theme_spinner, () -> PreferenceUtil.getTheme(context));
        stored.put(R.id.auto_save_spinner, () -> PreferenceUtil.getAutoSave(context));

        SettingsActivity activity = open();
        assertEquals("30", ((Spinner) activity.findViewById(R.id.arabic_font_size_spinner)).getSelectedItem());
        assertEquals(30f, textSize(activity, R.id.text_demo), 0.01);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.words_demo).getVisibility());
        // The preset SEPARATE words style puts the demo words on separate lines, which shows up as
        // a newline.
        assertTrue(((TextView) activity.findViewById(R.id.words_demo)).getText().toString().contains("\n"));
        for (Map.Entry<Integer, Callable<String>> spinner : stored.entrySet()) {
            assertEquals(spinner.getValue().call(), ((Spinner) activity.findViewById(spinner.getKey())).getSelectedItem());
        }

        // Every spinner but the theme (which restarts the screen) stores a new choice.
        for (Map.Entry<Integer, Callable<String>> spinner : stored.entrySet()) {
            // Picking a theme finishes and restarts the screen, so the theme spinner is left out
            // of this loop.
            if (spinner.getKey() != R.id.theme_spinner) {
                Spinner view = (Spinner) activity.findViewById(spinner.getKey());
                // Takes the next item and wraps to position 0 after the last one. For example,
                // Arabic size "30" moves to "31", which is the size the demo checks below.
                String item = (String) view.getItemAtPosition((view.getSelectedItemPosition() + 1) % view.getCount());
                select(activity, spinner.getKey(), item);
                assertEquals(item, spinner.getValue().call());
            }
        }
        assertEquals(31f, textSize(activity, R.id.text_demo), 0.01);
        // The Urdu size moves from its default of 20 to the next item, 21.
        assertEquals(21f, textSize(activity, R.id.urdu_text_demo), 0.01);
        assertEquals(ContextCompat.getColor(context, R.color.colorPrimary_black), textColor(activity, R.id.text_demo));
        // The advanced show-words choice hides the whole words card.
        assertEquals(View.GONE, activity.findViewById(R.id.card_words).getVisibility());

        assertEquals(Settings.ArabicFont.ALQALAM.getFont(context), ((TextView) activity.findViewById(R.id.text_demo)).getTypeface());
        assertEquals(Settings.UrduFont.getSelectedFont(context), ((TextView) activity.findViewById(R.id.urdu_text_demo)).getTypeface());

        // With words in the text colours, the words demo takes the Arabic and Urdu colours.
        select(activity, R.id.arabic_text_color_spinner, "Green");
        select(activity, R.id.urdu_text_color_spinner, "Blue");
        assertEquals(ContextCompat.getColor(context, R.color.green), textColor(activity, R.id.text_demo));
        assertEquals(ContextCompat.getColor(context, R.color.blue), textColor(activity, R.id.urdu_text_demo));
        select(activity, R.id.show_words_spinner, Settings.ShowHide.SHOW);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_words).getVisibility());
        Spanned words = (Spanned) ((TextView) activity.findViewById(R.id.words_demo)).getText();
        // Once shown again, the words demo has no newline, because the words-style spinner has
        // moved off SEPARATE. Its first character takes the green Arabic colour.
        assertFalse(words.toString().contains("\n"));
        assertEquals(ContextCompat.getColor(context, R.color.green), words.getSpans(0, 1, ForegroundColorSpan.class)[0].getForegroundColor());
    }

    @Test
    public void themeChangeRestartsInNewTheme() {
        SettingsActivity activity = open();
        // The light theme's navigation bar colour is kept so the test can show that the restart
        // changes it.
        int lightColor = activity.getWindow().getNavigationBarColor();
        select(activity, R.id.theme_spinner, "Dark");
        // Choosing Dark finishes this screen and requests a new SettingsActivity. startNext
        // creates it, so the new theme applies from creation.
        assertTrue(activity.isFinishing());
        Activity restarted = TestUtil.startNext(activity);
        assertTrue(restarted instanceof SettingsActivity);
        assertEquals(ContextCompat.getColor(context, R.color.colorPrimary_black), restarted.getWindow().getNavigationBarColor());
        assertFalse(lightColor == restarted.getWindow().getNavigationBarColor());
        assertEquals(R.style.AppTheme_Dark, (int) shadowOf(restarted).callGetThemeResId());
        // The dark theme's dialogs take their own style.
        select(restarted, R.id.auto_save_spinner, Settings.EnableDisable.DISABLED);
        assertTrue(TestUtil.dialog().isShowing());
    }

    @Test
    public void autoSaveNoteShowsOnlyOnSwitchToDisabled() {
        SettingsActivity activity = open();
        // Opening the screen shows no dialog, because the note appears only when the spinner moves
        // to DISABLED.
        assertNull(ShadowDialog.getLatestDialog());
        select(activity, R.id.auto_save_spinner, Settings.EnableDisable.DISABLED);
        assertTrue(TestUtil.dialog().isShowing());

        ShadowDialog.reset();
        // With DISABLED already stored, reopening the screen does not show the note again.
        open();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void nastaleeqNoteShowsOnSwitch() {
        SettingsActivity activity = open();
        // Choosing Nastaleeq shows a note and also stores the choice.
        select(activity, R.id.urdu_font_spinner, "Nastaleeq");
        assertTrue(TestUtil.dialog().isShowing());
        assertTrue(Settings.UrduFont.isNastaleeqFont(context));
    }

    @Test
    public void aboutShowsAppOrAuthorText() {
        // The Urdu size stored before start is applied to the about text: 24.
        PreferenceUtil.setUrduTextFontSize(context, 24);
        AboutActivity about = TestUtil.start(AboutActivity.class, null);
        TextView text = (TextView) about.findViewById(R.id.about_text);
        assertEquals("App Introduction", about.getSupportActionBar().getTitle());
        assertTrue(text.getText().toString().endsWith("احمد کریم"));
        assertEquals(24f, text.getTextSize(), 0.01);

        // The authorIntro extra switches both the title and the text to the tafseer introduction.
        AboutActivity author = TestUtil.start(AboutActivity.class, new Intent(context, AboutActivity.class).putExtra("authorIntro", "authorIntro"));
        assertEquals("Tafseer Introduction", author.getSupportActionBar().getTitle());
        assertTrue(((TextView) author.findViewById(R.id.about_text)).getText().toString().startsWith("تفسیر الکتاب"));
    }
}
