/*
 * Static URLs the app opens or downloads from, plus the version number of the bundled database.
 */
package de.solrovik.android.util;

public class Constants {
	
	public static final String BASE_APP_URL = "https://app.bikemeet.example/";
	public static final String BASE_WEB_URL = "https://www.bikemeet.example";
	
	public static final String RSS_NEWS_URL = "https://www.bikemeet.example/feed/";
	/**
	 * BASE_APP_URL ends with a slash, so paths appended to it start without one, while paths
	 * appended to BASE_WEB_URL begin with their own slash.
	 */
	public static final String RSS_ADDVERTISING_URL = BASE_APP_URL + "index.php?id=2";
	public static final String DB_VERSION_URL = BASE_APP_URL +  "uploads/version_v2";
	public static final String DB_UPDATE_URL = BASE_APP_URL +  "uploads/Database_v2.db";
	
	public static final String PRIVACY_URL = BASE_WEB_URL + "/datenschutz.html";
	public static final String ONLINE_SHOP_URL = "https://www.shop.example/?utm_source=Motorradtreff%20App";
	public static final String TIPS_URL = "https://m.shop.example/rund-ums-motorrad/schraubertipps?utm_source=Motorradtreff%20App";
	
	public static final int BUNDLED_DB_VERSION = 80;
}
