/*
 * Robolectric tests of the ayah reading screens. Every test starts with the jump helper, which
 * runs the same path a user takes: it starts MainActivity, taps the jump menu item, types a surah
 * and an ayah number into the dialog that opens, and starts whatever activity that dialog asked
 * for. The tests then check the screen's views, the values stored through PreferenceUtil, the
 * dialogs and toasts shown, and the intents fired. Settings that a test changes are written before
 * the jump that reads them.
 */
package com.alvifen.quranemajeedapp.org.alkitaab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.alkitaab.activities.AyahListActivity;
import com.alvifen.quranemajeedapp.org.alkitaab.activities.MainActivity;
import com.alvifen.quranemajeedapp.org.alkitaab.activities.MushafActivity;
import com.alvifen.quranemajeedapp.org.alkitaab.activities.ViewActivity;
import com.alvifen.quranemajeedapp.org.alkitaab.data.PreferenceUtil;
import com.alvifen.quranemajeedapp.org.alkitaab.data.Settings;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

    /**
     * The Robolectric application context. PreferenceUtil writes and resource lookups go through
     * it, so the preferences set here are the same ones the started activities read.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Jumps from the launcher's main menu and starts the reading screen it opens.
     */
    private Activity jump(String surah, String ayah) {
        MainActivity launcher = TestUtil.start(MainActivity.class, null);
        // Clicking the menu item through the shadow opens the jump dialog, which TestUtil.fill
        // then finds as the latest dialog.
        shadowOf(launcher).clickMenuItem(R.id.action_jump);
        // fill puts the surah into the first EditText and the ayah into the second, in layout
        // order, then presses the positive button.
        TestUtil.fill(surah, ayah);
        // The button only records a start request. startNext builds the activity it names, which
        // is AyahListActivity here or ViewActivity under the SLIDER layout.
        return TestUtil.startNext(launcher);
    }

    private String text(View view, int id) {
        // Assumes the id exists and belongs to a TextView; a missing id gives a
        // NullPointerException.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private int visibility(View view, int id) {
        return view.findViewById(id).getVisibility();
    }

    @Test
    public void jumpShowsSurahAtAyahWithItsParts() {
        Activity activity = jump("1", "5");
        assertTrue(activity instanceof AyahListActivity);
        assertEquals("Al-Fatihah", ((AyahListActivity) activity).getSupportActionBar().getTitle());
        ListView list = (ListView) activity.findViewById(R.id.ayah_list);
        // Surah 1 has 7 rows. Jumping to ayah 5 makes position 4 (5 - 1, zero-based) the first
        // visible row.
        assertEquals(7, list.getCount());
        assertEquals(4, list.getFirstVisiblePosition());

        // The row is built fresh by the adapter at position 4, so it does not depend on what is
        // laid out on screen.
        View ayah = TestUtil.ayahView(activity, 5);
        assertEquals("إياك نعبد وإياك نستعين (5)", text(ayah, R.id.arabic_text));
        // The sizes 28 and 20 come from the default settings, because each Robolectric test gets a
        // fresh application with empty preferences.
        assertEquals(28f, ((TextView) ayah.findViewById(R.id.arabic_text)).getTextSize(), 0.01);
        assertTrue(text(ayah, R.id.words_text).startsWith("إياك : تیری ہی"));
        assertEquals("ہم تیری ہی عبادت کرتے ہیں اور تجھ ہی سے مدد مانگتے ہیں۔", text(ayah, R.id.translation_text));
        assertEquals(20f, ((TextView) ayah.findViewById(R.id.translation_text)).getTextSize(), 0.01);
        assertEquals("عبادت اور مدد دونوں صرف اللہ سے خاص ہیں۔", text(ayah, R.id.tafseer_text));
        // Only a fragment of the ruku line is checked, with its double space kept exactly as the
        // row builds it.
        assertTrue(text(ayah, R.id.ruku_text).contains("الفاتحة  1 "));
        // Ayah 2 has no tafseer, so its tafseer view is hidden rather than shown empty.
        assertEquals(View.GONE, visibility(TestUtil.ayahView(activity, 2), R.id.tafseer_text));
    }

    @Test
    public void ayahPartsFollowSettings() {
        // All four settings are stored before the jump, so the list adapter reads them when it
        // builds the row.
        PreferenceUtil.setShowWords(context, Settings.ShowHide.HIDE);
        PreferenceUtil.setShowRukuInfo(context, Settings.ShowHide.HIDE);
        PreferenceUtil.setViewMode(context, Settings.ViewMode.TRANSLATION);
        PreferenceUtil.setArabicTextColor(context, "Green");
        View ayah = TestUtil.ayahView(jump("1", "5"), 5);
        assertEquals(View.GONE, visibility(ayah, R.id.words_text));
        assertEquals(View.GONE, visibility(ayah, R.id.ruku_text));
        assertEquals(View.GONE, visibility(ayah, R.id.tafseer_text));
        assertEquals(View.VISIBLE, visibility(ayah, R.id.translation_text));
        // The colour preference is stored as the label "Green", and the row resolves it to
        // R.color.green.
        assertEquals(context.getColor(R.color.green), ((TextView) ayah.findViewById(R.id.arabic_text)).getCurrentTextColor());
    }

    @Test
    public void readingScreenKeepsScreenOnAsSet() {
        // Keep-screen-on is the default, so the first screen sets the flag. The second jump builds
        // a new activity, after disabling the setting, and that one must leave the flag clear.
        int flags = jump("1", "1").getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        PreferenceUtil.setScreenOnOption(context, Settings.EnableDisable.DISABLED);
        flags = jump("1", "1").getWindow().getAttributes().flags;
        assertFalse((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void helpNoteShowsOnce() {
        jump("1", "1");
        // The first reading screen shows the help note and records that it was shown.
        assertTrue(TestUtil.dialog().isShowing());
        assertTrue(PreferenceUtil.isHelpTextShown(context));
        // Clearing the recorded dialogs means the null check below sees only what the second start
        // opens.
        ShadowDialog.reset();
        // Started directly, with the same string extras the jump dialog sends.
        TestUtil.start(AyahListActivity.class, new Intent(context, AyahListActivity.class).putExtra("surahNumber", "1").putExtra("ayahNumber", "1"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void lastReadIsMarkedOrSavedAndReopened() {
        // Auto-save on: no Mark Last Read, and the ayah being read is stored by the screen.
        Activity activity = jump("1", "5");
        // The tap only opens the options dialog. The position saved below is still the jumped-to
        // ayah 5, not the tapped ayah 3.
        TestUtil.ayahView(activity, 3).findViewById(R.id.arabic_text).performClick();
        assertFalse(TestUtil.items().contains("Mark Last Read"));
        // Saving happens when the screen pauses, so onPause is called directly; without this call
        // nothing would be stored.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        assertEquals(5, (int) PreferenceUtil.getLastReadAyah(context));

        // With auto-save off, the stored position comes only from the Mark Last Read option.
        PreferenceUtil.setAutoSave(context, Settings.EnableDisable.DISABLED);
        activity = jump("112", "1");
        // Marks ayah 3 of surah 112, which is what the launcher's open-last-read button must send
        // later.
        TestUtil.option(activity, 3, "Mark Last Read");
        TestUtil.assertToast("Last Read - Updated");

        MainActivity launcher = TestUtil.start(MainActivity.class, null);
        launcher.findViewById(R.id.open_last_read).performClick();
        // The launcher passes both numbers as string extras: "112" and "3".
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals("112", intent.getStringExtra("surahNumber"));
        assertEquals("3", intent.getStringExtra("ayahNumber"));
    }

    @Test
    public void bookmarkIsSavedOnce() {
        Activity activity = jump("1", "3");
        TestUtil.option(activity, 3, "Save Bookmark");
        TestUtil.assertToast("Bookmark created");
        // A second save of the same ayah is refused. Bookmarks are kept as one string of
        // {surah:ayah} entries, each ending in '#', so a single 1:3 gives "{1:3}#".
        TestUtil.option(activity, 3, "Save Bookmark");
        TestUtil.assertToast("Bookmark already exist");
        assertEquals("{1:3}#", PreferenceUtil.getBookmarks(context));
    }

    @Test
    public void ayahIsSharedOrCopied() {
        Activity activity = jump("1", "5");
        TestUtil.option(activity, 5, "Share Ayah");
        // Ayah 5 has tafseer, so six share items are offered, against the three shown for ayah 2
        // further down.
        assertEquals(6, TestUtil.items().size());
        TestUtil.choose("Share Tafseer Only");
        // The send intent is wrapped in a chooser, so the real intent is the EXTRA_INTENT inside
        // it.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Shared text is made of blocks split by blank lines. The header holds the app's Urdu name
        // and ends with the ayah number; it is followed by the labelled tafseer block.
        String[] blocks = share.getStringExtra(Intent.EXTRA_TEXT).split("\n\n");
        assertTrue(blocks[0].contains(context.getString(R.string.app_name_urdu)) && blocks[0].endsWith(" 5"));
        assertEquals("تفسیر:\nعبادت اور مدد دونوں صرف اللہ سے خاص ہیں۔", blocks[1]);

        // Ayah 2 has no tafseer, so no tafseer option is offered.
        TestUtil.option(activity, 2, "Copy Ayah");
        assertEquals(3, TestUtil.items().size());
        assertFalse(TestUtil.items().toString().contains("Tafseer"));
        // The copied text uses the same blank-line blocks: a header with the al_quran string, a
        // two-line block, the Arabic with its number in brackets, then the labelled translation.
        TestUtil.choose("Copy Ayah with Translation");
        TestUtil.assertToast("Ayah copied");
        blocks = TestUtil.clipboard().split("\n\n");
        assertTrue(blocks[0].contains(context.getString(R.string.al_quran)));
        assertEquals(2, blocks[1].split("\n").length);
        assertEquals("الحمد لله رب العالمين (2)", blocks[2]);
        assertEquals("ترجمہ:\nسب تعریف اللہ کے لیے ہے جو سارے جہانوں کا رب ہے۔", blocks[3]);
    }

    @Test
    public void errorReportGoesByEmail() {
        // Registers a handler for a SENDTO intent with a mailto: URI, so the report's email intent
        // resolves in the shadow package manager.
        TestUtil.installMailApp();
        Activity activity = jump("1", "4");
        TestUtil.option(activity, 4, "Report Error");
        // The dialog title is also the first line of the email body. The body is the subject, a
        // blank line, the typed text and a trailing newline.
        String subject = "Error Report: " + context.getString(R.string.app_name) + ": Surah No. 1 Ayah No. 4";
        assertEquals(subject, TestUtil.title());
        // With a single value, fill types into the dialog's first field and presses the positive
        // button.
        TestUtil.fill("Wrong word");
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals(subject + "\n\nWrong word\n", email.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void wordByWordDialogShowsColouredWords() {
        Activity activity = jump("112", "2");
        TestUtil.option(activity, 2, "Word by Word");
        // The dialog message is a Spanned text, with word pairs separated by three spaces.
        Spanned words = (Spanned) ((TextView) TestUtil.dialog().findViewById(android.R.id.message)).getText();
        assertEquals("الله : اللہ   الصمد : بے نیاز ہے", words.toString());
        // The first span over the first two characters is red, and the first span over the last
        // two characters is blue.
        ForegroundColorSpan[] colours = words.getSpans(0, 2, ForegroundColorSpan.class);
        assertEquals(context.getColor(R.color.red), colours[0].getForegroundColor());
        colours = words.getSpans(words.length() - 2, words.length(), ForegroundColorSpan.class);
        assertEquals(context.getColor(R.color.blue), colours[0].getForegroundColor());
    }

    @Test
    public void fullscreenToggles() {
        Activity activity = jump("1", "1");
        TestUtil.option(activity, 1, "Toggle Fullscreen");
        assertEquals(View.GONE, activity.findViewById(R.id.tool_bar).getVisibility());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // A second toggle brings the toolbar back and clears FLAG_FULLSCREEN, so the option flips
        // the state rather than only setting it.
        TestUtil.option(activity, 1, "Toggle Fullscreen");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tool_bar).getVisibility());
        assertFalse((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void mushafShowsWholeSurahArabicOrTranslation() {
        Activity activity = jump("112", "3");
        TestUtil.option(activity, 3, "Mushaf Mode");
        Activity mushaf = TestUtil.startNext(activity);
        assertTrue(mushaf instanceof MushafActivity);
        // Mushaf mode joins every ayah of surah 112 into one text, each ayah followed by its
        // number in brackets.
        assertEquals("قل هو الله أحد (1) الله الصمد (2) لم يلد ولم يولد (3) ولم يكن له كفوا أحد (4)", text(mushaf.getWindow().getDecorView(), R.id.mushaf_text));

        // The option is picked again on the same list screen, and startNext reads the newest start
        // request.
        TestUtil.option(activity, 3, "Translation Mode");
        mushaf = TestUtil.startNext(activity);
        assertTrue(text(mushaf.getWindow().getDecorView(), R.id.mushaf_text).startsWith("کہو: وہ اللہ ایک ہے۔ (1) اللہ بے نیاز ہے۔ (2)"));

    }

    @Test
    public void websiteOpensAyahLink() {
        Activity activity = jump("113", "5");
        TestUtil.option(activity, 5, "Website");
        // The link path ends with the surah and ayah, here 113/5.
        assertEquals("http://website.example/tafseer/urdu-tafseer/113/5", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void sliderShowsOneAyahAPage() {
        // SLIDER sends the jump to ViewActivity, which has one pager page per ayah. Surah 114
        // therefore has 6 pages, and ayah 4 is page index 3.
        PreferenceUtil.setLayout(context, Settings.Layout.SLIDER);
        Activity activity = jump("114", "4");
        assertTrue(activity instanceof ViewActivity);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.ayah_pager);
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(3, pager.getCurrentItem());
        // The current page is made first.
        assertEquals("من شر الوسواس الخناس (4)", text(pager.getChildAt(0), R.id.arabic_text));
        // Moving to the last page (index 5) and then pausing stores ayah 6, which is the page
        // index plus one.
        pager.setCurrentItem(5);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        assertEquals(6, (int) PreferenceUtil.getLastReadAyah(context));
    }
}
