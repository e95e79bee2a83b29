package com.torvavel.iptv;

/**
 * One channel of the list: the name shown in its row, the URL of its logo and the link that a
 * tap opens (an app package starting with "com." or a stream for the player).
 */
public class ChannelItem {
    private String name;
    private String imageUrl;
    private String link;

    /**
     * Values are stored as given, without checks. The tests pass the string "null" and "" as links
     * that a tap ignores.
     */
    public ChannelItem(String name, String imageUrl, String link) {
        this.name = name;
        this.imageUrl = imageUrl;
        this.link = link;
    }

    public String getName() {
        return this.name;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getLink() {
        return this.link;
    }
}
