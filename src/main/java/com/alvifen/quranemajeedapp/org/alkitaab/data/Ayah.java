package com.alvifen.quranemajeedapp.org.alkitaab.data;

import android.database.Cursor;

/**
 * One ayah as TextService reads it: the Arabic text, its Urdu translation and tafseer (both may
 * hold HTML), its words as "arabic : urdu | arabic : urdu", and where it stands in the parah
 * and its rukus.
 */
public class Ayah {

    private final Integer surahNumber;
    private final Integer ayahNumber;
    private final String surahName;
    private final String arabicText;
    private final String translation;
    private final String tafseer;
    private final String words;
    private final Integer parahNumber;
    private final Integer rukuParahNumber;
    private final Integer rukuSurahNumber;

    Ayah(Cursor cursor) {
        surahNumber = cursor.getInt(cursor.getColumnIndexOrThrow("surah_number"));
        ayahNumber = cursor.getInt(cursor.getColumnIndexOrThrow("ayah_number"));
        surahName = cursor.getString(cursor.getColumnIndexOrThrow("name_arabic"));
        arabicText = cursor.getString(cursor.getColumnIndexOrThrow("arabic"));
        translation = cursor.getString(cursor.getColumnIndexOrThrow("translation"));
        tafseer = cursor.getString(cursor.getColumnIndexOrThrow("tafseer"));
        words = cursor.getString(cursor.getColumnIndexOrThrow("words"));
        parahNumber = cursor.getInt(cursor.getColumnIndexOrThrow("parah_number"));
        rukuParahNumber = cursor.getInt(cursor.getColumnIndexOrThrow("ruku_parah_number"));
        rukuSurahNumber = cursor.getInt(cursor.getColumnIndexOrThrow("ruku_surah_number"));
    }

    public Integer getSurahNumber() {
        return surahNumber;
    }

    public Integer getAyahNumber() {
        return ayahNumber;
    }

    public String getSurahName() {
        return surahName;
    }

    /**
     * The Arabic text closed by its ayah number, as it is shared and shown.
     */
    public String getAyahTextForShare() {
        return arabicText + " (" + ayahNumber + ")";
    }

    public String getTranslation() {
        return translation;
    }

    /**
     * The translation as plain text, without its HTML tags.
     */
    public String getSimpleTranslation() {
        return translation.replaceAll("<[^>]*>", "");
    }

    public String getTranslationForShare() {
        return getSimpleTranslation() + " (" + ayahNumber + ")";
    }

    /**
     * Null or empty for an ayah without tafseer.
     */
    public String getTafseer() {
        return tafseer;
    }

    public String getWords() {
        return words;
    }

    public String getRukuInfo() {
        return Util.getFormattedRukuInfo(surahNumber, ayahNumber, surahName, parahNumber, rukuParahNumber, rukuSurahNumber);
    }
}
