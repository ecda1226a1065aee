/*
 * Robolectric tests of the search screen, which is reached from the launcher's search button. The
 * search helper types the query, picks the source and match spinners by position, presses search,
 * and turns the result list into "surah:ayah" strings. The highlighted helpers collect the text
 * ranges covered by BackgroundColorSpan in a result's text. Source 0 is the translation, 1 the
 * Quran text and 2 the tafseer; match 0 is exact and match 1 is partial, as the saved-search
 * test's spinner labels show.
 */
package com.alvifen.quranemajeedapp.org.alkitaab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.alkitaab.activities.MainActivity;
import com.alvifen.quranemajeedapp.org.alkitaab.activities.SearchActivity;
import com.alvifen.quranemajeedapp.org.alkitaab.data.Ayah;
import com.alvifen.quranemajeedapp.org.alkitaab.data.PreferenceUtil;
import com.alvifen.quranemajeedapp.org.alkitaab.data.Settings;
import com.alvifen.quranemajeedapp.org.alkitaab.data.TextUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private Activity openSearch() {
        MainActivity launcher = TestUtil.start(MainActivity.class, null);
        launcher.findViewById(R.id.search).performClick();
        Activity search = TestUtil.startNext(launcher);
        assertTrue(search instanceof SearchActivity);
        return search;
    }

    /**
     * Searches and gives the results as "surah:ayah".
     */
    private List<String> search(Activity activity, String words, int source, int match) {
        ((EditText) activity.findViewById(R.id.search_query)).setText(words);
        ((Spinner) activity.findViewById(R.id.search_source)).setSelection(source);
        ((Spinner) activity.findViewById(R.id.search_match)).setSelection(match);
        // No looper idle follows the click, so the results must already be in the list when
        // performClick returns.
        activity.findViewById(R.id.search_button).performClick();
        ListView results = (ListView) activity.findViewById(R.id.search_results);
        List<String> ayat = new ArrayList<>();
        // A search may leave the list without an adapter, so the adapter is checked for null
        // first; that case gives an empty list.
        for (int i = 0; results.getAdapter() != null && i < results.getCount(); i++) {
            // Each item is an Ayah object, turned into a key such as "113:2".
            Ayah ayah = (Ayah) results.getItemAtPosition(i);
            ayat.add(ayah.getSurahNumber() + ":" + ayah.getAyahNumber());
        }
        return ayat;
    }

    /**
     * The highlighted words in the first result's text view.
     */
    private List<String> highlighted(Activity activity, int id) {
        ListView results = (ListView) activity.findViewById(R.id.search_results);
        // Row 0 is built fresh by the adapter, so its spans are the ones the adapter renders for
        // the first result.
        View first = results.getAdapter().getView(0, null, results);
        return highlighted(((TextView) first.findViewById(id)).getText());
    }

    private List<String> highlighted(CharSequence shown) {
        Spanned text = (Spanned) shown;
        List<String> words = new ArrayList<>();
        // Words are returned in getSpans order, not in text order; the and-search assertion relies
        // on that order.
        for (BackgroundColorSpan span : text.getSpans(0, text.length(), BackgroundColorSpan.class)) {
            words.add(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
        }
        return words;
    }

    @Test
    public void translationSearchMatchesExactlyOrPartially() {
        Activity activity = openSearch();
        // Exact matching finds five ayat.
        assertEquals(Arrays.asList("113:2", "113:3", "113:4", "113:5", "114:4"), search(activity, "شر", 0, 0));
        assertEquals(Arrays.asList("شر"), highlighted(activity, R.id.translation_text));
        // Partial matching adds 1:1, and the highlight there still covers only the query
        // characters.
        assertEquals(Arrays.asList("1:1", "113:2", "113:3", "113:4", "113:5", "114:4"), search(activity, "شر", 0, 1));
        assertEquals(Arrays.asList("شر"), highlighted(activity, R.id.translation_text));

        ((ListView) activity.findViewById(R.id.search_results)).performItemClick(null, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("1", intent.getStringExtra("surahNumber"));
        assertEquals("1", intent.getStringExtra("ayahNumber"));
    }

    @Test
    public void wordsJoinedByAndOrPlus() {
        Activity activity = openSearch();
        // '&' requires every word to appear, giving one ayah with both words highlighted.
        assertEquals(Arrays.asList("114:1"), search(activity, "رب & لوگوں", 0, 0));
        assertEquals(Arrays.asList("لوگوں", "رب"), highlighted(activity, R.id.translation_text));
        // '+' accepts either word, which widens the result to seven ayat.
        assertEquals(Arrays.asList("1:2", "1:7", "113:1", "114:1", "114:2", "114:3", "114:5"), search(activity, "رب+لوگوں", 0, 0));
    }

    @Test
    public void quranAndTafseerSearches() {
        Activity activity = openSearch();
        // Source 1 searches the Arabic text, and source 2 searches the tafseer, where the
        // highlight appears in tafseer_text.
        assertEquals(Arrays.asList("114:1", "114:2", "114:3", "114:5"), search(activity, "الناس", 1, 0));
        assertEquals(Arrays.asList("113:1", "114:1"), search(activity, "پناہ", 2, 0));
        assertEquals(Arrays.asList("پناہ"), highlighted(activity, R.id.tafseer_text));
    }

    @Test
    public void searchWordsAreHighlightedAsText() {
        TextView view = new TextView(context);
        // Brackets in the query are matched as literal text, both for partial matching and, below,
        // for exact matching of a word set off by spaces.
        TextUtil.setHtmlText(view, TextUtil.highlightSearchQuery(context, "x(y) z", "(y)", "partial match"));
        assertEquals(Arrays.asList("(y)"), highlighted(view.getText()));
        TextUtil.setHtmlText(view, TextUtil.highlightSearchQuery(context, "x (y) z", "(y)", "exact match"));
        assertEquals(Arrays.asList("(y)"), highlighted(view.getText()));
        // A later word that is also in the tags put in for an earlier one
        TextUtil.setHtmlText(view, TextUtil.highlightSearchQueryWithAndOrCondition(context, "red cat", "cat&red", "partial match"));
        // Both words come back highlighted, "red" then "cat", so adding the second word's tags did
        // not break the first word's highlight.
        assertEquals(Arrays.asList("red", "cat"), highlighted(view.getText()));
    }

    @Test
    public void emptyFieldGivesToast() {
        // A query of only spaces counts as empty: there are no results and a toast is shown.
        assertTrue(search(openSearch(), "  ", 0, 0).isEmpty());
        TestUtil.assertToast("Enter the words to search");
    }

    @Test
    public void lastSearchComesBackOnlyWithAutoSave() {
        // Auto-save search is on by default, so the query, both spinner choices and the two
        // partial tafseer results all come back when the screen reopens.
        search(openSearch(), "پناہ", 2, 1);
        Activity activity = openSearch();
        assertEquals("پناہ", ((EditText) activity.findViewById(R.id.search_query)).getText().toString());
        assertEquals("tafseer", ((Spinner) activity.findViewById(R.id.search_source)).getSelectedItem());
        assertEquals("partial match", ((Spinner) activity.findViewById(R.id.search_match)).getSelectedItem());
        assertEquals(2, ((ListView) activity.findViewById(R.id.search_results)).getCount());

        // Once auto-save is disabled, the reopened screen starts with an empty query.
        PreferenceUtil.setAutoSaveSearch(context, Settings.EnableDisable.DISABLED);
        activity = openSearch();
        assertEquals("", ((EditText) activity.findViewById(R.id.search_query)).getText().toString());
    }
}
