package com.alvifen.quranemajeedapp.org.alkitaab;

import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.Button;

import com.alvifen.quranemajeedapp.org.alkitaab.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Starts the launcher and prints what its screen shows.
     */
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Menu menu = ((Toolbar) activity.findViewById(R.id.tool_bar)).getMenu();
        System.out.println("Toolbar: " + activity.getSupportActionBar().getTitle());
        System.out.println("Buttons: " + ((Button) activity.findViewById(R.id.open_last_read)).getText() + ", " + ((Button) activity.findViewById(R.id.search)).getText());
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Menu: " + menu.getItem(i).getTitle());
        }
        assertEquals(11, menu.size());
    }
}
