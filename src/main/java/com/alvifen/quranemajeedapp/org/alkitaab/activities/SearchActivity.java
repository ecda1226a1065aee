/*
 * Reads the query and the source and match spinners, builds a QueryDTO, and passes it to
 * TextService.search. The results are listed through an AyahAdapter that holds the query, so the
 * matches are highlighted. When auto-save search is on, each search is stored, and opening the
 * screen fills the fields back in and runs the stored search again. The subtitle shows how many
 * ayat were found.
 */
package com.alvifen.quranemajeedapp.org.alkitaab.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.alvifen.quranemajeedapp.org.alkitaab.R;
import com.alvifen.quranemajeedapp.org.alkitaab.data.Ayah;
import com.alvifen.quranemajeedapp.org.alkitaab.data.PreferenceUtil;
import com.alvifen.quranemajeedapp.org.alkitaab.data.QueryDTO;
import com.alvifen.quranemajeedapp.org.alkitaab.data.Settings;
import com.alvifen.quranemajeedapp.org.alkitaab.data.TextService;
import com.alvifen.quranemajeedapp.org.alkitaab.data.Util;

import java.util.Arrays;
import java.util.List;

/**
 * Searches the Quran text, the translation or the tafseer for words joined by "&" (all) or "+"
 * (any). The results show as the reading screens show ayat, with the words highlighted; a tap
 * opens the ayah.
 */
public class SearchActivity extends AppCompatActivity {

    private final Context context = this;
    private final TextService textService = new TextService();
    private EditText searchQuery;
    /**
     * Their entries come from R.array.search_sources and R.array.search_matches. The selected
     * label text is what gets stored and later looked up again.
     */
    private Spinner searchSource, searchMatch;
    private ListView searchResults;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setupTheme(context, getWindow(), false);
        setContentView(R.layout.activity_search);
        setSupportActionBar(findViewById(R.id.tool_bar));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Search");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        searchQuery = findViewById(R.id.search_query);
        searchSource = findViewById(R.id.search_source);
        searchMatch = findViewById(R.id.search_match);
        searchResults = findViewById(R.id.search_results);

        findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                search();
            }
        });
        searchResults.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is the Ayah that the AyahAdapter holds at this position.
                Ayah ayah = (Ayah) parent.getItemAtPosition(position);
                Util.openAyah(context, ayah.getSurahNumber(), ayah.getAyahNumber());
            }
        });

        // With auto-save search on, the last search comes back.
        QueryDTO lastSearch = PreferenceUtil.getLastSearch(context);
        // Both checks are needed: turning auto-save search off stops the refill even when a search
        // was stored earlier.
        if (Settings.EnableDisable.autoSaveSearchEnabled(context) && lastSearch != null) {
            searchQuery.setText(lastSearch.getSearchQuery());
            // Maps the stored label back to its index; if the second label of search_sources was
            // stored, the index is 1. A label missing from the array gives -1.
            searchSource.setSelection(Arrays.asList(getResources().getStringArray(R.array.search_sources)).indexOf(lastSearch.getSearchSource()));
            searchMatch.setSelection(Arrays.asList(getResources().getStringArray(R.array.search_matches)).indexOf(lastSearch.getSearchMatch()));
            // Runs the restored search at once, which stores it again when auto-save search is on.
            search();
        }
    }

    private void search() {
        String query = searchQuery.getText().toString().trim();
        // Trimmed first, so input of only spaces counts as empty and nothing is stored or
        // searched.
        if (query.isEmpty()) {
            Toast.makeText(context, "Enter the words to search", Toast.LENGTH_SHORT).show();
            return;
        }

        // The arguments are in the order source, query, match, the same order
        // PreferenceUtil.getLastSearch uses.
        QueryDTO queryDTO = new QueryDTO(searchSource.getSelectedItem().toString(), query, searchMatch.getSelectedItem().toString());
        if (Settings.EnableDisable.autoSaveSearchEnabled(context)) {
            // Stored before the search runs, so a search that finds nothing is still kept.
            PreferenceUtil.setLastSearch(context, queryDTO);
        }

        List<Ayah> ayat = textService.search(context, queryDTO);
        // A new adapter replaces the earlier results. With no toolbar, a tap anywhere on a row
        // reaches the list's click listener.
        searchResults.setAdapter(new AyahAdapter(context, ayat, queryDTO, null, null));
        if (getSupportActionBar() != null) {
            // For example "12 Ayat"; a search that finds nothing shows "0 Ayat".
            getSupportActionBar().setSubtitle(ayat.size() + " Ayat");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
