/*
 * Reads the Quran text from a database file built once from an asset script. An SQLiteOpenHelper
 * creates quran.db on first open, and each lookup opens a helper, runs a raw query and closes both
 * the cursor and the helper. All ayah lookups go through the private getAyat(where, args), which
 * joins each ayah to its surah's Arabic name, sorts by surah and ayah, and wraps each row in an
 * Ayah. The range, single-ayah, share text and search methods each build a WHERE clause with ?
 * placeholders for it. Search turns a QueryDTO into LIKE conditions on the arabic, tafseer or
 * translation column.
 */
package com.alvifen.quranemajeedapp.org.alkitaab.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alvifen.quranemajeedapp.org.alkitaab.models.SurahInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the surah index and the ayat from the SQLite database that assets/quran.sql fills on
 * first use.
 */
public class TextService {

    /**
     * Ends in WHERE, so every caller must supply a condition. The inner join drops any ayah row
     * whose surah number has no surah_info row.
     */
    private static final String AYAH_QUERY = "SELECT a.*, s.name_arabic FROM ayah a JOIN surah_info s ON s.surah_number = a.surah_number WHERE ";

    private static class QuranDatabase extends SQLiteOpenHelper {

        private final Context context;

        QuranDatabase(Context context) {
            // onCreate runs only when quran.db does not yet exist. A raised version number would
            // reach onUpgrade, which does nothing here, so an edited script is not applied to an
            // existing file.
            super(context, "quran.db", null, 1);
            this.context = context;
        }

        /**
         * The script holds one statement a line; lines starting with "--" are comments.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            // Reads the script as UTF-8 so that the Arabic and Urdu text reaches the database
            // intact.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("quran.sql"), "UTF-8"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Blank lines are skipped after trimming, but the "--" test is made on the raw
                    // line, so only comments starting in the first column are skipped.
                    if (!line.trim().isEmpty() && !line.startsWith("--")) {
                        db.execSQL(line);
                    }
                }
            } catch (IOException e) {
                // An unreadable script surfaces as an unchecked exception from the first
                // getReadableDatabase call.
                throw new IllegalStateException("quran.sql could not be read", e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Null for a surah number outside 1..114.
     */
    public SurahInfo getSurahInfoBySurah(Context context, Integer surahNumber) {
        // The surah number is bound as text. A null number becomes "null", which matches no row
        // and makes the method return null. The try-with-resources closes the cursor before the
        // helper.
        try (QuranDatabase database = new QuranDatabase(context);
             Cursor cursor = database.getReadableDatabase().rawQuery("SELECT * FROM surah_info WHERE surah_number = ?", new String[]{String.valueOf(surahNumber)})) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            SurahInfo surahInfo = new SurahInfo();
            surahInfo.setId(cursor.getInt(cursor.getColumnIndexOrThrow("surah_number")));
            // The id and the surah number both come from the surah_number column.
            surahInfo.setSurahNumber(surahInfo.getId());
            surahInfo.setAyahCount(cursor.getInt(cursor.getColumnIndexOrThrow("ayah_count")));
            surahInfo.setNameArabic(cursor.getString(cursor.getColumnIndexOrThrow("name_arabic")));
            surahInfo.setNameEnglish(cursor.getString(cursor.getColumnIndexOrThrow("name_english")));
            surahInfo.setNameMeaning(cursor.getString(cursor.getColumnIndexOrThrow("name_meaning")));
            surahInfo.setType(cursor.getString(cursor.getColumnIndexOrThrow("type")));
            surahInfo.setRevelationOrder(cursor.getInt(cursor.getColumnIndexOrThrow("revelation_order")));
            return surahInfo;
        }
    }

    /**
     * The where text is pasted into the SQL as-is, so callers must keep all values in args and
     * only placeholders in where.
     */
    private List<Ayah> getAyat(Context context, String where, String... args) {
        List<Ayah> ayat = new ArrayList<>();
        try (QuranDatabase database = new QuranDatabase(context);
             Cursor cursor = database.getReadableDatabase().rawQuery(AYAH_QUERY + where + " ORDER BY a.surah_number, a.ayah_number", args)) {
            while (cursor.moveToNext()) {
                ayat.add(new Ayah(cursor));
            }
        }
        return ayat;
    }

