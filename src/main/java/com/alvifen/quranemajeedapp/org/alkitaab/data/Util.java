/*
 * Static UI helpers for the app: main-menu routing, dialogs for jumping to an ayah, per-ayah
 * actions, error reports and multi-ayah sharing, plus bookmark storage and word-by-word text
 * styling. Dialog click handlers call back into the private builders here. Those builders read
 * settings through Settings and PreferenceUtil, and ayah text through one shared TextService.
 * Bookmarks live in a single preference string of "{surah:ayah}#" entries, and the create, delete
 * and list methods all parse that same format. Share and copy paths build their text with the same
 * content builders and differ only in whether the result goes to the clipboard or to a send
 * chooser.
 */
package com.alvifen.quranemajeedapp.org.alkitaab.data;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvifen.quranemajeedapp.org.alkitaab.R;
import com.alvifen.quranemajeedapp.org.alkitaab.activities.AboutActivity;
import com.alvifen.quranemajeedapp.org.alkitaab.activities.AyahListActivity;
import com.alvifen.quranemajeedapp.org.alkitaab.activities.BookmarksActivity;
import com.alvifen.quranemajeedapp.org.alkitaab.activities.MushafActivity;
import com.alvifen.quranemajeedapp.org.alkitaab.activities.SettingsActivity;
import com.alvifen.quranemajeedapp.org.alkitaab.activities.ViewActivity;
import com.alvifen.quranemajeedapp.org.alkitaab.models.Bookmark;
import com.alvifen.quranemajeedapp.org.alkitaab.models.SurahInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Every member is static, so no instance is needed; the only shared object is the TextService
 * below.
 */
public class Util {
    /**
     * Opened by the website entry of the main menu.
     */
    private static final String WEBSITE_URL = "http://www.website.example";
    /**
     * One TextService for all static methods. It supplies the jump dialog's SurahInfo, the ayah
     * loaded by showOptions and the multi-ayah text and translation.
     */
    private final static TextService textService = new TextService();
    public static final String SEARCH_HINT = "Search Surah by Number or Name";

