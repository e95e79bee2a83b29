package com.torvavel.iptv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher activity: opens the channel screen and finishes.
 */
public class splash extends Activity {
    /**
     * The external player that stream links are handed to (see README). Change these to use
     * another player.
     */
    public static String playerPackageName = "com.example.player";
    public static String playerClassName = "com.example.player.PlayerActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, first_java.class));
        // Finishing takes splash off the back stack, so Back on the channel screen never returns
        // to it.
        finish();
    }
}
