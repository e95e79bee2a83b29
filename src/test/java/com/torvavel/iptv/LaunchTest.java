/*
 * Robolectric test of the app's start: it creates the splash activity, reads the intent it started
 * and checks that splash finishes. It then builds the channel screen from that same intent and
 * checks that each name in R.array.channel_names has a row, in the same order, showing that name.
 */
package com.torvavel.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: splash, the launcher activity, opens the channel screen, which shows every channel.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherOpensChannelScreenWithEveryChannel() {
        splash launcher = Robolectric.setupActivity(splash.class);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(first_java.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        // The channel screen is created from the very intent splash started, so the check covers
        // what splash actually asked for.
        ActivityController<first_java> controller = Robolectric.buildActivity(first_java.class, next);
        first_java screen = controller.setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.channels);
        String[] names = screen.getResources().getStringArray(R.array.channel_names);

        // One laid out row per name; the list has to fit every channel on the test screen for
        // getChildAt to reach each row.
        assertEquals(names.length, list.getChildCount());
        for (int i = 0; i < names.length; i++) {
            // Rows and names are compared by position, so order matters as well as content.
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.txtname);
            assertEquals(names[i], name.getText().toString());
        }
    }
}
