/*
 * Robolectric tests of the channel list's rows. Each test puts its own channels in the list
 * through AppListAdapter, taps a row and reads which activity was started or which dialog
 * appeared. ShadowPackageManager fakes which packages are installed and which activity answers an
 * intent, which decides between launching an app, opening a store page or offering the player. One
 * test serves a real PNG over a local HTTP server to check that a row loads its logo.
 */
package com.torvavel.iptv;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;

import javax.imageio.ImageIO;

/**
 * Rows of the channel screen: a tap opens the channel by its link's form, and each row loads its
 * logo.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelScreenTest {
    /**
     * A logo URL that points at no file, so rows in the tap tests need no server and their image
     * load just fails.
     */
    private static final String NO_LOGO = "file:///no-logo.png";

    /**
     * JUnit makes a new instance for each test, so every test gets a freshly created, started and
     * resumed screen.
     */
    private first_java screen = Robolectric.setupActivity(first_java.class);
    private RecyclerView list = (RecyclerView) screen.findViewById(R.id.channels);
    /**
     * Shared by install and resolve so the screen's own PackageManager sees the fake packages and
     * intent targets.
     */
    private ShadowPackageManager packages = shadowOf(screen.getPackageManager());

    /** Shows the given channels on the screen, as first_java does with its own. */
    private void show(ChannelItem... channels) {
        list.setAdapter(new AppListAdapter(Arrays.asList(channels), screen));
        // Lets the list lay out its rows; the count check then confirms every channel got a row on
        // screen, which tap needs to reach it by index.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(channels.length, list.getChildCount());
    }

    private Intent tap(int row) {
        // The click listener sits on the row's R.id.linearlayout view, not on the row root.
        list.getChildAt(row).findViewById(R.id.linearlayout).performClick();
        shadowOf(getMainLooper()).idle();
        // Returns null when the tap started nothing; each call also removes the intent it returns,
        // so consecutive taps are checked one by one.
        return shadowOf(screen).getNextStartedActivity();
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // From here on the package manager reports this package as installed, which is what the
        // adapter checks before choosing the app or the player.
        packages.installPackage(info);
    }

    private void resolve(Intent intent, String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        // Makes the given intent resolve to a made-up activity of packageName, so a startActivity
        // for it counts as answered.
        packages.addResolveInfoForIntent(intent, info);
    }

    private static String uri(Intent intent) {
        return intent.getData().toString();
    }

    @Test
    public void appLinkLaunchesTheInstalledAppElseItsStorePage() {
        // A link starting with "com." is treated as an app package name.
        show(new ChannelItem("Installed", NO_LOGO, "com.tv.installed"),
                new ChannelItem("Missing", NO_LOGO, "com.tv.missing"));
        install("com.tv.installed");
        resolve(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.tv.installed"), "com.tv.installed");

        // The installed package is launched through its resolved launcher activity, so the started
        // intent carries that package's component.
        assertEquals("com.tv.installed", tap(0).getComponent().getPackageName());
        // The missing package gets the store's market URI built from its package name.
        assertEquals("market://details?id=com.tv.missing", uri(tap(1)));

        // Nothing opens a market link: the web store page is opened instead.
        shadowOf(screen.getApplication()).checkActivities(true);
        String web = "https://play.google.com/store/apps/details?id=com.tv.missing";
        resolve(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), "com.browser");
        assertEquals(web, uri(tap(1)));
    }

    @Test
    public void streamLinkGoesToThePlayerElseOffersItsStorePage() {
        // Any link that is not an app package is a stream for the external player named in splash.
        show(new ChannelItem("Stream", NO_LOGO, "https://streams.test/live.m3u8"));

        // Kept so the check below can tell that the tap showed a new dialog rather than finding an
        // older one.
        Dialog none = ShadowDialog.getLatestDialog();
        assertNull(tap(0));
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer != none && offer.isShowing());
        assertEquals(screen.getString(R.string.W_error_msg), shadowOf(offer).getMessage().toString());
        // The positive button of the missing-player dialog opens the player's store page.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("market://details?id=" + splash.playerPackageName,
                uri(shadowOf(screen).getNextStartedActivity()));

        install(splash.playerPackageName);
        // Once the player package is installed the same tap starts the player directly, naming its
        // class and passing the stream in the "path" extra and the fixed name "iptv".
        Intent play = tap(0);
        assertEquals(splash.playerPackageName, play.getComponent().getPackageName());
        assertEquals(splash.playerClassName, play.getComponent().getClassName());
        assertEquals("https://streams.test/live.m3u8", play.getStringExtra("path"));
        assertEquals("iptv", play.getStringExtra("name"));
    }

    @Test
    public void nullAndEmptyLinksDoNothing() {
        // The literal text "null" and an empty link are both rows that do nothing on tap.
        show(new ChannelItem("Null", NO_LOGO, "null"), new ChannelItem("Empty", NO_LOGO, ""));
        Dialog before = ShadowDialog.getLatestDialog();

        assertNull(tap(0));
        assertNull(tap(1));
        // Same identity as before, so neither tap showed a dialog.
        assertTrue(ShadowDialog.getLatestDialog() == before);
    }

    @Test
    public void rowLoadsItsLogo() throws Exception {
        // A 4 by 3 image gives a size that can be read back from the loaded bitmap.
        BufferedImage image = new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // Port 0 lets the system choose a free port on the loopback address; the real one is read
        // from getAddress below.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/logo.png", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream body = exchange.getResponseBody()) {
                png.writeTo(body);
            }
        });
        server.start();
        try {
            String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
                    + server.getAddress().getPort() + "/logo.png";
            // The link "null" gives the row no tap action, so only the logo matters here.
            show(new ChannelItem("Logo", url, "null"));
            ImageView logo = (ImageView) list.getChildAt(0).findViewById(R.id.img);

            Drawable loaded = logo.getDrawable();
            // The image is fetched off the main thread: each round sleeps 50 ms of real time for
            // the download and then advances the main looper by 250 ms to deliver the result, for
            // at most 100 rounds, about 5 seconds of sleeping.
            for (int i = 0; i < 100 && loaded == null; i++) {
                Thread.sleep(50);
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
                loaded = logo.getDrawable();
            }
            // A width of 4 and a height of 3 show the drawable is the served PNG, not some
            // placeholder.
            assertEquals(4, ((BitmapDrawable) loaded).getBitmap().getWidth());
            assertEquals(3, ((BitmapDrawable) loaded).getBitmap().getHeight());
        } finally {
            // Stopped in finally so a failed check does not leave the port bound.
            server.stop(0);
        }
    }
}