    /**
     * Ayat startingAyahNumber to endingAyahNumber of the surah, both included.
     */
    public List<Ayah> getAyat(Context context, Integer surahNumber, Integer startingAyahNumber, Integer endingAyahNumber) {
        // BETWEEN includes both ends, so 1..3 returns three ayat. A start above the end, for
        // example BETWEEN 4 AND 2, returns an empty list.
        return getAyat(context, "a.surah_number = ? AND a.ayah_number BETWEEN ? AND ?", String.valueOf(surahNumber), String.valueOf(startingAyahNumber), String.valueOf(endingAyahNumber));
    }

    /**
     * Null for an ayah that the data does not hold.
     */
    public Ayah getAyah(Context context, Integer surahNumber, Integer ayahNumber) {
        // Uses a one-ayah range, so an ayah number beyond the surah's last ayah gives an empty
        // list and therefore null.
        List<Ayah> ayat = getAyat(context, surahNumber, ayahNumber, ayahNumber);
        return ayat.isEmpty() ? null : ayat.get(0);
    }

    public String getMultipleAyahTextForShare(Context context, Integer surahNumber, Integer startingAyahNumber, Integer endingAyahNumber) {
        StringBuilder text = new StringBuilder();
        for (Ayah ayah : getAyat(context, surahNumber, startingAyahNumber, endingAyahNumber)) {
            // Puts each ayah's share text on its own line. The trim drops the final newline, and
            // an empty range gives "".
            text.append(ayah.getAyahTextForShare()).append("\n");
        }
        return text.toString().trim();
    }

    public String getMultipleAyahTranslationForShare(Context context, Integer surahNumber, Integer startingAyahNumber, Integer endingAyahNumber) {
        StringBuilder text = new StringBuilder();
        for (Ayah ayah : getAyat(context, surahNumber, startingAyahNumber, endingAyahNumber)) {
            text.append(ayah.getTranslationForShare()).append("\n");
        }
        return text.toString().trim();
    }

    /**
     * The ayat whose text in the query's source holds all the words joined by "&", or any of
     * those joined by "+", as whole words (exact match) or anywhere (partial match).
     */
    public List<Ayah> search(Context context, QueryDTO queryDTO) {
        // The Quran source searches the arabic column and the tafseer source the tafseer column.
        // Any other source, including an unknown one, searches the translation column.
        String column = TextUtil.SEARCH_SOURCE_QURAN.equals(queryDTO.getSearchSource()) ? "a.arabic"
                : TextUtil.SEARCH_SOURCE_TAFSEER.equals(queryDTO.getSearchSource()) ? "a.tafseer" : "a.translation";
        // The presence of SEARCH_TYPE_AND anywhere in the query decides the mode. With it, the
        // query is split on "&" and the conditions are joined by AND; otherwise it is split on
        // "+", escaped because split takes a regex, and the conditions are joined by OR.
        boolean allWords = queryDTO.getSearchQuery().contains(TextUtil.SEARCH_TYPE_AND);
        // The comparison ignores case; any value other than the exact one means a partial match.
        boolean exact = TextUtil.SEARCH_MATCH_EXACT.equalsIgnoreCase(queryDTO.getSearchMatch());

        StringBuilder where = new StringBuilder();
        List<String> args = new ArrayList<>();
        for (String word : queryDTO.getSearchQuery().split(allWords ? "&" : "\\+")) {
            // Empty pieces from doubled or trailing separators are skipped, so "a++b" yields two
            // conditions.
            if (word.trim().isEmpty()) {
                continue;
            }
            // args grows once per written condition, so it doubles as the test for whether a
            // joiner is needed.
            if (!args.isEmpty()) {
                where.append(allWords ? " AND " : " OR ");
            }
            where.append(exact ? "(' ' || " + column + " || ' ') LIKE ?" : column + " LIKE ?");
            args.add(exact ? "% " + word.trim() + " %" : "%" + word.trim() + "%");
        }
        // A query made only of separators or spaces returns an empty list without a query. Sending
        // an empty "()" after AYAH_QUERY's WHERE would not be valid SQL.
        if (args.isEmpty()) {
            return new ArrayList<>();
        }
        // The parentheses keep the OR terms grouped as one condition.
        return getAyat(context, "(" + where + ")", args.toArray(new String[0]));
    }
}
