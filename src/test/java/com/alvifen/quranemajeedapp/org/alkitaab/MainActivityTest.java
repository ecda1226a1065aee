/*
 * Robolectric tests of the launcher screen. One test prints the toolbar title, the two button
 * labels and every menu title, then checks that the menu has 11 items. The other test clicks each
 * menu item in turn and checks what it produces: the screen it starts with its extras, an external
 * link, share text, clipboard content with a toast, or the jump dialog.
 */
package com.alvifen.quranemajeedapp.org.alkitaab;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.Button;

import com.alvifen.quranemajeedapp.org.alkitaab.activities.AboutActivity;
import com.alvifen.quranemajeedapp.org.alkitaab.activities.BookmarksActivity;
import com.alvifen.quranemajeedapp.org.alkitaab.activities.MainActivity;
import com.alvifen.quranemajeedapp.org.alkitaab.activities.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Starts the launcher and prints what its screen shows.
     */
    @Test
    public void start() {
        // A null intent starts the launcher as the app would.
        MainActivity activity = TestUtil.start(MainActivity.class, null);
        Menu menu = ((Toolbar) activity.findViewById(R.id.tool_bar)).getMenu();
        System.out.println("Toolbar: " + activity.getSupportActionBar().getTitle());
        System.out.println("Buttons: " + ((Button) activity.findViewById(R.id.open_last_read)).getText() + ", " + ((Button) activity.findViewById(R.id.search)).getText());
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Menu: " + menu.getItem(i).getTitle());
        }
        // The count has to change whenever a menu entry is added or removed.
        assertEquals(11, menu.size());
    }

    @Test
    public void mainMenuStartsWhatItNames() {
        MainActivity activity = TestUtil.start(MainActivity.class, null);
        ShadowActivity shadow = shadowOf(activity);
        // The expected store link is built from the app's own package name, so it follows the
        // application id.
        String appLink = "http://play.google.com/store/apps/details?id=" + activity.getPackageName();

        shadow.clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        shadow.clickMenuItem(R.id.action_about);
        // About and the tafseer introduction both open AboutActivity and differ only in the
        // authorIntro extra.
        assertFalse(shadow.getNextStartedActivity().hasExtra("authorIntro"));
        shadow.clickMenuItem(R.id.action_tafseer_intro);
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.hasExtra("authorIntro"));
        shadow.clickMenuItem(R.id.action_bookmark);
        assertEquals(BookmarksActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        shadow.clickMenuItem(R.id.action_rate_app);
        // Rating opens the store page of the app's own package.
        assertEquals("market://details?id=" + activity.getPackageName(), shadow.getNextStartedActivity().getDataString());
        shadow.clickMenuItem(R.id.action_more_apps);
        assertEquals("market://dev?id=DEVELOPER_ID", shadow.getNextStartedActivity().getDataString());
        shadow.clickMenuItem(R.id.action_share_app);
        Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text ends with the store link built above.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(appLink));
        shadow.clickMenuItem(R.id.action_web);
        assertEquals("http://www.website.example", shadow.getNextStartedActivity().getDataString());

        shadow.clickMenuItem(R.id.action_copy_app_link);
        // Copying puts exactly the link on the clipboard and confirms it with a toast.
        assertEquals(appLink, TestUtil.clipboard());
        TestUtil.assertToast("PlayStore Link copied!");

        // Contact goes to an email app only where one is installed.
        shadow.clickMenuItem(R.id.action_contact);
        assertEquals(null, shadow.getNextStartedActivity());
        TestUtil.installMailApp();
        shadow.clickMenuItem(R.id.action_contact);
        // Once a mail app is present, the email intent carries the app name as its subject.
        assertEquals(activity.getString(R.string.app_name), shadow.getNextStartedActivity().getStringExtra(Intent.EXTRA_SUBJECT));

        shadow.clickMenuItem(R.id.action_jump);
        // Jump shows a dialog rather than starting a screen, so the test checks the dialog title.
        assertEquals("Jump to Ayah", TestUtil.title());
    }
}
