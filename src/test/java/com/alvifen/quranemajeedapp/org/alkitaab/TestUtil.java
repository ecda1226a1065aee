/*
 * Shared helpers that drive activities, dialogs, toasts and the clipboard under Robolectric. Start
 * requests are never followed on their own: a test reads the intent an activity asked to start,
 * and startNext builds that activity with it. The dialog helpers all act on ShadowDialog's latest
 * dialog, so they work on whatever opened most recently. choose and fill idle the main looper
 * after clicking, so the handlers' posted work runs before the test checks results.
 */
package com.alvifen.quranemajeedapp.org.alkitaab;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app's screens and dialogs the way a user does.
 */
class TestUtil {

    static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        // setup takes the activity through create, start, resume and becoming visible, giving a
        // fully shown screen.
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /**
     * Starts the activity that the last startActivity asked for.
     */
    static Activity startNext(Activity from) {
        // getNextStartedActivity takes the request off the queue, so the next call sees a later
        // one. If nothing was started it returns null, and the line below then fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // The class is loaded from the intent's component name, so an intent without a
            // component cannot be started this way.
            return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static View ayahView(Activity activity, int ayah) {
        ListView list = (ListView) activity.findViewById(R.id.ayah_list);
        // The row for ayah n is at adapter position n - 1. A null convertView makes the adapter
        // build a new view instead of reusing one.
        return list.getAdapter().getView(ayah - 1, null, list);
    }

    /**
     * Taps the Arabic text of the ayah on the list screen and picks the option.
     */
    static void option(Activity activity, int ayah, String option) {
        ayahView(activity, ayah).findViewById(R.id.arabic_text).performClick();
        choose(option);
    }

    static void idle() {
        // Runs every task queued on the main looper, including those posted by the clicks just
        // made.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String title() {
        // The title view is looked up by the appcompat alertTitle id, which matches the support
        // AlertDialog cast in dialog().
        return ((TextView) dialog().findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
    }

    static List<String> items() {
        ListAdapter adapter = dialog().getListView().getAdapter();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Labels are compared through each adapter item's toString.
            items.add(adapter.getItem(i).toString());
        }
        return items;
    }

    /**
     * Taps the item with this label in the open dialog's list.
     */
    static void choose(String label) {
        // A missing label gives index -1, and the click then goes to position -1 instead of
        // failing here.
        int position = items().indexOf(label);
        dialog().getListView().performItemClick(null, position, position);
        idle();
    }

    /**
     * Types the values into the open dialog's fields, in order, and presses its positive button.
     */
    static void fill(String... values) {
        List<EditText> fields = new ArrayList<>();
        // Fields are collected depth-first in child order, so the values match the EditTexts in
        // layout order. More values than fields throws IndexOutOfBoundsException.
        collectFields((ViewGroup) dialog().getWindow().getDecorView(), fields);
        for (int i = 0; i < values.length; i++) {
            fields.get(i).setText(values[i]);
        }
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void collectFields(ViewGroup group, List<EditText> fields) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) {
                fields.add((EditText) child);
            } else if (child instanceof ViewGroup) {
                collectFields((ViewGroup) child, fields);
            }
        }
    }

    static void assertToast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    static void installMailApp() {
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "mail.app.Compose";
        // Registers the fake app for a SENDTO intent with a mailto: URI, so the app's email intent
        // finds an activity to resolve to.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);
    }

    static String clipboard() {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // Reads the text of the first item of the primary clip; throws if nothing has been copied.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
