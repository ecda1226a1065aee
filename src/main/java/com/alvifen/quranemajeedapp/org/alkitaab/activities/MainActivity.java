/*
 * Runs the launcher screen with the main menu and two buttons. One opens the stored last read
 * ayah, and the other starts SearchActivity. Every menu item is passed to
 * Util.handleMainMenuClick.
 */
package com.alvifen.quranemajeedapp.org.alkitaab.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.alvifen.quranemajeedapp.org.alkitaab.R;
import com.alvifen.quranemajeedapp.org.alkitaab.data.PreferenceUtil;
import com.alvifen.quranemajeedapp.org.alkitaab.data.Util;

/**
 * The launcher: the main menu, the last read ayah and the search.
 */
public class MainActivity extends AppCompatActivity {

    private final Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setupTheme(context, getWindow(), false);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.tool_bar));

        findViewById(R.id.open_last_read).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Read when tapped rather than at creation, so a position saved after this screen
                // opened is used. Until a position is saved this opens 1:1.
                Util.openAyah(context, PreferenceUtil.getLastReadSurah(context), PreferenceUtil.getLastReadAyah(context));
            }
        });
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(context, SearchActivity.class));
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Util.handleMainMenuClick(context, item.getItemId());
        // Returns true for every item, so none reaches the superclass.
        return true;
    }
}
