/*
 * Turns each Ayah into an ayah_item row for the reading list, the slider pages and the search
 * results. getView fills the ruku line, Arabic text, word-by-word line, translation and tafseer.
 * It shows or hides each one by reading the settings each time a row is bound, so a changed
 * setting takes effect on the next bind. The query, toolbar and window are fixed at construction
 * and shared by every row. setArabicStyle and setUrduStyle are package-level helpers that
 * MushafActivity also uses to style its single text.
 */
package com.alvifen.quranemajeedapp.org.alkitaab.activities;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.alkitaab.R;
import com.alvifen.quranemajeedapp.org.alkitaab.data.Ayah;
import com.alvifen.quranemajeedapp.org.alkitaab.data.PreferenceUtil;
import com.alvifen.quranemajeedapp.org.alkitaab.data.QueryDTO;
import com.alvifen.quranemajeedapp.org.alkitaab.data.Settings;
import com.alvifen.quranemajeedapp.org.alkitaab.data.TextUtil;
import com.alvifen.quranemajeedapp.org.alkitaab.data.Util;

import java.util.List;

/**
 * Shows each ayah as the reading screens and the search results do: its ruku line, Arabic text,
 * word-by-word line, translation and tafseer, each following its setting, with the words of the
 * search, if any, highlighted.
 */
public class AyahAdapter extends ArrayAdapter<Ayah> {

    /**
     * Null on the reading screens; TextUtil receives it with the translation and the tafseer so it
     * can mark the searched words.
     */
    private final QueryDTO queryDTO;
    /**
     * Passed with window to Util.showOptions on each tap of the Arabic text.
     */
    private final Toolbar toolbar;
    private final Window window;

    /**
     * With a toolbar, a tap on the Arabic text offers the ayah options; without one, the tap goes
     * to the list.
     */
    public AyahAdapter(Context context, List<Ayah> ayat, QueryDTO queryDTO, Toolbar toolbar, Window window) {
        super(context, R.layout.ayah_item, ayat);
        this.queryDTO = queryDTO;
        this.toolbar = toolbar;
        this.window = window;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Context context = getContext();
        // Reuses the row the list recycles, so the text, style and listener set below replace
        // those of the ayah shown in it before.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.ayah_item, parent, false);
        final Ayah ayah = getItem(position);

        TextView rukuText = view.findViewById(R.id.ruku_text);
        rukuText.setText(ayah.getRukuInfo());
        rukuText.setVisibility(Settings.ShowHide.showRukuInfo(context) ? View.VISIBLE : View.GONE);

        TextView arabicText = view.findViewById(R.id.arabic_text);
        // The Arabic text ends in its bracketed number, for example " (5)" for ayah 5.
        arabicText.setText(ayah.getAyahTextForShare());
        setArabicStyle(arabicText);
        // The toolbar is fixed for the adapter, so the rows of one list either all get this
        // listener or none do.
        if (toolbar != null) {
            arabicText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // ayah is captured when the row is bound, so binding the row again installs a
                    // new listener for its new ayah.
                    Util.showOptions(context, ayah.getSurahNumber(), ayah.getAyahNumber(), toolbar, window);
                }
            });
        }

        TextView wordsText = view.findViewById(R.id.words_text);
        if (Settings.ShowHide.showWords(context)) {
            Util.showWordByWordTranslation(context, wordsText, ayah.getWords());
        } else {
            wordsText.setVisibility(View.GONE);
        }

        TextView translationText = view.findViewById(R.id.translation_text);
        // On the reading screens queryDTO is null.
        TextUtil.setTranslation(context, queryDTO, ayah.getTranslation(), translationText);
        setUrduStyle(translationText);

        TextView tafseerText = view.findViewById(R.id.tafseer_text);
        // The tafseer is hidden when tafseer mode is off and also when this ayah has no tafseer,
        // so an empty block never shows.
        if (Settings.ViewMode.showTafseer(context) && !TextUtil.isEmpty(ayah.getTafseer())) {
            TextUtil.setTafseer(context, queryDTO, ayah.getTafseer(), tafseerText);
            setUrduStyle(tafseerText);
            // Set explicitly because a recycled row may still be GONE from an earlier ayah that
            // had no tafseer.
            tafseerText.setVisibility(View.VISIBLE);
        } else {
            tafseerText.setVisibility(View.GONE);
        }
        return view;
    }

    static void setArabicStyle(TextView textView) {
        Context context = textView.getContext();
        textView.setTypeface(Settings.ArabicFont.getSelectedFont(context));
        // The stored size defaults to 28; the Integer is unboxed to a float, which setTextSize
        // reads as sp.
        textView.setTextSize(PreferenceUtil.getArabicTextFontSize(context));
        textView.setTextColor(Settings.TextColor.getSelectedArabicTextColor(context));
    }

    /**
     * The Urdu font, size and colour, and the font's line spacing.
     */
    static void setUrduStyle(TextView textView) {
        Context context = textView.getContext();
        textView.setTypeface(Settings.UrduFont.getSelectedFont(context));
        textView.setTextSize(PreferenceUtil.getUrduTextFontSize(context));
        textView.setTextColor(Settings.TextColor.getSelectedUrduTextColor(context));
        if (Settings.UrduFont.applyLineSpacing(context)) {
            // Adds 1.1 px to each line's height and then multiplies it by 1.1.
            textView.setLineSpacing(1.1f, 1.1f);
        }
    }
}
