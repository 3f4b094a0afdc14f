/*
 * Loads two RSS feeds on demand and keeps the last loaded feed of each in a static field, so other
 * screens can read it or pick items by position.
 */
package de.solrovik.android.helper;

import org.mcsoxford.rss.RSSFeed;
import org.mcsoxford.rss.RSSItem;
import org.mcsoxford.rss.RSSReader;
import org.mcsoxford.rss.RSSReaderException;

public class RSSHelper {

	private static RSSFeed newsFeed, advertisingFeed;

	public static RSSFeed loadNewsFeeds() throws RSSReaderException {
		RSSReader reader = new RSSReader();
		newsFeed = reader.load("http://www.feeds.example/feed/");
		return newsFeed;
	}

	public static RSSFeed getLoadedNews() {
		return newsFeed;
	}

	/**
	 * Needs a successful loadNewsFeeds first; pos is an index into the item list.
	 */
	public static RSSItem getNewsItemByPos(int pos) {
		return newsFeed.getItems().get(pos);
	}
	
	public static RSSFeed loadAdvertisingFeeds() throws RSSReaderException {
		RSSReader reader = new RSSReader();
		advertisingFeed = reader.load("http://app.feeds.example/index.php?id=2");
		return advertisingFeed;
	}
	
	public static RSSFeed getLoadedAdvertision() {
		return advertisingFeed;
	}
	
	public static RSSItem getAdvertisingItemByPos(int pos) {
		return advertisingFeed.getItems().get(pos);
	}
}
