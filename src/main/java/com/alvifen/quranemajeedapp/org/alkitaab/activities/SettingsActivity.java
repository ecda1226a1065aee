/*
 * Shows the app's settings screen and saves each choice as soon as it is picked. Each of sixteen
 * spinners is filled from an option list, preselected from the stored preference, and wired to
 * this activity as its one selection listener. onItemSelected dispatches on the spinner's view id,
 * writes the chosen string through PreferenceUtil, and for fonts, sizes and colors updates the
 * demo text views at once so the effect is visible. A theme change restarts the activity so that
 * onCreate reapplies the theme. Two choices, turning auto-save off and switching to the
 * "Nastaleeq" Urdu font, first show an informational dialog.
 */
package com.alvifen.quranemajeedapp.org.alkitaab.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.alkitaab.R;
import com.alvifen.quranemajeedapp.org.alkitaab.data.PreferenceUtil;
import com.alvifen.quranemajeedapp.org.alkitaab.data.Settings;
import com.alvifen.quranemajeedapp.org.alkitaab.data.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the shared OnItemSelectedListener for every spinner on the screen, so any new spinner
 * needs its own case in onItemSelected keyed by its view id.
 */
public class SettingsActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Held so that anonymous listeners and the PreferenceUtil/Settings calls can refer to the
     * activity without a qualified this.
     */
    private final Context context = this;

    /**
     * Backing lists for the spinner adapters, one per spinner. The initializers append to them
     * with add/addAll and never clear them, so each initializer must run only once per instance or
     * the options would appear twice.
     */
    private final List<String> arabicfonts = new ArrayList<>();
    private final List<String> urdufonts = new ArrayList<>();
    private final List<String> arabicfontSizes = new ArrayList<>();
    private final List<String> urdufontSizes = new ArrayList<>();
    private final List<String> viewModes = new ArrayList<>();
    private final List<String> layouts = new ArrayList<>();
    private final List<String> themes = new ArrayList<>();
    private final List<String> screenOnOptions = new ArrayList<>();
    private final List<String> autoSaveOptions = new ArrayList<>();
    private final List<String> autoSaveSearchOptions = new ArrayList<>();
    private final List<String> arabicColors = new ArrayList<>();
    private final List<String> urduColors = new ArrayList<>();
    private final List<String> wordByWordOptions = new ArrayList<>();
    private final List<String> rukuInfoOptions= new ArrayList<>();
    private final List<String> wordsColorOptions = new ArrayList<>();
    private final List<String> wordsStyleOptions = new ArrayList<>();

    /**
     * Card holding the word-by-word demo, shown or hidden together with wordByWordDemo when the
     * show-words option changes.
     */
    private CardView wordsCard;
    /**
     * Live previews that onItemSelected restyles whenever a font, size or color preference is
     * saved.
     */
    private TextView textDemoArabic, textDemoUrdu, wordByWordDemo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be applied before setContentView so that the inflated views pick it up.
        // This is also why a theme change restarts the activity instead of restyling it in place.
        Util.setupTheme(context, getWindow(), false);
        setContentView(R.layout.activity_settings);

        loadToolbar();

        textDemoArabic = findViewById(R.id.text_demo);
        textDemoUrdu = findViewById(R.id.urdu_text_demo);
        wordByWordDemo = findViewById(R.id.words_demo);
        wordsCard = findViewById(R.id.card_words);

        // Text colors are not set on the demo views here; they are applied later in the color
        // cases of onItemSelected.
        textDemoArabic.setTypeface(Settings.ArabicFont.getSelectedFont(context));
        textDemoUrdu.setTypeface(Settings.UrduFont.getSelectedFont(context));
        textDemoArabic.setTextSize(PreferenceUtil.getArabicTextFontSize(context));
        // Read once and applied to both the Urdu demo and the word-by-word demo, which always
        // share the Urdu size.
        int urduFontSize = PreferenceUtil.getUrduTextFontSize(context);
        textDemoUrdu.setTextSize(urduFontSize);
        wordByWordDemo.setTextSize(urduFontSize);

        // Runs before the spinners are set up, so the demo reflects the stored show-words setting
        // from the start.
        showWordByWordDemo();

        // Each initializer registers the listener before setting the adapter and selection. When
        // the spinner first lays out, Spinner reports its initial selection to onItemSelected,
        // which then re-saves the stored value and applies it to the demos.
        initializeFontSpinner();
        initializeArabicFontSizeSpinner();
        initializeUrduFontSizeSpinner();
        initializeViewModeSpinner();
        initializeLayoutSpinner();
        initializeThemeSpinner();
        initializeUrduFontSpinner();
        initializeKeepScreenOnSpinner();
        initializeAutoSaveSpinner();
        initializeAutoSaveSearchSpinner();
        initializeArabicColorSpinner();
        initializeUrduColorSpinner();
        initializeWordOptionsSpinner();
        initializeRukuInfoSpinner();
        initializeWordsColorOptionsSpinner();
        initializeWordsStyleOptionsSpinner();
    }

    /**
     * Fills the word-by-word demo with a fixed sample line through Util.showWordByWordTranslation,
     * but only while the show-words preference is on. Otherwise the view is left untouched, so
     * callers that hide it stay in control of its visibility.
     */
    private void showWordByWordDemo() {
        if(Settings.ShowHide.showWords(context)) {
            Util.showWordByWordTranslation(context, wordByWordDemo, "\u0627\u0644\u0652\u062d\u064e\u0645\u0652\u062f\u064f : \u062a\u0645\u0627\u0645 \u062a\u0639\u0631\u06cc\u0641\u06cc\u06ba   |  \u0644\u0650\u0644\u0651\u0670\u06c1\u0650 : \u0627\u0644\u0644\u06c1 \u06a9\u06d2 \u0644\u06cc\u06d2   |  \u0631\u064e\u0628\u0650\u0651 : \u0631\u0628   |  \u0627\u0644\u0652\u0639\u064e\u0627\u0644\u064e\u0645\u0650\u064a\u0646\u064e : \u062a\u0645\u0627\u0645 \u062c\u06c1\u0627\u0646");
        }
    }

    /**
     * Installs the layout's toolbar as the action bar with a fixed title and an up arrow.
     * getSupportActionBar can return null, so the title and arrow are set only when it is present.
     */
    private void loadToolbar() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Settings");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Offers sizes 12 to 60 inclusive as decimal strings, 49 entries, so that list index equals
     * size minus 12.
     */
    private void initializeArabicFontSizeSpinner() {
        final Spinner fontSizeSpinner = findViewById(R.id.arabic_font_size_spinner);
        fontSizeSpinner.setOnItemSelectedListener(this);

        for(int i=12; i<=60; i++) {
            arabicfontSizes.add(""+i);
        }
        ArrayAdapter<String> fontSizeDataAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, arabicfontSizes);
        fontSizeDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fontSizeSpinner.setAdapter(fontSizeDataAdapter);

        // Maps the stored size back to an index by subtracting the list's first value. For
        // example, a stored 24 selects index 12, whose item is "24". A stored size outside 12..60
        // has no matching entry.
        fontSizeSpinner.setSelection(PreferenceUtil.getArabicTextFontSize(context)-12);
    }

    /**
     * Same 12 to 60 list and size-minus-12 index mapping as the Arabic size spinner, backed by its
     * own list.
     */
    private void initializeUrduFontSizeSpinner() {
        final Spinner fontSizeSpinner = findViewById(R.id.urdu_font_size_spinner);
        fontSizeSpinner.setOnItemSelectedListener(this);

        for(int i=12; i<=60; i++) {
            urdufontSizes.add(""+i);
        }
        ArrayAdapter<String> fontSizeDataAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, urdufontSizes);
        fontSizeDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fontSizeSpinner.setAdapter(fontSizeDataAdapter);

        fontSizeSpinner.setSelection(PreferenceUtil.getUrduTextFontSize(context)-12);
    }

    /**
     * This and the following list-based initializers preselect by indexOf on the stored string.
     * The stored value must therefore equal one of the option strings exactly, or indexOf returns
     * -1.
     */
    private void initializeViewModeSpinner() {
        final Spinner viewModeSpinner = findViewById(R.id.view_mode_spinner);
        viewModeSpinner.setOnItemSelectedListener(this);

        viewModes.addAll(Settings.ViewMode.getOptions());
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item, viewModes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        viewModeSpinner.setAdapter(adapter);

        viewModeSpinner.setSelection(viewModes.indexOf(PreferenceUtil.getViewMode(context)));
    }

    private void initializeLayoutSpinner() {
        final Spinner layoutSpinner = findViewById(R.id.layout_spinner);
        layoutSpinner.setOnItemSelectedListener(this);

        layouts.addAll(Settings.Layout.getOptions());
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item, layouts);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        layoutSpinner.setAdapter(adapter);

        layoutSpinner.setSelection(layouts.indexOf(PreferenceUtil.getLayout(context)));
    }

    private void initializeFontSpinner() {
        final Spinner fontSpinner = findViewById(R.id.arabic_font_spinner);
        fontSpinner.setOnItemSelectedListener(this);

        arabicfonts.addAll(Settings.ArabicFont.getOptions());

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, arabicfonts);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fontSpinner.setAdapter(dataAdapter);

        fontSpinner.setSelection(arabicfonts.indexOf(PreferenceUtil.getArabicFont(context)));
    }

    private void initializeUrduFontSpinner() {
        final Spinner fontSpinner = findViewById(R.id.urdu_font_spinner);
        fontSpinner.setOnItemSelectedListener(this);

        urdufonts.addAll(Settings.UrduFont.getOptions());

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, urdufonts);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fontSpinner.setAdapter(dataAdapter);

        fontSpinner.setSelection(urdufonts.indexOf(PreferenceUtil.getUrduFont(context)));
    }

    /**
     * The keep-screen-on, auto-save and auto-save-search spinners all use the EnableDisable
     * options, each with its own list, so their stored values are the same option strings.
     */
    private void initializeKeepScreenOnSpinner() {
        final Spinner screenOnSpinner = findViewById(R.id.screen_options_spinner);
        screenOnSpinner.setOnItemSelectedListener(this);

        screenOnOptions.addAll(Settings.EnableDisable.getOptions());

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, screenOnOptions);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        screenOnSpinner.setAdapter(dataAdapter);

        screenOnSpinner.setSelection(screenOnOptions.indexOf(PreferenceUtil.getScreenOnOption(context)));
    }

    /**
     * The Arabic and Urdu color spinners both use the TextColor options but keep separate lists
     * and separate stored preferences.
     */
    private void initializeArabicColorSpinner() {
        final Spinner arabicColorSpinner = findViewById(R.id.arabic_text_color_spinner);
        arabicColorSpinner.setOnItemSelectedListener(this);

        arabicColors.addAll(Settings.TextColor.getOptions());

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, arabicColors);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        arabicColorSpinner.setAdapter(dataAdapter);

        arabicColorSpinner.setSelection(arabicColors.indexOf(PreferenceUtil.getArabicTextColor(context)));
    }

    private void initializeUrduColorSpinner() {
        final Spinner urduColorSpinner = findViewById(R.id.urdu_text_color_spinner);
        urduColorSpinner.setOnItemSelectedListener(this);

        urduColors.addAll(Settings.TextColor.getOptions());

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, urduColors);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        urduColorSpinner.setAdapter(dataAdapter);

        urduColorSpinner.setSelection(urduColors.indexOf(PreferenceUtil.getUrduTextColor(context)));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private void initializeThemeSpinner() {
        final Spinner themeSpinner = findViewById(R.id.theme_spinner);
        themeSpinner.setOnItemSelectedListener(this);

        themes.addAll(Settings.Theme.getOptions());

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, themes);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        themeSpinner.setAdapter(dataAdapter);

        themeSpinner.setSelection(themes.indexOf(PreferenceUtil.getTheme(context)));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void initializeAutoSaveSpinner() {
        final Spinner autoSaveSpinner = findViewById(R.id.auto_save_spinner);
        autoSaveSpinner.setOnItemSelectedListener(this);

        autoSaveOptions.addAll(Settings.EnableDisable.getOptions());

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, autoSaveOptions);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        autoSaveSpinner.setAdapter(dataAdapter);

        autoSaveSpinner.setSelection(autoSaveOptions.indexOf(PreferenceUtil.getAutoSave(context)));
    }

    private void initializeAutoSaveSearchSpinner() {
        final Spinner autoSaveSearchSpinner = findViewById(R.id.auto_save_search_spinner);
        autoSaveSearchSpinner.setOnItemSelectedListener(this);

        autoSaveSearchOptions.addAll(Settings.EnableDisable.getOptions());

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, autoSaveSearchOptions);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        autoSaveSearchSpinner.setAdapter(dataAdapter);

        autoSaveSearchSpinner.setSelection(autoSaveSearchOptions.indexOf(PreferenceUtil.getAutoSaveSearch(context)));
    }


    /**
     * The show-words and ruku-info spinners both use the ShowHide options. Only show-words also
     * drives the visibility of the word-by-word demo.
     */
    private void initializeWordOptionsSpinner() {
        final Spinner showWordsSpinner = findViewById(R.id.show_words_spinner);
        showWordsSpinner.setOnItemSelectedListener(this);

        wordByWordOptions.addAll(Settings.ShowHide.getOptions());

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, wordByWordOptions);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        showWordsSpinner.setAdapter(dataAdapter);

        showWordsSpinner.setSelection(wordByWordOptions.indexOf(PreferenceUtil.getShowWords(context)));
    }

    private void initializeWordsColorOptionsSpinner() {
        final Spinner wordsColorSpinner = findViewById(R.id.words_color_spinner);
        wordsColorSpinner.setOnItemSelectedListener(this);

        wordsColorOptions.addAll(Settings.WordsColor.getOptions());

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, wordsColorOptions);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        wordsColorSpinner.setAdapter(dataAdapter);

        wordsColorSpinner.setSelection(wordsColorOptions.indexOf(PreferenceUtil.getWordsColor(context)));
    }

    private void initializeWordsStyleOptionsSpinner() {
        final Spinner wordsStyleSpinner = findViewById(R.id.words_style_spinner);
        wordsStyleSpinner.setOnItemSelectedListener(this);

        wordsStyleOptions.addAll(Settings.WordsStyle.getOptions());

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, wordsStyleOptions);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        wordsStyleSpinner.setAdapter(dataAdapter);

        wordsStyleSpinner.setSelection(wordsStyleOptions.indexOf(PreferenceUtil.getWordsStyle(context)));
    }

    private void initializeRukuInfoSpinner() {
        final Spinner rukuInfoSpinner = findViewById(R.id.ruku_info_spinner);
        rukuInfoSpinner.setOnItemSelectedListener(this);

        rukuInfoOptions.addAll(Settings.ShowHide.getOptions());

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, rukuInfoOptions);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        rukuInfoSpinner.setAdapter(dataAdapter);

        rukuInfoSpinner.setSelection(rukuInfoOptions.indexOf(PreferenceUtil.getShowRukuInfo(context)));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        String item = parent.getItemAtPosition(position).toString();

        // Dispatches on the spinner's view id. Ids with no case fall to the empty default and
        // store nothing.
        switch (parent.getId()) {

			case R.id.auto_save_spinner:

                // The dialog appears only on a change from enabled to disabled. The check reads
                // the old preference before setAutoSave below overwrites it, and re-selecting
                // DISABLED while it is already off shows nothing.
                if(Settings.EnableDisable.autoSaveEnabled(context) && Settings.EnableDisable.DISABLED.equals(item)) {

                    // Util.getAlertDialog supplies the builder, and create is used instead of show
                    // so the neutral button can be added first.
                    AlertDialog alertDialog = Util.getAlertDialog(context).create();

                    alertDialog.setMessage("\u0627\u0633 \u0622\u067e\u0634\u0646 \u06a9\u06d2 \u0688\u0633 \u0627\u06cc\u0628\u0644 \u06a9\u0631\u0646\u06d2 \u06a9\u06cc \u0635\u0648\u0631\u062a \u0645\u06cc\u06ba \u0622\u06cc\u062a \u06a9\u06d2 \u0645\u06cc\u0646\u06cc\u0648 \u0645\u06cc\u06ba \u0622\u067e \u06a9\u0648 Mark Last Read \u06a9\u06d2 \u0646\u0627\u0645 \u0633\u06d2 \u0627\u06cc\u06a9 \u0627\u0636\u0627\u0641\u06cc \u0622\u067e\u0634\u0646 \u0646\u0638\u0631 \u0622\u0626\u06d2 \u06af\u0627 \u062c\u0633 \u06a9\u0648 \u0633\u0644\u06cc\u06a9\u0679 \u06a9\u0631 \u06a9\u06d2 \u0622\u067e \u062e\u0648\u062f \u06a9\u0633\u06cc \u0628\u06be\u06cc \u0622\u06cc\u062a \u06a9\u0648 Last Read \u0645\u0627\u0631\u06a9 \u06a9\u0631 \u0633\u06a9\u062a\u06d2 \u06c1\u06cc\u06ba \u0627\u0648\u0631 \u06c1\u0648\u0645 \u0633\u06a9\u0631\u06cc\u0646 \u0633\u06d2 Open Last Read \u0633\u0644\u06cc\u06a9\u0679 \u06a9\u0631\u0646\u06d2 \u0633\u06d2 \u0622\u067e \u0627\u0633\u06cc \u0622\u06cc\u062a \u067e\u0631 \u0648\u0627\u067e\u0633 \u062c\u0627 \u0633\u06a9\u062a\u06d2 \u06c1\u06cc\u06ba\u06d4");
                    alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // The message TextView exists only once the dialog is shown, so its font, size
                    // and centring are applied after show. The getWindow null check guards that
                    // lookup.
                    alertDialog.show();

                    if (alertDialog.getWindow() != null) {
                        TextView textView = alertDialog.getWindow().findViewById(android.R.id.message);
                        // The font applied is the Urdu font stored at this moment, and setAutoSave
                        // does not change it.
                        textView.setTypeface(Settings.UrduFont.getSelectedFont(context));
                        textView.setTextSize(PreferenceUtil.getUrduTextFontSize(context));
                        textView.setGravity(Gravity.CENTER);
                    }
                }

                // The new value is saved whether or not the dialog appeared. The dialog only
                // informs the user and cannot cancel the change.
                PreferenceUtil.setAutoSave(context, item);
				break;

            case R.id.auto_save_search_spinner:
                PreferenceUtil.setAutoSaveSearch(context, item);
                break;

			case R.id.screen_options_spinner:
				PreferenceUtil.setScreenOnOption(context, item);
				break;

            // Reads the theme before and after saving so the restart happens only on a real
            // change. The initial selection callback re-saves the same theme, and restarting on it
            // would recreate the activity over and over.
            case R.id.theme_spinner:

                String initialTheme = PreferenceUtil.getTheme(context);

                PreferenceUtil.setTheme(context, item);

                if(!PreferenceUtil.getTheme(context).equals(initialTheme)) {
                    // Reuses the launching intent, then finishes and restarts this screen so
                    // onCreate runs Util.setupTheme with the new theme.
                    Intent intent = getIntent();
                    finish();
                    startActivity(intent);
                }
                break;

            case R.id.layout_spinner:
                PreferenceUtil.setLayout(context, item);
                break;

            case R.id.view_mode_spinner:
                PreferenceUtil.setViewMode(context, item);
                break;

            // The save comes first, so showWords reads the new value. In both branches the demo
            // view is first set GONE, and when words are shown showWordByWordDemo then refills it
            // inside the now-visible card.
            case R.id.show_words_spinner:

                PreferenceUtil.setShowWords(context, item);
                if(!Settings.ShowHide.showWords(context)) {
                    wordByWordDemo.setVisibility(View.GONE);
                    wordsCard.setVisibility(View.GONE);
                }else {
                    wordByWordDemo.setVisibility(View.GONE);
                    wordsCard.setVisibility(View.VISIBLE);
                    showWordByWordDemo();
                }
                break;

            case R.id.ruku_info_spinner:
                PreferenceUtil.setShowRukuInfo(context, item);
                break;

            // Saving the words color or style only changes how the sample line renders, so the
            // demo is rebuilt through showWordByWordDemo.
            case R.id.words_color_spinner:
                PreferenceUtil.setWordsColor(context, item);
                showWordByWordDemo();
                break;

            case R.id.words_style_spinner:
                PreferenceUtil.setWordsStyle(context, item);
                showWordByWordDemo();
                break;

            // parseInt always succeeds here, because this spinner's items come only from the
            // 12..60 loop. The size is read back from PreferenceUtil so the demo shows exactly
            // what was stored.
            case R.id.arabic_font_size_spinner:
                PreferenceUtil.setArabicTextFontSize(context, Integer.parseInt(item));
                textDemoArabic.setTextSize(PreferenceUtil.getArabicTextFontSize(context));
                break;

            case R.id.arabic_font_spinner:
                PreferenceUtil.setArabicFont(context, item);
                textDemoArabic.setTypeface(Settings.ArabicFont.getSelectedFont(context));
                break;

            // Colors the Arabic demo from the stored choice, then redraws the word-by-word demo,
            // which is rendered through Util from the current settings.
            case R.id.arabic_text_color_spinner:
                PreferenceUtil.setArabicTextColor(context, item);
                textDemoArabic.setTextColor(Settings.TextColor.getSelectedArabicTextColor(context));
                showWordByWordDemo();
                break;

            // The new Urdu size applies to both the Urdu demo and the word-by-word demo, matching
            // how onCreate sizes them.
            case R.id.urdu_font_size_spinner:
                PreferenceUtil.setUrduTextFontSize(context, Integer.parseInt(item));
                int urduFontSize = PreferenceUtil.getUrduTextFontSize(context);
                textDemoUrdu.setTextSize(urduFontSize);
                wordByWordDemo.setTextSize(urduFontSize);
                break;

            case R.id.urdu_font_spinner:

                // Warns only when the stored font is not already Nastaleeq and the chosen item is
                // exactly "Nastaleeq". The initial selection callback for an already-stored
                // Nastaleeq therefore shows no dialog.
                if(!Settings.UrduFont.isNastaleeqFont(context) && item.equals("Nastaleeq") ) {

                    AlertDialog alertDialog = Util.getAlertDialog(context).create();

                    alertDialog.setMessage("\u0646\u0648\u0679: \u0646\u0633\u062a\u0639\u0644\u06cc\u0642 \u0627\u0631\u062f\u0648 \u0641\u0648\u0646\u0679 \u0628\u06be\u0627\u0631\u06cc \u06c1\u06d2 \u0627\u0648\u0631 \u0635\u062d\u06cc\u062d \u0686\u0644\u0646\u06d2 \u06a9\u06d2 \u0644\u0626\u06d2 \u0632\u06cc\u0627\u062f\u06c1 \u0645\u06cc\u0645\u0648\u0631\u06cc (\u0631\u06cc\u0645) \u0627\u0648\u0631 \u06af\u0631\u0627\u0641\u06a9 \u067e\u0627\u0648\u0631 \u0644\u06cc\u062a\u0627 \u06c1\u06d2\u06d4 \u0627\u06af\u0631 \u06cc\u06c1 \u0641\u0648\u0646\u0679 \u0627\u0653\u067e \u06a9\u06d2 \u0645\u0648\u0628\u0627\u0626\u0644 \u067e\u06c1 \u0631\u06a9 \u0631\u06a9 \u06a9\u06d2 \u0686\u0644\u06d2 \u0627\u0648\u0631 \u0627\u06cc\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 \u0627\u0653\u06c1\u0633\u062a\u06c1 \u06cc\u0627 \u06a9\u0631\u06cc\u0634 \u06c1\u0648 \u062a\u0648 \u0628\u0631\u0627\u0626\u06d2 \u06a9\u0631\u0645 \u0627\u0653\u067e \u0645\u06c1\u0631 \u0646\u0633\u062a\u0639\u0644\u06cc\u0642 (Mehr) \u06cc\u0627 \u0627\u0631\u062f\u0648 \u0679\u0627\u0626\u067e \u0633\u06cc\u0679\u0646\u06af (TypeSetting) \u0641\u0648\u0646\u0679 \u06c1\u06cc \u0627\u0633\u062a\u0639\u0645\u0627\u0644 \u06a9\u0631\u06cc\u06ba \u062c\u0648 \u0627\u0646\u0634\u0627 \u0627\u0644\u0644\u06c1 \u06c1\u0631 \u0637\u0631\u062d \u06a9\u06d2 \u0645\u0648\u0628\u0627\u0626\u0644 \u067e\u06c1 \u0635\u062d\u06cc\u062d \u0686\u0644\u06d2 \u06af\u0627\u06d4");
                    alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();

                    if (alertDialog.getWindow() != null) {
                        TextView textView = alertDialog.getWindow().findViewById(android.R.id.message);
                        // setUrduFont has not run yet, so the message is drawn in the previously
                        // selected Urdu font rather than the one just chosen.
                        textView.setTypeface(Settings.UrduFont.getSelectedFont(context));
                        textView.setTextSize(PreferenceUtil.getUrduTextFontSize(context));
                        textView.setGravity(Gravity.CENTER);
                    }
                }

                // Saved after the dialog, as with auto-save, so the warning never blocks the
                // switch. The demo typeface is then taken from the saved preference.
                PreferenceUtil.setUrduFont(context, item);
                textDemoUrdu.setTypeface(Settings.UrduFont.getSelectedFont(context));
                break;

            // Colors the Urdu demo from the stored choice, then redraws the word-by-word demo so
            // it renders with the current settings.
            case R.id.urdu_text_color_spinner:
                PreferenceUtil.setUrduTextColor(context, item);
                textDemoUrdu.setTextColor(Settings.TextColor.getSelectedUrduTextColor(context));
                showWordByWordDemo();
                break;

            default:
                ;
        }
    }
}