    /**
     * Maps an options-menu item id to its action, mostly by starting an activity from the given
     * context. The switch unboxes itemId, so a null id throws NullPointerException, and an id with
     * no matching case does nothing.
     */
    public static void handleMainMenuClick(final Context context, Integer itemId) {
        switch (itemId) {
            case R.id.action_jump:
                showJumpToAyahDialog(context);
                break;
            case R.id.action_settings:
                Intent settingsIntent = new Intent(context, SettingsActivity.class);
                context.startActivity(settingsIntent);
                break;
            case R.id.action_tafseer_intro:
                Intent authorIntroIntent = new Intent(context, AboutActivity.class);
                // This extra is the only difference from the plain about entry below; its key and
                // value are both "authorIntro".
                authorIntroIntent.putExtra("authorIntro", "authorIntro");
                context.startActivity(authorIntroIntent);
                break;
            case R.id.action_bookmark:
                Intent bookmarkIntent = new Intent(context, BookmarksActivity.class);
                context.startActivity(bookmarkIntent);
                break;
            case R.id.action_rate_app:
                final String appPackageName = context.getPackageName();
                // The market scheme needs an installed store app. Without one, startActivity
                // throws ActivityNotFoundException and the catch opens the web store page for the
                // same package instead.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                break;
            case R.id.action_share_app:
                // The link uses the running package name, so each build shares its own listing;
                // createChooser makes the user pick a target app every time.
                String appPath = "http://play.google.com/store/apps/details?id=" + context.getPackageName();
                String shareBody = "Recite Quran, Urdu Translation and Tafseer with this Beautiful App - Install '" + getApplicationName(context) + "' App from following Play Store Link:\n\n" + appPath;
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Share App");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                context.startActivity(Intent.createChooser(sharingIntent, "Share App"));
                break;
            case R.id.action_more_apps:
                // Same two-step fallback as the rating entry: the store app's developer page
                // first, then the web page if no app can handle the market scheme.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://dev?id=DEVELOPER_ID"));
                    context.startActivity(intent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/dev?id=DEVELOPER_ID")));
                }
                break;
            case R.id.action_copy_app_link:
                String appLink = "http://play.google.com/store/apps/details?id=" + context.getPackageName();
                // Only the plain link goes to the clipboard, without the longer text built for the
                // share entry.
                setClipboard(context, appLink);
                Toast.makeText(context, "PlayStore Link copied!", Toast.LENGTH_SHORT).show();
                break;
            case R.id.action_contact:
                // The subject is the app name and the body is left empty; composeEmail shows a
                // toast when no mail client exists.
                composeEmail(context, new String[]{"contact@developer.example"}, getApplicationName(context), "");
                break;
            case R.id.action_web:
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(WEBSITE_URL));
                context.startActivity(browserIntent);
                break;
            case R.id.action_about:
                Intent aboutIntent = new Intent(context, AboutActivity.class);
                context.startActivity(aboutIntent);
                break;
        }
    }

    private static String getApplicationName(Context context) {
        return context.getString(R.string.app_name);

    }

    /**
     * Builds a two-field dialog for surah and ayah numbers and opens the ayah through openAyah on
     * valid input. Any invalid or empty entry shows a long toast and calls this method again. The
     * new dialog has new, empty fields, so typed values are not kept.
     */
    private static void showJumpToAyahDialog(final Context context) {
        AlertDialog.Builder alert = getAlertDialog(context);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        final EditText surah = new EditText(context);
        final EditText ayah = new EditText(context);
        // Text colour follows the theme: white on the dark theme, the primary black colour
        // otherwise. The same rule is repeated in the other dialogs here.
        int color = Settings.Theme.isDarkTheme(context) ? ContextCompat.getColor(context, R.color.white) : ContextCompat.getColor(context, R.color.colorPrimary_black);
        // One filter array serves both fields. Combined with number-only input, it keeps each
        // entry to at most three digits, so parsed values stay at or below 999 and parseInt cannot
        // overflow.
        InputFilter[] lengthFilter = new InputFilter[]{new InputFilter.LengthFilter(3)};
        surah.setFilters(lengthFilter);
        surah.setHintTextColor(Color.GRAY);
        surah.setInputType(InputType.TYPE_CLASS_NUMBER);
        surah.setTextColor(color);

        ayah.setFilters(lengthFilter);
        ayah.setHintTextColor(Color.GRAY);
        ayah.setInputType(InputType.TYPE_CLASS_NUMBER);
        ayah.setTextColor(color);

        TextView surahLabel = new TextView(context);
        surahLabel.setText("\n   Enter Surah Number");
        surahLabel.setHint("1-114");
        surahLabel.setTextColor(color);

        TextView ayahLabel = new TextView(context);
        ayahLabel.setText("\n   Enter Ayah Number");
        ayahLabel.setTextColor(color);

        layout.addView(surahLabel);
        layout.addView(surah);
        layout.addView(ayahLabel);
        layout.addView(ayah);

        alert.setView(layout);

        alert.setTitle("Jump to Ayah");

        alert.setPositiveButton("Jump", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Checks run in order: an empty surah, a surah outside 1–114, an empty ayah, then
                // an ayah outside 1 to that surah's ayah count. For a surah with N ayat, 0 and N+1
                // are both rejected.
                String surahNo = surah.getText().toString().trim();
                String ayahNo = ayah.getText().toString().trim();

                if (!surahNo.equals("")) {
                    Integer surahNumber = Integer.parseInt(surahNo);
                    // The SurahInfo gives the upper ayah bound and the number and English name
                    // used in the error messages below.
                    SurahInfo surahInfo = textService.getSurahInfoBySurah(context, surahNumber);
                    if (surahNumber >= 1 && surahNumber <= 114) {
                        if (!ayahNo.equals("")) {
                            Integer ayahNumber = Integer.parseInt(ayahNo);
                            if (ayahNumber >= 1 && ayahNumber <= surahInfo.getAyahCount()) {
                                openAyah(context, surahNumber, ayahNumber);
                            } else {
                                Toast.makeText(context, "Invalid Input: Enter Ayah Number between 1 and " + surahInfo.getAyahCount() + " for Surah No. " + surahInfo.getSurahNumber() + " " + surahInfo.getNameEnglish(), Toast.LENGTH_LONG).show();
                                // Reopening after the toast lets the user retry without going back
                                // through the menu.
                                showJumpToAyahDialog(context);
                            }
                        } else {
                            Toast.makeText(context, "Invalid Input: Enter Ayah Number between 1 and " + surahInfo.getAyahCount() + " for Surah No. " + surahInfo.getSurahNumber() + " " + surahInfo.getNameEnglish(), Toast.LENGTH_LONG).show();
                            showJumpToAyahDialog(context);
                        }
                    } else {
                        Toast.makeText(context, "Invalid Input: Enter Surah Number between 1 and 114", Toast.LENGTH_LONG).show();
                        showJumpToAyahDialog(context);
                    }
                } else {
                    Toast.makeText(context, "Invalid Input: Enter Surah Number between 1 and 114", Toast.LENGTH_LONG).show();
                    showJumpToAyahDialog(context);
                }
            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });

        alert.show();
    }

    /**
     * Opens the reading screen that the layout setting names at the ayah. Numbers travel as
     * strings under "surahNumber" and "ayahNumber".
     */
    public static void openAyah(Context context, Integer surahNumber, Integer ayahNumber) {
        // The slider-layout setting decides between ViewActivity and AyahListActivity; both
        // receive the same two string extras.
        Intent intent = new Intent(context, Settings.Layout.isSliderLayout(context) ? ViewActivity.class : AyahListActivity.class);
        intent.putExtra("surahNumber", surahNumber.toString());
        intent.putExtra("ayahNumber", ayahNumber.toString());
        context.startActivity(intent);
    }

    /**
     * Before Honeycomb only the older android.text.ClipboardManager exists, so it is used there.
     * Newer releases get a ClipData whose label is "Copied Text" and whose content is the given
     * text.
     */
    private static void setClipboard(Context context, String text) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Copied Text", text);
            clipboard.setPrimaryClip(clip);
        }
    }

    /**
     * Applies the selected theme, the navigation bar colour and, when asked, the keep-screen-on
     * preference. The theme only takes effect if this runs before the activity inflates its views.
     * When keepScreenOn is false, the window's screen-on flag is left exactly as it was.
     */
    public static void setupTheme(Context context, Window window, Boolean keepScreenOn) {
        // Setup Selected Theme
        context.setTheme(Settings.Theme.getSelectedTheme(context));

        // Window.setNavigationBarColor exists only from API 21 on, so older devices keep their
        // default bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setNavigationBarColor(Settings.Theme.getSelectedThemeColor(context));
        }

        // Keep Android Screen ON for current activity OR set ability of the app to turn OFF screen while reading quran
        if (keepScreenOn) {
            // The preference is applied both ways, so turning it off in settings also clears a
            // flag set earlier on this window.
            if (Settings.EnableDisable.screenOnEnabled(context)) {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }


    @SuppressLint("DefaultLocale")
    private static String getShareInfo(Context context, String shareType, String nameArabic, Integer surahNumber, Integer ayahNumber) {
        // Builds the first line of a single-ayah share: a title, a fixed label, the surah number
        // and name, then on a new line a second fixed label and the ayah number. A share type
        // containing "Tafseer" picks the app_name_urdu string resource as the title; any other
        // type picks al_quran.
        return String.format("%s - %s %d %s\n%s %d", shareType.contains("Tafseer") ? context.getString(R.string.app_name_urdu) : context.getString(R.string.al_quran), "\u0633\u0648\u0631\u06c3 \u0646\u0645\u0628\u0631", surahNumber, nameArabic, "\u0627\u0653\u06cc\u062a \u0646\u0645\u0628\u0631", ayahNumber);
    }

    /**
     * Shows a free-text dialog whose Report button hands the text to composeEmail, with the surah
     * and ayah written into both the subject and the body.
     */
    private static void showReportErrorDialog(final Context context, final Integer surah, final Integer ayahNumber) {
        AlertDialog.Builder alert = getAlertDialog(context);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        final EditText errorField = new EditText(context);
        int color = Settings.Theme.isDarkTheme(context) ? ContextCompat.getColor(context, R.color.white) : ContextCompat.getColor(context, R.color.colorPrimary_black);
        errorField.setSingleLine(false);
        errorField.setMinLines(2);
        // With no enter action, the Enter key inserts a new line in this multi-line field instead
        // of submitting.
        errorField.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        errorField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        errorField.setVerticalScrollBarEnabled(true);
        // The scrolling movement method and scrollbar let long reports scroll inside the field
        // rather than grow the dialog without bound.
        errorField.setMovementMethod(ScrollingMovementMethod.getInstance());
        errorField.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        errorField.setTextColor(color);

        TextView detailsLabel = new TextView(context);
        detailsLabel.setText("\nPlease enter error details. This information will help us identify and fix the error quickly.\nNote: It will be sent as email to developer so it would be helpful if you attach the screenshot of the error.\nJazak Allah khair");
        // The padding is in raw pixels on the left and right only; the top and bottom stay at
        // zero.
        detailsLabel.setPadding(40, 0, 40, 0);
        detailsLabel.setTextColor(color);

        layout.addView(detailsLabel);
        layout.addView(errorField);

        alert.setView(layout);

        // Built once and used as the dialog title and as the first line of the mail body, so a
        // report carries its surah and ayah even when the text field is left empty.
        final String subject = "Error Report: " + getApplicationName(context) + ": Surah No. " + surah + " Ayah No. " + ayahNumber;
        alert.setTitle(subject);

        alert.setPositiveButton("Report", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                try {
                    String error = errorField.getText().toString().trim();
                    composeEmail(context, new String[]{"contact@developer.example"}, subject, subject + "\n\n" + error + "\n");
                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });

        alert.show();
    }

    /**
     * ACTION_SENDTO with a bare mailto URI limits handlers to mail apps, and the addresses,
     * subject and body travel as extras. Checking resolveActivity first turns a missing mail
     * client into a toast rather than an ActivityNotFoundException.
     */
    private static void composeEmail(Context context, String[] addresses, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:")); // only email apps should handle this
        intent.putExtra(Intent.EXTRA_EMAIL, addresses);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
        else {
            Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the one-time help message until PreferenceUtil records it as shown. The flag is set
     * only after the message view has been found and styled. If getWindow returns null, the flag
     * stays unset and the help appears again on the next call.
     */
    @SuppressLint("RtlHardcoded")
    public static void showHelpText(Context context) {
        if (!PreferenceUtil.isHelpTextShown(context)) {
            AlertDialog alertDialog = getAlertDialog(context).create();
            alertDialog.setMessage("\u0627\u0653\u06cc\u062a \u06a9\u0648 \u0628\u06a9 \u0645\u0627\u0631\u06a9 \u0633\u06cc\u0679 \u06a9\u0631\u0646\u06d2\u060c \u06a9\u0627\u067e\u06cc \u06cc\u0627 \u0634\u06cc\u0626\u0631 \u06a9\u0631\u0646\u06d2 \u0627\u0648\u0631 \u0627\u0653\u06cc\u062a\u060c \u062a\u0631\u062c\u0645\u06c1 \u06cc\u0627 \u062a\u0641\u0633\u06cc\u0631 \u0645\u06cc\u06ba \u063a\u0644\u0637\u06cc \u06a9\u06cc \u0646\u0634\u0627\u0646\u062f\u06c1\u06cc \u06a9\u0631\u0646\u06d2 \u06a9\u06d2 \u0644\u0626\u06d2 \u0627\u0653\u06cc\u062a \u06a9\u06d2 \u0639\u0631\u0628\u06cc \u0645\u062a\u0646 (\u0627\u0644\u0641\u0627\u0638) \u067e\u0631 \u0679\u0686 \u06a9\u0631\u06cc\u06ba \u0627\u0648\u0631 \u0645\u06cc\u0646\u06cc\u0648 \u0645\u06cc\u06ba \u0633\u06d2 \u0627\u067e\u0646\u06d2 \u0645\u0637\u0644\u0648\u0628\u06c1 \u0627\u0653\u067e\u0634\u0646 \u06a9\u0648 \u0645\u0646\u062a\u062e\u0628 \u06a9\u0631\u06cc\u06ba\u06d4 \u062c\u0632\u0627\u06a9 \u0627\u0644\u0644\u06c1 \u062e\u06cc\u0631");
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();

            // The message TextView is looked up after show() because the dialog builds its views
            // when shown; before that the lookup would find nothing to style.
            if (alertDialog.getWindow() != null) {
                TextView textView = alertDialog.getWindow().findViewById(android.R.id.message);
                textView.setTypeface(Settings.UrduFont.getSelectedFont(context));
                textView.setTextSize(PreferenceUtil.getUrduTextFontSize(context));
                // The message is right-aligned, and the lint suppression on the method covers
                // using RIGHT rather than END. Font and size come from the user's Urdu text
                // settings.
                textView.setGravity(Gravity.RIGHT);
                PreferenceUtil.setHelpTextShown(context);
            }
        }
    }

    /**
     * Opens a dialog and fills its message view with the ayah's word pairs through the public
     * overload. The empty message is set so that the dialog creates and shows its message view;
     * the styled text then replaces it.
     */
    private static void showWordByWordTranslation(Context context, Ayah ayah) {
        AlertDialog alertDialog = getAlertDialog(context).create();
        alertDialog.setMessage("");
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();

        if (alertDialog.getWindow() != null) {
            TextView textView = alertDialog.getWindow().findViewById(android.R.id.message);
            showWordByWordTranslation(context, textView, ayah.getWords());
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }

    /**
     * Parses the "{surah:ayah}#" preference string into Bookmark objects sorted by surah number.
     * For example, "{2:5}#{1:7}#" splits into "{2:5}" and "{1:7}" and comes back as (1,7), (2,5).
     * An empty store splits into one empty string, whose parseInt throws, so the catch returns an
     * empty list. Any single malformed entry likewise discards the whole list.
     */
    public static List<Bookmark> getBookmarkList(Context context) {
        List<Bookmark> bookmarkList;
        try {
            String bookmarkSaved = PreferenceUtil.getBookmarks(context);
            String[] ayat = bookmarkSaved.split("#");
            bookmarkList = new ArrayList<>();

            for (String anAyat : ayat) {
                // Stripping the braces leaves "surah:ayah", which is split on the colon into the
                // two numbers.
                String entry = anAyat.replace("{", "").replace("}", "");
                bookmarkList.add(new Bookmark(Integer.parseInt(entry.split(":")[0]), Integer.parseInt(entry.split(":")[1])));
            }

            // Collections.sort is stable, so bookmarks within one surah keep their stored order,
            // which is creation order, rather than being ordered by ayah.
            Collections.sort(bookmarkList, new Comparator<Bookmark>() {
                @Override
                public int compare(Bookmark lhs, Bookmark rhs) {
                    // Subtraction works as a comparator here because surah numbers are small
                    // positive values.
                    return lhs.getSurahNumber() - rhs.getSurahNumber();
                }
            });
        } catch (Exception ex) {
            bookmarkList = new ArrayList<>();
        }

        return bookmarkList;
    }

    /**
     * Expects "surah:ayah" without braces, wraps it into the stored form and removes it together
     * with its trailing "#". A bookmark that is not stored leaves the string unchanged, though it
     * is still written back. Exceptions are swallowed, so a failed delete is silent.
     */
    public static void deleteBookmark(Context context, String bookmark) {
        try {
            String bookmarkList = PreferenceUtil.getBookmarks(context);
            bookmarkList = bookmarkList.replace("{" + bookmark + "}#", "");
            PreferenceUtil.setBookmarks(context, bookmarkList);
        } catch (Exception ignored) {
        }
    }

    /**
     * Appends "{surah:ayah}#" only when that exact entry is absent, then saves and confirms with a
     * toast. The duplicate case shows its own toast from checkBookmarkExist and saves nothing.
     */
    private static void createBookmark(Context context, Integer surahNumber, Integer ayahNumber) {
        String bookmark = "{" + surahNumber + ":" + ayahNumber + "}";
        String bookmarkList = PreferenceUtil.getBookmarks(context);
        if (!checkBookmarkExist(context, bookmark, bookmarkList)) {
            bookmarkList += bookmark + "#";
            PreferenceUtil.setBookmarks(context, bookmarkList);
            Toast.makeText(context, "Bookmark created", Toast.LENGTH_SHORT).show();
        }
    }

    private static boolean checkBookmarkExist(Context context, String bookmark, String bookmarkList) {
        // Entries keep their braces after the split on "#", so they are compared with the braced
        // form built by createBookmark.
        String[] ayat = bookmarkList.split("#");
        for (String anAyat : ayat) {
            if (anAyat.equals(bookmark)) {
                Toast.makeText(context, "Bookmark already exist", Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the text for one share or copy option: a header from getShareInfo, a blank line, then
     * the parts the option names. Any exception yields an empty string, which the callers then
     * copy or share as it is.
     */
    private static String getContentForShare(Context context, Ayah ayah, String option) {
        String shareContent;
        try {
            String newLine = "\n\n";
            Integer surahNumber = ayah.getSurahNumber();
            Integer ayahNumber = ayah.getAyahNumber();
            shareContent = getShareInfo(context, option, ayah.getSurahName(), surahNumber, ayahNumber) + newLine;

            // The taawuz string is the first part of the block placed before the ayah text.
            String taawuz = "\u0623\u064e\u0639\u0640\u0648\u0630\u064f \u0628\u0650\u0627\u0644\u0644\u0647\u0650 \u0645\u0650\u0646\u064e \u0627\u0644\u0634\u0651\u064e\u064a\u0652\u0640\u0637\u0627\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062c\u064a\u0640\u0645";
            String basmala;

            // Ayah 1 of surah 1 or 9 gets the taawuz alone. Every other ayah also gets the basmala
            // line, so for example surah 2, ayah 1 gets both.
            if ((surahNumber.equals(1) || surahNumber.equals(9)) && ayahNumber.equals(1)) {
                basmala = taawuz + newLine;
            } else {
                basmala = taawuz + "\n\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u0670\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0652\u0645\u0650" + newLine;
            }

            // The chosen label is mapped back to its option; each share option and its copy twin
            // produce identical text.
            Settings.CopyShare copyShareOption = Settings.CopyShare.getSelectedOption(option);
            switch (copyShareOption) {
                case SHARE_AYAH:
                case COPY_AYAH:
                    // Options that include the Arabic text always begin with the block chosen
                    // above. Options without the Arabic text start directly with their labelled
                    // sections and have no such block.
                    shareContent += basmala + ayah.getAyahTextForShare();
                    break;
                case SHARE_AYAH_WITH_TRANSLATION:
                case COPY_AYAH_WITH_TRANSLATION:
                    // "With translation" uses the simple translation, while the tafseer-bearing
                    // options below use getTranslation instead.
                    shareContent += basmala + ayah.getAyahTextForShare() + "\n\n\u062a\u0631\u062c\u0645\u06c1:\n" + ayah.getSimpleTranslation();
                    break;
                case SHARE_AYAH_WITH_TAFSEER:
                case COPY_AYAH_WITH_TAFSEER:
                    shareContent += basmala + ayah.getAyahTextForShare() + "\n\n\u062a\u0631\u062c\u0645\u06c1:\n" + ayah.getTranslation() + "\n\n\u062a\u0641\u0633\u06cc\u0631:\n" + ayah.getTafseer();
                    break;
                case SHARE_AYAH_TRANSLATION_ONLY:
                case COPY_AYAH_TRANSLATION_ONLY:
                    shareContent += "\u062a\u0631\u062c\u0645\u06c1:\n" + ayah.getSimpleTranslation();
                    break;
                case SHARE_AYAH_TAFSEER_ONLY:
                case COPY_AYAH_TAFSEER_ONLY:
                    shareContent += "\u062a\u0641\u0633\u06cc\u0631:\n" + ayah.getTafseer();
                    break;
                case SHARE_AYAH_TRANSLATION_TAFSEER:
                case COPY_AYAH_TRANSLATION_TAFSEER:
                    shareContent += "\u062a\u0631\u062c\u0645\u06c1:\n" + ayah.getTranslation() + "\n\n\u062a\u0641\u0633\u06cc\u0631:\n" + ayah.getTafseer();
                    break;
            }
        } catch (Exception ex) {
            shareContent = "";
        }

        return shareContent;
    }

    private static void showShareAyahOptions(final Context context, final Ayah ayah) {
        // Whether the ayah has non-empty tafseer is passed to Settings.CopyShare, so the offered
        // list can depend on it.
        final CharSequence[] options = Settings.CopyShare.getShareOptions(!TextUtil.isEmpty(ayah.getTafseer()));

        AlertDialog.Builder builder = getAlertDialog(context);
        builder.setTitle("Select Option");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The label text of the picked item is what getContentForShare maps back to an
                // option.
                String shareBody = getContentForShare(context, ayah, options[which].toString());

                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Ayah");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                context.startActivity(Intent.createChooser(sharingIntent, "Share Ayah"));
            }
        });
        builder.show();
    }

    private static void showCopyOptions(final Context context, final Ayah ayah) {
        final CharSequence[] options = Settings.CopyShare.getCopyOptions(!TextUtil.isEmpty(ayah.getTafseer()));

        AlertDialog.Builder builder = getAlertDialog(context);
        builder.setTitle("Select Option");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // A failed build still copies, as an empty string, and still shows the "Ayah
                // copied" toast.
                String copiedText = getContentForShare(context, ayah, options[which].toString());
                setClipboard(context, copiedText);
                Toast.makeText(context, "Ayah copied", Toast.LENGTH_SHORT).show();
            }
        });
        builder.show();
    }

    /**
     * Shows the per-ayah action menu. The ayah is loaded once when the menu opens, and the share,
     * copy and word-by-word actions all reuse that instance. The toolbar and window are used only
     * by the fullscreen toggle.
     */
    public static void showOptions(final Context context, final Integer surahNumber, final Integer ayahNumber, final Toolbar toolbar, final Window window) {
        final CharSequence[] options = Settings.AyahOption.getOptions(context);
        final Ayah ayah = textService.getAyah(context, surahNumber, ayahNumber);

        AlertDialog.Builder builder = getAlertDialog(context);
        builder.setTitle("Select Option");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String option = options[which].toString();
                // Menu labels come from Settings.AyahOption.getOptions, and the picked label is
                // mapped back to the enum that the switch dispatches on.
                Settings.AyahOption ayahOption = Settings.AyahOption.getSelectedOption(option);
                switch (ayahOption) {
                    case MARK_LAST_READ:
                        PreferenceUtil.setLastRead(context, surahNumber, ayahNumber);
                        Toast.makeText(context, "Last Read - Updated", Toast.LENGTH_SHORT).show();
                        break;
                    case SAVE_BOOKMARK:
                        // Duplicate checks and their toasts happen inside createBookmark.
                        createBookmark(context, surahNumber, ayahNumber);
                        break;
                    case SHARE_AYAH:
                        showShareAyahOptions(context, ayah);
                        break;
                    case COPY_AYAH:
                        showCopyOptions(context, ayah);
                        break;
                    case REPORT_ERROR:
                        showReportErrorDialog(context, surahNumber, ayahNumber);
                        break;
                    case SHOW_WORDS:
                        showWordByWordTranslation(context, ayah);
                        break;
                    case TOGGLE_FULLSCREEN:
                        toggleFullScreen(toolbar, window);
                        break;
                    case OPEN_MUSHAF_MODE:
                        // Mushaf mode receives the same string extras as openAyah plus a "type"
                        // extra. It is ARABIC here and URDU for the translation mode below.
                        Intent intent = new Intent(context, MushafActivity.class);
                        intent.putExtra("surahNumber", surahNumber.toString());
                        intent.putExtra("ayahNumber", ayahNumber.toString());
                        intent.putExtra("type", Settings.Mushaf.ARABIC.toString());
                        context.startActivity(intent);
                        break;
                    case OPEN_TRANSLATION_MODE:
                        Intent translationIntent = new Intent(context, MushafActivity.class);
                        translationIntent.putExtra("surahNumber", surahNumber.toString());
                        translationIntent.putExtra("ayahNumber", ayahNumber.toString());
                        translationIntent.putExtra("type", Settings.Mushaf.URDU.toString());
                        context.startActivity(translationIntent);
                        break;
                    case OPEN_WEBSITE:
                        // The link is built by getWebLink from the same surah and ayah numbers.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getWebLink(context, surahNumber, ayahNumber)));
                        context.startActivity(browserIntent);
                        break;
                }
            }
        });
        builder.show();
    }

    @SuppressLint("DefaultLocale")
    public static String getWebLink(Context context, Integer surahNumber,
                                    Integer ayahNumber) {
        // The path holds the tafseer_web_name string resource, then the surah number, then the
        // ayah number.
        return String.format("http://website.example/tafseer/%s/%d/%d", context.getString(R.string.tafseer_web_name), surahNumber, ayahNumber);
    }

    /**
     * Fills a TextView with colour-coded word pairs. It tries the span-based builder first; on any
     * exception it falls back to HTML colouring with the PDMS Arabic font. Text size and
     * visibility are applied on both paths, so the view is shown even when it started hidden.
     */
    public static void showWordByWordTranslation(Context context, TextView ayahWordsTextView, String ayahWords) {
        Integer arabicWordByWordColor = Settings.TextColor.getAyahWordArabicColor(context);
        Integer urduWordByWordColor = Settings.TextColor.getAyahWordUrduColor(context);

        try {
            // Colours are read once and passed to whichever builder runs.
            SpannableStringBuilder words = getAyahWordsSpannable(context, ayahWords, arabicWordByWordColor, urduWordByWordColor);
            ayahWordsTextView.setText(words);
        } catch (Exception e) {
            // fall back to HTML-colourized text
            TextUtil.setHtmlText(ayahWordsTextView, getColorizedAyahWords(ayahWords, arabicWordByWordColor, urduWordByWordColor));
            ayahWordsTextView.setTypeface(Settings.ArabicFont.PDMS.getFont(context));
        }

        ayahWordsTextView.setTextSize(PreferenceUtil.getUrduTextFontSize(context));
        ayahWordsTextView.setVisibility(View.VISIBLE);
    }

    @NonNull
    private static SpannableStringBuilder getAyahWordsSpannable(Context context, String ayahWords, Integer arabicColor, Integer urduColor) {
        Boolean combinedWords = Settings.WordsStyle.isWordsStyleCombined(context);
        if (!combinedWords) {
            // In the non-combined style every pair is put on its own line, so newline becomes the
            // separator the loop searches for.
            ayahWords = ayahWords.replace("|", "\n");
        }

        // Every replacement here swaps one character for one character, so the builder has the
        // same length as ayahWords. Indexes found in ayahWords therefore stay valid for setSpan on
        // the builder.
        SpannableStringBuilder words = new SpannableStringBuilder(ayahWords.replace("|", " "));

        int urduIndex = 0, arabicIndex = 0;
        Typeface urduTypeFace = Settings.UrduFont.getSelectedFont(context);
        Typeface wordByWordArabicFont = Settings.ArabicFont.ALQALAM.getFont(context);

        // Trace for "a:b|c:d" in combined style, whose builder text is "a:b c:d". Pass 1 styles
        // [0,1) as Arabic and [1,3) as Urdu, then blanks the consumed ":" and "|". Pass 2 styles
        // [3,5) as Arabic, finds no separator, and blanks the last colon. The loop then ends
        // because no ":" is left.
        while (ayahWords.contains(":")) {
            arabicIndex = ayahWords.indexOf(":");
            if (arabicIndex != -1) {
                // Starts at urduIndex, which is 0 on the first pass and the previous separator
                // after that, so each Arabic span begins where the previous Urdu span ended.
                words.setSpan(new CustomTypefaceSpan(wordByWordArabicFont), urduIndex, arabicIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                words.setSpan(new ForegroundColorSpan(arabicColor), urduIndex, arabicIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (combinedWords)
                urduIndex = ayahWords.indexOf("|");
            else {
                urduIndex = ayahWords.indexOf("\n");
            }

            if (urduIndex != -1) {
                // The span starts at the colon, so the colon itself is drawn in the Urdu style.
                words.setSpan(new CustomTypefaceSpan(urduTypeFace), arabicIndex, urduIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                words.setSpan(new ForegroundColorSpan(urduColor), arabicIndex, urduIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Blanking the consumed colon and separator moves the next indexOf calls on to the
            // following pair without changing any lengths.
            ayahWords = ayahWords.replaceFirst(":", " ");

            if (combinedWords)
                ayahWords = ayahWords.replaceFirst("\\|", " ");
            else
                ayahWords = ayahWords.replaceFirst("\n", " ");
        }

        // The last pair has no trailing separator, so its Urdu part runs from the last colon to
        // the end. With no colon at all, arabicIndex stays 0 and the whole text gets the Urdu
        // style.
        words.setSpan(new CustomTypefaceSpan(urduTypeFace), arabicIndex, ayahWords.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        words.setSpan(new ForegroundColorSpan(urduColor), arabicIndex, ayahWords.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return words;
    }

    @NonNull
    private static String getColorizedAyahWords(String ayahWords, Integer arabicColor, Integer urduColor) {
        return "<font color=\"" + arabicColor + "\">"
                + ayahWords.replace(":", "</font><font color=\"" + urduColor + "\"> :")
                .replace("|", "</font><font color=\"" + arabicColor + "\">&nbsp;&nbsp;")
                .replace("\n", "</font><font color=\"" + arabicColor + "\">\n").replace("\n", "<br/>");
    }

    /**
     * The toolbar's visibility is the only record of the current state: a visible toolbar means
     * not fullscreen.
     */
    private static void toggleFullScreen(Toolbar toolbar, Window window) {
        if (toolbar.getVisibility() == View.VISIBLE) {
            toolbar.setVisibility(View.GONE);
            setFullscreen(window, true);
        } else {
            toolbar.setVisibility(View.VISIBLE);
            setFullscreen(window, false);
        }
    }

    /**
     * Reads the window attributes, sets or clears only the fullscreen bit and writes them back,
     * leaving every other flag as it was.
     */
    private static void setFullscreen(Window window, boolean fullscreen) {
        WindowManager.LayoutParams attrs = window.getAttributes();
        if (fullscreen) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        window.setAttributes(attrs);
    }

    @SuppressLint("DefaultLocale")
    static String getFormattedRukuInfo(Integer surahNumber, Integer ayahNumber, String surahName, Integer parahNumber, Integer rukuParahNumber, Integer rukuSurahNumber) {
        return String.format("%s   %s  %d       %s %d       %s  %d       %s  %d       %s  %d", "\u0633\u0648\u0631\u06c3", surahName, surahNumber, "\u0627\u0653\u06cc\u062a \u0646\u0645\u0628\u0631", ayahNumber, "\u067e\u0627\u0631\u06c1", parahNumber, "\u067e\u0627\u0631\u06c1   \u0631\u06a9\u0648\u0639", rukuParahNumber, "\u0633\u0648\u0631\u06c3   \u0631\u06a9\u0648\u0639", rukuSurahNumber);
    }

    public static AlertDialog.Builder getAlertDialog(Context context) {
        // The dark theme needs the AlertDialogStyle resource; the light theme uses the builder's
        // default style. Every dialog in this class is built here.
        return Settings.Theme.isDarkTheme(context) ? new AlertDialog.Builder(context, R.style.AlertDialogStyle) : new AlertDialog.Builder(context);
    }

    /**
     * Asks for a start and end ayah within one surah, validates them, then offers copy or share
     * options for the range. Each failed check shows a toast, opens a new copy of this dialog and
     * returns, so later checks do not run.
     */
    public static void shareMultipleAyat(final Context context, final SurahInfo surahInfo) {
        AlertDialog.Builder alert = getAlertDialog(context);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        int color = Settings.Theme.isDarkTheme(context) ? ContextCompat.getColor(context, R.color.white) : ContextCompat.getColor(context, R.color.colorPrimary_black);

        final EditText startingAyahEditText = new EditText(context);
        final EditText endingAyahEditText = new EditText(context);
        // The surah's ayah count is the upper bound for both fields and appears in their hints.
        final Integer ayahCount = surahInfo.getAyahCount();

        InputFilter[] lengthFilter = new InputFilter[]{new InputFilter.LengthFilter(3)};
        startingAyahEditText.setFilters(lengthFilter);
        startingAyahEditText.setHintTextColor(Color.GRAY);
        startingAyahEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        startingAyahEditText.setTextColor(color);

        endingAyahEditText.setFilters(lengthFilter);
        endingAyahEditText.setHintTextColor(Color.GRAY);
        endingAyahEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        endingAyahEditText.setTextColor(color);

        TextView startingAyahLabel = new TextView(context);
        startingAyahLabel.setText("\n   Starting Ayah Number");
        startingAyahLabel.setHint("1-" + ayahCount);
        startingAyahLabel.setTextColor(color);

        TextView endingAyahLabel = new TextView(context);
        endingAyahLabel.setText("\n   Ending Ayah Number");
        endingAyahLabel.setHint("1-" + ayahCount);
        endingAyahLabel.setTextColor(color);

        layout.addView(startingAyahLabel);
        layout.addView(startingAyahEditText);
        layout.addView(endingAyahLabel);
        layout.addView(endingAyahEditText);

        alert.setView(layout);

        alert.setTitle("Share Multiple Ayat");

        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String start = startingAyahEditText.getText().toString().trim();
                String end = endingAyahEditText.getText().toString().trim();

                //starting ayah
                if (start.equals("")) {
                    Toast.makeText(context, "Invalid Input: Enter Starting Ayah Number between 1 and " + ayahCount, Toast.LENGTH_LONG).show();
                    shareMultipleAyat(context, surahInfo);
                    return;
                }

                // Empty input is caught just above, and the number-only three-digit field keeps
                // parseInt from failing.
                final Integer startingAyahNumber = Integer.parseInt(start);
                if (!(startingAyahNumber >= 1 && startingAyahNumber <= ayahCount)) {
                    Toast.makeText(context, "Invalid Input: Enter Starting Ayah Number between 1 and " + ayahCount, Toast.LENGTH_LONG).show();
                    shareMultipleAyat(context, surahInfo);
                    return;
                }

                //Ending ayah
                if (end.equals("")) {
                    Toast.makeText(context, "Invalid Input: Enter Ending Ayah Number between 1 and " + ayahCount, Toast.LENGTH_LONG).show();
                    shareMultipleAyat(context, surahInfo);
                    return;
                }

                final Integer endingAyahNumber = Integer.parseInt(end);
                if (!(endingAyahNumber >= 1 && endingAyahNumber <= ayahCount)) {
                    Toast.makeText(context, "Invalid Input: Enter Ending Ayah Number between 1 and " + ayahCount, Toast.LENGTH_LONG).show();
                    shareMultipleAyat(context, surahInfo);
                    return;
                }

                //Starting Ayah must be smaller than Ending Ayah
                if (startingAyahNumber > endingAyahNumber) {
                    Toast.makeText(context, "Invalid Input: Starting Ayah Number must be smaller than Ending Ayah Number", Toast.LENGTH_LONG).show();
                    shareMultipleAyat(context, surahInfo);
                    return;
                }

                final CharSequence[] options = Settings.CopyShareMultiple.getOptions();
                AlertDialog.Builder builder = getAlertDialog(context);
                builder.setTitle("Select Option");
                builder.setItems(options, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String option = options[which].toString();
                        // The text is built before the switch, so copy and share of the same label
                        // produce identical content.
                        String content = getMultipleShareTextContent(context, surahInfo, startingAyahNumber, endingAyahNumber, option);
                        Settings.CopyShareMultiple copyShareMultipleOption = Settings.CopyShareMultiple.getSelectedOption(option);

                        switch (copyShareMultipleOption) {
                            case COPY_ARABIC_WITH_TRANSLATION:
                            case COPY_TRANSLATION_ONLY:
                                setClipboard(context, content);
                                Toast.makeText(context, "Multiple Ayat copied!", Toast.LENGTH_SHORT).show();
                                break;
                            case SHARE_ARABIC_WITH_TRANSLATION:
                            case SHARE_TRANSLATION_ONLY:
                                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                                sharingIntent.setType("text/plain");
                                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Ayah");
                                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, content);
                                context.startActivity(Intent.createChooser(sharingIntent, "Share Multiple Ayat"));
                                break;
                        }
                    }
                });
                builder.show();
            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });

        alert.show();
    }

    /**
     * Builds the text for a range: a header from getMultipleShareInfo, then either the Arabic text
     * with its translation or the translation alone, as the option requires. The result is
     * trimmed, which drops the trailing newlines.
     */
    private static String getMultipleShareTextContent(Context context, SurahInfo surahInfo, Integer startingAyahNumber, Integer endingAyahNumber, String option) {
        String content = getMultipleShareInfo(surahInfo, startingAyahNumber, endingAyahNumber) + "\n\n";
        Integer surahNumber = surahInfo.getSurahNumber();

        if (Settings.CopyShareMultiple.isCopyShareWithTranslation(option)) {
            String taawuz = "\u0623\u064e\u0639\u0640\u0648\u0630\u064f \u0628\u0650\u0627\u0644\u0644\u0647\u0650 \u0645\u0650\u0646\u064e \u0627\u0644\u0634\u0651\u064e\u064a\u0652\u0640\u0637\u0627\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062c\u064a\u0640\u0645";

            // Same rule as for single ayat, applied to the starting ayah. A range starting at ayah
            // 1 of surah 1 or 9 gets the taawuz alone; any other range also gets the basmala line.
            if ((surahNumber.equals(1) || surahNumber.equals(9)) && startingAyahNumber.equals(1)) {
                content += taawuz + "\n\n";
            } else {
                content += taawuz + "\n\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u0670\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0652\u0645\u0650\n\n";
            }

            content += textService.getMultipleAyahTextForShare(context, surahNumber, startingAyahNumber, endingAyahNumber) + "\n\n\u062a\u0631\u062c\u0645\u06c1:\n";
            content += textService.getMultipleAyahTranslationForShare(context, surahNumber, startingAyahNumber, endingAyahNumber);
        } else {
            // This is the exact negation of the condition above. The fixed opening line is added
            // in every case except a range starting at ayah 1 of surah 1 or 9.
            if (!(surahNumber.equals(1) || surahNumber.equals(9)) || !startingAyahNumber.equals(1)) {
                content += "\u0634\u0631\u0648\u0639 \u0627\u0644\u0644\u0647 \u06a9\u0627 \u0646\u0627\u0645 \u0644\u06d2 \u06a9\u0631 \u062c\u0648 \u0628\u0691\u0627 \u0645\u06c1\u0631\u0628\u0627\u0646 \u0646\u06c1\u0627\u06cc\u062a \u0631\u062d\u0645 \u0648\u0627\u0644\u0627 \u06c1\u06d2\n\n";
            }

            content += textService.getMultipleAyahTranslationForShare(context, surahNumber, startingAyahNumber, endingAyahNumber);
        }

        return content.trim();
    }

    @SuppressLint("DefaultLocale")
    private static String getMultipleShareInfo(SurahInfo surahInfo, Integer startingAyahNumber, Integer endingAyahNumber) {
        return String.format("%s - %s %d %s\n%s %d-%d", "\u0627\u0644\u0642\u0631\u0627\u0653\u0646", "\u0633\u0648\u0631\u06c3 \u0646\u0645\u0628\u0631", surahInfo.getSurahNumber(), surahInfo.getNameArabic(), "\u0627\u0653\u06cc\u062a \u0646\u0645\u0628\u0631", startingAyahNumber, endingAyahNumber);
    }
}
