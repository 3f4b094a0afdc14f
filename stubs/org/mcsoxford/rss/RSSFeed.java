package org.mcsoxford.rss;

import java.util.List;

/**
 * Part of the android-rss replacement (not served): the items of a loaded feed.
 */
public class RSSFeed {
    private final List<RSSItem> items;

    RSSFeed(List<RSSItem> items) {
        this.items = items;
    }

    public List<RSSItem> getItems() {
        return items;
    }
}
