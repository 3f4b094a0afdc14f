package org.mcsoxford.rss;

import java.util.Date;

/**
 * Part of the android-rss replacement (not served): one item of a feed.
 */
public class RSSItem {
    private final String title;
    private final Date pubDate;
    private final String content;

    RSSItem(String title, Date pubDate, String content) {
        this.title = title;
        this.pubDate = pubDate;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public Date getPubDate() {
        return pubDate;
    }

    /**
     * content:encoded where the item has it, else its description.
     */
    public String getContent() {
        return content;
    }
}
