/*
 * Opens the reading screen for one surah. It loads every ayah from 1 to the surah's ayah count
 * into one AyahAdapter and brings the requested ayah to the top. getLayout, showAyat and
 * getAyahBeingRead are the hooks that ViewActivity overrides to show the same adapter as pages.
 * onCreate calls getLayout before showAyat, and showAyat must run before getAyahBeingRead can read
 * the view. On pause, while auto-save is on, the surah and the ayah from getAyahBeingRead are
 * stored as the last read position.
 */
package com.alvifen.quranemajeedapp.org.alkitaab.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.alvifen.quranemajeedapp.org.alkitaab.R;
import com.alvifen.quranemajeedapp.org.alkitaab.data.PreferenceUtil;
import com.alvifen.quranemajeedapp.org.alkitaab.data.Settings;
import com.alvifen.quranemajeedapp.org.alkitaab.data.TextService;
import com.alvifen.quranemajeedapp.org.alkitaab.data.Util;
import com.alvifen.quranemajeedapp.org.alkitaab.models.SurahInfo;

/**
 * The reading screen as a list: the ayat of the surah in the "surahNumber" extra, opened at the
 * "ayahNumber" extra. ViewActivity shows them one a page instead.
 */
public class AyahListActivity extends AppCompatActivity {

    /**
     * Lets the anonymous classes and ViewActivity use the activity as a Context.
     */
    protected final Context context = this;
    private Integer surahNumber;
    private SurahInfo surahInfo;
    private ListView ayahList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setupTheme(context, getWindow(), true);
        setContentView(getLayout());

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        TextService textService = new TextService();
        // Both extras are numbers sent as strings; a missing or non-numeric extra makes parseInt
        // throw NumberFormatException.
        surahNumber = Integer.parseInt(getIntent().getStringExtra("surahNumber"));
        Integer ayahNumber = Integer.parseInt(getIntent().getStringExtra("ayahNumber"));
        surahInfo = textService.getSurahInfoBySurah(context, surahNumber);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(surahInfo.getNameEnglish());
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        // Ayah numbers start at 1 and positions at 0, so ayah 7 becomes position 6. Passing the
        // toolbar lets a tap on the Arabic text offer the ayah options.
        showAyat(new AyahAdapter(context, textService.getAyat(context, surahNumber, 1, surahInfo.getAyahCount()), null, toolbar, getWindow()), ayahNumber - 1);
        Util.showHelpText(context);
    }

    protected int getLayout() {
        return R.layout.activity_ayah_list;
    }

    /**
     * Shows the ayat with the one at the position, counted from 0, first on the screen.
     */
    protected void showAyat(AyahAdapter adapter, int position) {
        ayahList = findViewById(R.id.ayah_list);
        ayahList.setAdapter(adapter);
        ayahList.setSelection(position);
    }

    /**
     * The first ayah on the screen.
     */
    protected int getAyahBeingRead() {
        // Converts back to an ayah number: position 6 gives ayah 7. A row that is only partly
        // scrolled off still counts as first.
        return ayahList.getFirstVisiblePosition() + 1;
    }

    /**
     * While auto-save is on, the ayah being read is stored as the last read one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (Settings.EnableDisable.autoSaveEnabled(context)) {
            // surahNumber is set in onCreate, which always runs before the first pause.
            PreferenceUtil.setLastRead(context, surahNumber, getAyahBeingRead());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ayah, menu);
        // Both menus go into the same Menu: the ayah items first, then the main ones.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.action_share_multiple) {
            Util.shareMultipleAyat(context, surahInfo);
        } else {
            // Every other item, including the main-menu ones, is handled by Util.
            Util.handleMainMenuClick(context, item.getItemId());
        }
        // Returns true for every item, so none reaches the superclass.
        return true;
    }
}
