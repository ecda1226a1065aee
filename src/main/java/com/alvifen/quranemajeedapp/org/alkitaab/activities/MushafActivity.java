/*
 * Builds one string from every ayah of the surah, either the Arabic text or the plain translation.
 * Each ayah ends in its bracketed number, and the ayat are joined by spaces; the string is shown
 * in a single TextView. While building, it notes the character offset where the requested ayah
 * begins. After layout it maps that offset to a line and scrolls the container to the line's top.
 * Styling reuses the AyahAdapter helpers so the text matches the reading screens.
 */
package com.alvifen.quranemajeedapp.org.alkitaab.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Layout;
import android.view.MenuItem;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.alkitaab.R;
import com.alvifen.quranemajeedapp.org.alkitaab.data.Ayah;
import com.alvifen.quranemajeedapp.org.alkitaab.data.Settings;
import com.alvifen.quranemajeedapp.org.alkitaab.data.TextService;
import com.alvifen.quranemajeedapp.org.alkitaab.data.Util;
import com.alvifen.quranemajeedapp.org.alkitaab.models.SurahInfo;

/**
 * The whole surah as one continuous text, each ayah followed by its number: the Arabic, or the
 * translation, as the "type" extra (a Settings.Mushaf name) says. It opens at the ayah in the
 * "ayahNumber" extra.
 */
public class MushafActivity extends AppCompatActivity {

    private final Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setupTheme(context, getWindow(), true);
        setContentView(R.layout.activity_mushaf);
        setSupportActionBar(findViewById(R.id.tool_bar));

        TextService textService = new TextService();
        Integer surahNumber = Integer.parseInt(getIntent().getStringExtra("surahNumber"));
        Integer ayahNumber = Integer.parseInt(getIntent().getStringExtra("ayahNumber"));
        // valueOf throws for a name that is not a Settings.Mushaf constant. Every constant other
        // than ARABIC shows the translation.
        boolean arabic = Settings.Mushaf.valueOf(getIntent().getStringExtra("type")) == Settings.Mushaf.ARABIC;
        SurahInfo surahInfo = textService.getSurahInfoBySurah(context, surahNumber);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(surahInfo.getNameEnglish());
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        StringBuilder text = new StringBuilder();
        // Stays 0 if no ayah number matches, and then the view stays at the top.
        int ayahStart = 0;
        for (Ayah ayah : textService.getAyat(context, surahNumber, 1, surahInfo.getAyahCount())) {
            if (ayah.getAyahNumber().equals(ayahNumber)) {
                // Recorded before the append, so it points at the ayah's first character. For
                // example, if ayah 1 plus its space take 40 characters, ayah 2 starts at 40.
                ayahStart = text.length();
            }
            // getTranslationForShare strips the HTML tags, so the plain text matches the Arabic
            // case in form.
            text.append(arabic ? ayah.getAyahTextForShare() : ayah.getTranslationForShare()).append(" ");
        }

        final TextView mushafText = findViewById(R.id.mushaf_text);
        // trim drops the space after the last ayah; every recorded offset lies before it.
        mushafText.setText(text.toString().trim());
        if (arabic) {
            AyahAdapter.setArabicStyle(mushafText);
        } else {
            AyahAdapter.setUrduStyle(mushafText);
        }

        // Scrolls to the line of the given ayah once the text has been laid out.
        final int offset = ayahStart;
        // post defers the scroll until the view has been laid out; if there is still no Layout,
        // the scroll is skipped.
        mushafText.post(new Runnable() {
            public void run() {
                Layout layout = mushafText.getLayout();
                if (layout != null) {
                    // The top of the line, in pixels, becomes the vertical scroll of
                    // mushaf_scroll; x stays 0.
                    findViewById(R.id.mushaf_scroll).scrollTo(0, layout.getLineTop(layout.getLineForOffset(offset)));
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
