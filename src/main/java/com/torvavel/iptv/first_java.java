/*
 * Builds the channel screen: it reads three string arrays from resources, zips them by position
 * into ChannelItem objects and hands that list to AppListAdapter, which shows them in the
 * RecyclerView. After the list is in place it asks DialogHelper whether the rate prompt is due.
 * Back is routed to DialogHelper's exit question instead of closing the screen directly.
 */
package com.torvavel.iptv;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel screen: one row per channel of the channel data in res/values.
 */
public class first_java extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_java);

        // The three arrays are parallel: entry i of each describes the same channel. The loop
        // below runs over names, so images and links need at least as many entries as names or
        // indexing throws.
        Resources res = getResources();
        String[] names = res.getStringArray(R.array.channel_names);
        String[] images = res.getStringArray(R.array.channel_images);
        String[] links = res.getStringArray(R.array.channel_links);

        List<ChannelItem> channels = new ArrayList<ChannelItem>();
        for (int i = 0; i < names.length; i++) {
            channels.add(new ChannelItem(names[i], images[i], links[i]));
        }

        RecyclerView list = (RecyclerView) findViewById(R.id.channels);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The activity itself is passed as the context the adapter uses to start activities and
        // show dialogs when a row is tapped.
        list.setAdapter(new AppListAdapter(channels, this));

        // Runs on every creation of this screen, after the list is set up, so each launch of the
        // screen counts toward the prompt.
        DialogHelper.showRateDialogIfDue(this);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back alone never finishes the screen; only the
        // dialog's answer does.
        DialogHelper.showExitDialog(this);
    }
}
