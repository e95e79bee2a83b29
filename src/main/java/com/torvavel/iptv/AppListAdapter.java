/*
 * Shows a list of ChannelItem rows in a RecyclerView, each with the channel name and a logo that
 * Picasso loads from the item's image URL. Tapping a row reads the item's link and passes it to
 * openChannel, which picks a path by prefix. A link starting with "com." is launched as an Android
 * package, or its store page is opened when it has no launch intent. Any other link is sent as an
 * extra to an external player activity named by splash's static fields, and if that player package
 * is missing, a Yes/No dialog offers its store page.
 */
package com.torvavel.iptv;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter {
    /**
     * Kept by reference, not copied, so getItemCount and bindItem always read the caller's current
     * list.
     */
    private List<ChannelItem> channels;
    /**
     * Used for every image load, package query, activity start and dialog, so it must be able to
     * host an AlertDialog.
     */
    private Context context;

    public AppListAdapter(List<ChannelItem> channels, Context context) {
        this.channels = channels;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast always succeeds because createItemView returns an ItemViewHolder for every
        // viewType.
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return this.channels.size();
    }

    /**
     * viewType is ignored, so every row uses R.layout.mylist. Inflating with a null parent means
     * the root layout parameters from that XML are not applied.
     */
    public ItemViewHolder createItemView(ViewGroup parent, int viewType) {
        // Inflate the layout
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.mylist, null);

        return new ItemViewHolder(listItem);
    }

    public void bindItem(ItemViewHolder holder, int position) {
        final ChannelItem item = this.channels.get(position);

        holder.nameText.setText(item.getName());
        Picasso.with(context).load(item.getImageUrl()).into(holder.logo);

        // A new listener is attached on each bind, so a recycled row always opens the item it was
        // last bound to.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                String appId = item.getLink();

                // Both the literal text "null" and an empty link make the tap do nothing. A link
                // that is a Java null throws NullPointerException at equals.
                if (!appId.equals("null") && !appId.equals("")) {
                    openChannel(appId);
                }
            }
        });
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView logo;
        public TextView nameText;
        LinearLayout layout;

        public ItemViewHolder(View listItem) {
            super(listItem);
            this.logo = listItem.findViewById(R.id.img);
            this.nameText = listItem.findViewById(R.id.txtname);
            this.layout = listItem.findViewById(R.id.linearlayout);
        }
    }

    /**
     * Walks every installed application and returns true on the first exact package-name match, or
     * false if none matches. Flag 0 asks for no extra metadata.
     */
    public boolean isAppInstalled(String packageName) {
        PackageManager packageManager = context.getPackageManager();
        List<ApplicationInfo> infos = packageManager.getInstalledApplications(0);
        for (ApplicationInfo info : infos) {
            if (info.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    public void openChannel(String appId) {
        // A link such as "com.example.player" takes this branch. A stream address or any other
        // text goes to the player branch below.
        if (appId.startsWith("com.")) {
            PackageManager manager = context.getPackageManager();
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher activity. Both cases fall through to the store page.
            Intent intent = manager.getLaunchIntentForPackage(appId);

            if (intent == null) {
                try {
                    // If no app handles the market scheme, startActivity throws
                    // ActivityNotFoundException. The broad catch then retries with the web store
                    // page.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId)));
                } catch (Exception anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appId)));
                }

                // Returning here keeps a null intent from reaching startActivity below.
                return;
            }

            context.startActivity(intent);
        } else {
            // The player receives the link under "path" and the fixed label "iptv" under "name".
            Bundle bundle = new Bundle();
            bundle.putString("path", appId);
            bundle.putString("name", "iptv");

            Intent myintent = new Intent();
            // An explicit component is used, so only that one activity can receive the stream.
            myintent.setClassName(splash.playerPackageName, splash.playerClassName);
            myintent.putExtras(bundle);

            // Checked first because starting an explicit intent for a package that is not
            // installed throws ActivityNotFoundException.
            if (isAppInstalled(splash.playerPackageName)) {
                context.startActivity(myintent);
            } else {
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                alertDialogBuilder.setMessage(context.getString(R.string.W_error_msg));
                alertDialogBuilder.setCancelable(true);

                alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("market://details?id=" + splash.playerPackageName));

                        try {
                            context.startActivity(i);
                        } catch (Exception anfe) {
                            // The same Intent is reused, with only its data swapped to the web
                            // store page.
                            i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + splash.playerPackageName));
                            context.startActivity(i);
                        }
                    }
                });

                alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    // The listener is empty, so "No" only closes the dialog, as cancelling does.
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        }
    }
}
