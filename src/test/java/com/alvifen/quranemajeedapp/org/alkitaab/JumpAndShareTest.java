/*
 * Robolectric tests of two number-entry dialogs: Jump to Ayah on the launcher and Share Multiple
 * Ayat on the list reading screen. Each wrong entry must produce its toast and reopen a new
 * dialog. A valid jump must open the reading screen that the Layout setting selects. A valid range
 * must be copied or shared as blocks separated by blank lines, in the chosen form.
 */
package com.alvifen.quranemajeedapp.org.alkitaab;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.alvifen.quranemajeedapp.org.alkitaab.activities.AyahListActivity;
import com.alvifen.quranemajeedapp.org.alkitaab.activities.MainActivity;
import com.alvifen.quranemajeedapp.org.alkitaab.activities.ViewActivity;
import com.alvifen.quranemajeedapp.org.alkitaab.data.PreferenceUtil;
import com.alvifen.quranemajeedapp.org.alkitaab.data.Settings;
import com.alvifen.quranemajeedapp.org.alkitaab.data.TextService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JumpAndShareTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each entry gets its toast and a fresh dialog.
     */
    private void assertRejected(String toast, String... entries) {
        // Records the current dialog so that assertNotSame proves a new dialog replaced it after
        // the rejected entry.
        Dialog before = TestUtil.dialog();
        TestUtil.fill(entries);
        TestUtil.assertToast(toast);
        assertNotSame(before, TestUtil.dialog());
        assertTrue(TestUtil.dialog().isShowing());
    }

    /**
     * Opens the jump dialog, enters the surah and ayah, and returns the intent of the screen it
     * started.
     */
    private Intent jump(Activity activity, String surah, String ayah) {
        shadowOf(activity).clickMenuItem(R.id.action_jump);
        TestUtil.fill(surah, ayah);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void jumpRejectsWrongEntries() {
        MainActivity activity = TestUtil.start(MainActivity.class, null);
        shadowOf(activity).clickMenuItem(R.id.action_jump);
        String surahToast = "Invalid Input: Enter Surah Number between 1 and 114";
        String ayahToast = "Invalid Input: Enter Ayah Number between 1 and 7 for Surah No. 1 Al-Fatihah";
        // An empty surah field gets the same out-of-range toast as 0 or 115.
        assertRejected(surahToast, "", "1");
        assertRejected(surahToast, "0", "1");
        assertRejected(surahToast, "115", "1");
        // The ayah range comes from the entered surah: surah 1 allows 1 to 7, so "8" is rejected,
        // and surah 112 allows 1 to 4.
        assertRejected(ayahToast, "1", "");
        assertRejected(ayahToast, "1", "8");
        assertRejected("Invalid Input: Enter Ayah Number between 1 and 4 for Surah No. 112 Al-Ikhlas", "112", "0");
    }

    @Test
    public void jumpOpensLayoutsReadingScreen() {
        MainActivity activity = TestUtil.start(MainActivity.class, null);
        // With no layout stored, the jump opens the list screen and passes both numbers as string
        // extras.
        Intent intent = jump(activity, "1", "7");
        assertEquals(AyahListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("surahNumber"));
        assertEquals("7", intent.getStringExtra("ayahNumber"));

        // After storing Slider, the same jump opens ViewActivity instead.
        PreferenceUtil.setLayout(context, Settings.Layout.SLIDER);
        intent = jump(activity, "114", "1");
        assertEquals(ViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("114", intent.getStringExtra("surahNumber"));
    }

    private Activity openSurah(String surah) {
        return TestUtil.start(AyahListActivity.class, new Intent(context, AyahListActivity.class).putExtra("surahNumber", surah).putExtra("ayahNumber", "1"));
    }

    @Test
    public void shareMultipleRejectsWrongRanges() {
        Activity activity = openSurah("1");
        shadowOf(activity).clickMenuItem(R.id.action_share_multiple);
        assertEquals("Share Multiple Ayat", TestUtil.title());
        // The starting number is checked first, so an empty start with a valid end gives the
        // starting-number toast.
        assertRejected("Invalid Input: Enter Starting Ayah Number between 1 and 7", "", "3");
        assertRejected("Invalid Input: Enter Starting Ayah Number between 1 and 7", "8", "3");
        assertRejected("Invalid Input: Enter Ending Ayah Number between 1 and 7", "1", "");
        assertRejected("Invalid Input: Enter Ending Ayah Number between 1 and 7", "1", "0");
        // A start above the end is rejected with its own message.
        assertRejected("Invalid Input: Starting Ayah Number must be smaller than Ending Ayah Number", "4", "2");
    }

    @Test
    public void shareMultipleCopiesOrSharesRange() {
        Activity activity = openSurah("1");
        shadowOf(activity).clickMenuItem(R.id.action_share_multiple);
        TestUtil.fill("1", "3");
        TestUtil.choose("Copy Arabic with Translation");
        TestUtil.assertToast("Multiple Ayat copied!");
        // The copied text has four blocks: a header ending in the range " 1-3" with the surah
        // number and Arabic name, a one-line opening block, the numbered Arabic ayat, and the
        // translation.
        String[] blocks = TestUtil.clipboard().split("\n\n");
        assertTrue(blocks[0].endsWith(" 1-3") && blocks[0].contains(" 1 الفاتحة"));
        assertEquals(1, blocks[1].split("\n").length);
        assertEquals("بسم الله الرحمن الرحيم (1)\nالحمد لله رب العالمين (2)\nالرحمن الرحيم (3)", blocks[2]);
        // Builds the expected translation block from TextService for the same range instead of
        // repeating the Urdu text.
        assertEquals("ترجمہ:\n" + new TextService().getMultipleAyahTranslationForShare(context, 1, 1, 3), blocks[3]);

        // Away from ayah 1 of surah 1 the taawuz comes with the basmala.
        activity = openSurah("114");
        shadowOf(activity).clickMenuItem(R.id.action_share_multiple);
        TestUtil.fill("2", "3");
        TestUtil.choose("Share Arabic with Translation");
        // The share goes through a chooser whose EXTRA_INTENT holds the text.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        blocks = share.getStringExtra(Intent.EXTRA_TEXT).split("\n\n");
        assertEquals(2, blocks[1].split("\n").length);
        assertEquals("ملك الناس (2)\nإله الناس (3)", blocks[2]);

        shadowOf(activity).clickMenuItem(R.id.action_share_multiple);
        TestUtil.fill("2", "3");
        // Translation Only leaves out the Arabic block, leaving three blocks whose third is the
        // numbered Urdu translation.
        TestUtil.choose("Copy Translation Only");
        blocks = TestUtil.clipboard().split("\n\n");
        assertEquals(3, blocks.length);
        assertEquals("لوگوں کے بادشاہ کی۔ (2)\nلوگوں کے معبود کی۔ (3)", blocks[2]);
    }
}
