/*
 * Lists the saved bookmarks, one row each, showing the surah's English and Arabic names above
 * "surah:ayah". showBookmarks reads the list again from Util on every resume and after each
 * delete, then rebuilds the adapter. The click handlers index the same bookmarks field, so row
 * positions stay matched to the list. A tap opens the ayah through Util.openAyah; a long press
 * deletes the bookmark by its "surah:ayah" key and redraws the list.
 */
package com.alvifen.quranemajeedapp.org.alkitaab.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alvifen.quranemajeedapp.org.alkitaab.R;
import com.alvifen.quranemajeedapp.org.alkitaab.data.TextService;
import com.alvifen.quranemajeedapp.org.alkitaab.data.Util;
import com.alvifen.quranemajeedapp.org.alkitaab.models.Bookmark;
import com.alvifen.quranemajeedapp.org.alkitaab.models.SurahInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved bookmarks: a tap opens the ayah, a long press deletes the bookmark.
 */
public class BookmarksActivity extends AppCompatActivity {

    private final Context context = this;
    private final TextService textService = new TextService();
    /**
     * Filled by showBookmarks; row i of the list shows bookmarks.get(i).
     */
    private List<Bookmark> bookmarks;
    private ListView bookmarkList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setupTheme(context, getWindow(), false);
        setContentView(R.layout.activity_bookmarks);
        setSupportActionBar(findViewById(R.id.tool_bar));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Bookmarks");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        bookmarkList = findViewById(R.id.bookmark_list);
        bookmarkList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // bookmarks is read when the tap happens, so after a redraw the position indexes
                // the new list.
                Bookmark bookmark = bookmarks.get(position);
                Util.openAyah(context, bookmark.getSurahNumber(), bookmark.getAyahNumber());
            }
        });
        bookmarkList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Bookmark bookmark = bookmarks.get(position);
                // The key has the same "surah:ayah" form as the row's second line, for example
                // "2:255".
                Util.deleteBookmark(context, bookmark.getSurahNumber() + ":" + bookmark.getAyahNumber());
                // Redraws so that the deleted row disappears and the positions match the shortened
                // list.
                showBookmarks();
                // Returning true consumes the long press, so no tap is delivered after it.
                return true;
            }
        });
    }

    /**
     * Read again on every return, since the reading screens may have saved more.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The listeners are set in onCreate, but the list is first filled here, because onResume
        // always follows onCreate.
        showBookmarks();
    }

    private void showBookmarks() {
        bookmarks = Util.getBookmarkList(context);
        List<String> items = new ArrayList<>();
        for (Bookmark bookmark : bookmarks) {
            // One surah lookup per bookmark, repeated on each redraw.
            SurahInfo surahInfo = textService.getSurahInfoBySurah(context, bookmark.getSurahNumber());
            items.add(surahInfo.getNameEnglish() + " " + surahInfo.getNameArabic() + "\n" + bookmark.getSurahNumber() + ":" + bookmark.getAyahNumber());
        }
        bookmarkList.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Up finishes the screen; every item is still passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
