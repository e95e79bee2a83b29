/*
 * Robolectric tests of the rate prompt and the exit question that the channel screen shows. The
 * rate prompt's state lives in the "apprater" preferences: a launch count, the first launch time
 * and a "dontshowagain" flag, which the tests set before a launch and read afterwards. Dialogs are
 * found through ShadowDialog and clicked by their button text or button id.
 */
package com.torvavel.iptv;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.util.ArrayList;

/**
 * The channel screen's dialogs: the rate prompt that its launches count toward, and the exit
 * question on Back.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * Mode 0 is MODE_PRIVATE; these are the same preferences the rate prompt reads and writes, and
     * they start empty in each test.
     */
    private SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);

    /**
     * findViewsWithText matches views whose text contains the given text, ignoring case, so a
     * button and a message can both match.
     */
    private static ArrayList<View> find(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<View>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    private static void click(Dialog dialog, String text) {
        for (View view : find(dialog, text)) {
            if (view instanceof Button) {
                // Only buttons are clicked, so a matching message text is never clicked by
                // mistake.
                view.performClick();
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Launches the channel screen with the given count of earlier launches and first launch. */
    private first_java launch(long launches, long firstLaunch) {
        // commit writes before the screen is created, so its first read sees these values;
        // launches is the count before this launch, as each launch adds one.
        prefs.edit().putLong("launch_count", launches).putLong("date_firstlaunch", firstLaunch).commit();
        return Robolectric.setupActivity(first_java.class);
    }

    @Test
    public void ratePromptWaitsForFiveLaunchesAndThreeDays() {
        // With empty preferences the first launch stores a count of 1 and a first launch time, and
        // shows nothing.
        Robolectric.setupActivity(first_java.class);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, prefs.getLong("launch_count", 0));
        assertTrue(prefs.getLong("date_firstlaunch", 0) > 0);

        long now = System.currentTimeMillis();
        // 3 earlier launches make this the 4th, fewer than five, so 4 days is not enough.
        launch(3, now - 4 * DAY);
        assertNull(ShadowDialog.getLatestDialog());
        // This launch makes the count 5, but the first launch was only 2 days ago, so still no
        // prompt.
        launch(4, now - 2 * DAY);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(5, prefs.getLong("launch_count", 0));
    }

    @Test
    public void ratePromptStoresEachChoice() {
        // Three days ago with 4 earlier launches makes this launch the 5th after 3 days, the first
        // point where the prompt shows.
        long due = System.currentTimeMillis() - 3 * DAY;

        launch(4, due);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(1, find(prompt, "please take a moment to rate it.").size());
        click(prompt, "No, thanks");
        assertFalse(prompt.isShowing());
        assertTrue(prefs.getBoolean("dontshowagain", false));

        prefs.edit().clear().commit();
        launch(4, due);
        click(ShadowDialog.getLatestDialog(), "Remind me later");
        // "Remind me later" stores 0 as the first launch time and keeps the count at 5 without
        // setting the flag.
        assertEquals(0, prefs.getLong("date_firstlaunch", -1));
        assertEquals(5, prefs.getLong("launch_count", 0));
        assertFalse(prefs.getBoolean("dontshowagain", false));

        prefs.edit().clear().commit();
        first_java screen = launch(4, due);
        prompt = ShadowDialog.getLatestDialog();
        // The rate button opens the market page of the app's own package and sets the flag, as
        // "No, thanks" does.
        click(prompt, "Rate Daily IPTV");
        assertEquals("market://details?id=com.torvavel.iptv",
                shadowOf(screen).getNextStartedActivity().getData().toString());
        assertTrue(prefs.getBoolean("dontshowagain", false));

        // Once it is stored, launches are no longer counted and nothing shows.
        launch(4, due);
        // With the flag set, the count stays at the 4 written by launch instead of becoming 5.
        assertEquals(4, prefs.getLong("launch_count", 0));
        assertTrue(ShadowDialog.getLatestDialog() == prompt);
    }

    @Test
    public void backAsksBeforeExiting() {
        first_java screen = Robolectric.setupActivity(first_java.class);
        screen.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, find(ask, "Are you sure to Exit ?").size());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(screen.isFinishing());

        screen.onBackPressed();
        ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The previous manager is kept so finally can put it back for other tests.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(getMainLooper()).idle();
            fail("Yes did not end the process");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // Because checkExit throws, nothing after System.exit runs, so isFinishing being true
        // shows finish was called before the exit.
        assertTrue(screen.isFinishing());
    }
}
