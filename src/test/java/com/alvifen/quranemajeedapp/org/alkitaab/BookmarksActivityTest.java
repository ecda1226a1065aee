/*
 * Robolectric tests of the bookmarks screen. Three bookmarks are saved through the ayah options of
 * the list reading screen, in a different order from the one shown. The screen is then opened from
 * the main menu, and the test checks the listed order, that a click opens the reading screen and
 * that a long press deletes an entry. The last test checks that the screen opens with an empty
 * list when nothing was saved.
 */
package com.alvifen.quranemajeedapp.org.alkitaab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.alvifen.quranemajeedapp.org.alkitaab.activities.AyahListActivity;
import com.alvifen.quranemajeedapp.org.alkitaab.activities.BookmarksActivity;
import com.alvifen.quranemajeedapp.org.alkitaab.activities.MainActivity;
import com.alvifen.quranemajeedapp.org.alkitaab.data.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookmarksActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Opens the screen through the launcher's bookmark menu item, so the menu route is tested too.
     */
    private Activity openBookmarks() {
        MainActivity launcher = TestUtil.start(MainActivity.class, null);
        shadowOf(launcher).clickMenuItem(R.id.action_bookmark);
        Activity bookmarks = TestUtil.startNext(launcher);
        assertTrue(bookmarks instanceof BookmarksActivity);
        return bookmarks;
    }

    /**
     * Collects each row's toString text, which is the label the list shows.
     */
    private List<String> items(ListView list) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            items.add(list.getItemAtPosition(i).toString());
        }
        return items;
    }

    @Test
    public void bookmarksAreListedOpenedAndDeleted() {
        // Saves the bookmarks in the order 114:2, 1:3, 112:1, so the assertions below check that
        // the list sorts them.
        for (String[] ayah : new String[][]{{"114", "2"}, {"1", "3"}, {"112", "1"}}) {
            Activity reading = TestUtil.start(AyahListActivity.class, new Intent(context, AyahListActivity.class).putExtra("surahNumber", ayah[0]).putExtra("ayahNumber", ayah[1]));
            TestUtil.option(reading, Integer.parseInt(ayah[1]), "Save Bookmark");
        }

        Activity bookmarks = openBookmarks();
        ListView list = (ListView) bookmarks.findViewById(R.id.bookmark_list);
        List<String> items = items(list);
        assertEquals(3, items.size());
        // The rows are ordered by surah and then by ayah, whatever the saving order. Each row
        // shows the English name, then the Arabic name, then a line with surah:ayah.
        assertEquals("Al-Fatihah الفاتحة\n1:3", items.get(0));
        assertTrue(items.get(1).endsWith("\n112:1") && items.get(2).endsWith("\n114:2"));

        // After sorting, position 1 is 112:1; the started intent carries both numbers as string
        // extras.
        list.performItemClick(null, 1, 1);
        Intent intent = shadowOf(bookmarks).getNextStartedActivity();
        assertEquals("112", intent.getStringExtra("surahNumber"));
        assertEquals("1", intent.getStringExtra("ayahNumber"));

        // Calls the long-click listener directly on position 0, which removes 1:3 at once with no
        // confirmation step.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertEquals(2, list.getCount());
        assertTrue(items(list).get(0).endsWith("\n112:1"));
        // The stored preference keeps the save order, with each entry as {surah:ayah} followed by
        // "#". Sorting therefore happens only when the list is shown.
        assertEquals("{114:2}#{112:1}#", PreferenceUtil.getBookmarks(context));
    }

    @Test
    public void noBookmarksOpensEmpty() {
        // Runs without saving any bookmarks, so the list should hold no rows.
        assertEquals(0, ((ListView) openBookmarks().findViewById(R.id.bookmark_list)).getCount());
    }
}
