/*
 * Robolectric tests for the news section, fed by a local AppServer that serves a temp folder
 * holding a news feed and an advertising feed. feed and item build RSS 2.0 text, and serveFeeds
 * writes it to the two paths the app reads. The tests cover the two news slots, up to two
 * advertising slots, the paging NewsDetailActivity, reloading on resume, and the dialog shown when
 * loading fails. Files may be rewritten between loads: pausing and resuming the activity, then
 * calling settle, shows the new content.
 */
package de.solrovik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import de.solrovik.android.activity.MainActivity;
import de.solrovik.android.activity.NewsDetailActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * Document root for the server. serveFeeds and the failure test write files into it or delete
     * them.
     */
    private File folder;
    private AppServer server;

    /**
     * The content namespace is declared so that the content:encoded elements produced by item
     * belong to it.
     */
    static String feed(String... items) {
        return "<?xml version=\"1.0\"?><rss version=\"2.0\" xmlns:content=\"http://purl.org/rss/1.0/modules/content/\">"
                + "<channel><title>Feed</title>" + String.join("", items) + "</channel></rss>";
    }

    /**
     * A null date leaves out pubDate, and a null encoded leaves out content:encoded. The
     * description and the encoded body sit in CDATA so that their HTML stays as raw text.
     */
    static String item(String title, String date, String description, String encoded) {
        return "<item><title>" + title + "</title>" + (date == null ? "" : "<pubDate>" + date + "</pubDate>")
                + "<description><![CDATA[" + description
                + "]]></description>" + (encoded == null ? "" : "<content:encoded><![CDATA[" + encoded + "]]></content:encoded>")
                + "</item>";
    }

    /**
     * Both files are rewritten on every call, so a test can change the feeds between loads of the
     * same activity.
     */
    void serveFeeds(String news, String advertising) throws Exception {
        TestData.file(folder, "www.feeds.example/feed/index", news.getBytes(StandardCharsets.UTF_8));
        TestData.file(folder, "app.feeds.example/index.php", advertising.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Three news items, of which only the first has an encoded body. The pager test relies on the
     * count of three.
     */
    static final String NEWS = feed(
            item("Saisonstart", "Sat, 14 Mar 2026 10:00:00 +0100", "kurz",
                    "<p><img src=\"http://www.feed-site.example/uploads/start.jpg\"/> Los geht's</p>"),
            item("Neue Strecke", "Sun, 15 Mar 2026 09:30:00 +0100", "Alpenrunde", null),
            item("Treffen", "Mon, 16 Mar 2026 18:00:00 +0100", "Stammtisch", null));

    @Before
    public void setUp() throws Exception {
        TestData.resetState();
        folder = Files.createTempDirectory("server").toFile();
        server = TestData.serve(folder);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Each slot is an included layout with the same child ids, so the lookup first finds the slot
     * and then searches inside it.
     */
    static String slotText(MainActivity activity, int slot, int id) {
        return ((TextView) activity.findViewById(slot).findViewById(id)).getText().toString();
    }

    static int visibility(MainActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void newsSectionShowsTwoNewsAndTheAdvertisingAndOpensThePager() throws Exception {
        serveFeeds(NEWS, feed(item("Winterreifen", "Tue, 10 Feb 2026 08:00:00 +0100", "Rabatt", null)));
        MainActivity activity = AppTest.start();
        AppTest.open(activity, R.id.nav_news);

        // The feed has three items but the section has two slots: news1 and news2 take the first
        // two items in feed order.
        assertEquals("Saisonstart", slotText(activity, R.id.news1, R.id.tv_title));
        assertEquals("Neue Strecke", slotText(activity, R.id.news2, R.id.tv_title));
        // The pubDate is shown as day.month.year with two-digit day and month.
        assertEquals("15.03.2026", slotText(activity, R.id.news2, R.id.tv_date));
        assertEquals("Winterreifen", slotText(activity, R.id.advertising1, R.id.tv_title));
        assertEquals(View.VISIBLE, visibility(activity, R.id.advertising1));
        // A single advertising item fills advertising1 and hides advertising2.
        assertEquals(View.GONE, visibility(activity, R.id.advertising2));

        TestData.click(activity.findViewById(R.id.news2));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Clicking the second slot passes feed position 1 and kind 0, marking it as news.
        assertEquals(1, intent.getIntExtra(NewsDetailActivity.INTENT_FEED_POS, -1));
        assertEquals(0, intent.getIntExtra(NewsDetailActivity.INTENT_NEWS_OR_ADD, -1));

        NewsDetailActivity pager = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        // The title is (position + 1)/count. Position 1 of 3 gives "2/3", one step right gives
        // "3/3", and two steps left give "1/3".
        assertEquals("2/3", pager.getSupportActionBar().getTitle());
        pager.onOptionsItemSelected(new RoboMenuItem(R.id.action_view_right));
        assertEquals("3/3", pager.getSupportActionBar().getTitle());
        pager.onOptionsItemSelected(new RoboMenuItem(R.id.action_view_left));
        pager.onOptionsItemSelected(new RoboMenuItem(R.id.action_view_left));
        assertEquals("1/3", pager.getSupportActionBar().getTitle());
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its page
        // fragments. It finds the page for position 0.
        View first = pager.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0").getView();
        assertEquals("Saisonstart", ((TextView) first.findViewById(R.id.tv_rss_title)).getText().toString());
    }

    @Test
    public void advertisingSlotsFollowTheItemCount() throws Exception {
        serveFeeds(NEWS, feed());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        AppTest.open(activity, R.id.nav_news);
        // An empty advertising feed hides both the advertising heading and the first slot.
        assertEquals(View.GONE, visibility(activity, R.id.tv_title_advertising));
        assertEquals(View.GONE, visibility(activity, R.id.advertising1));

        serveFeeds(NEWS, feed(item("Helme", "Tue, 10 Feb 2026 08:00:00 +0100", "a", null),
                item("Jacken", "Wed, 11 Feb 2026 08:00:00 +0100", "b", null),
                item("Handschuhe", "Thu, 12 Feb 2026 08:00:00 +0100", "c", null)));
        // Pausing and resuming reloads both feeds. Of three advertising items only the first two
        // get slots.
        controller.pause().resume();
        TestData.settle();
        assertEquals(View.VISIBLE, visibility(activity, R.id.tv_title_advertising));
        assertEquals("Helme", slotText(activity, R.id.advertising1, R.id.tv_title));
        assertEquals("Jacken", slotText(activity, R.id.advertising2, R.id.tv_title));
        assertEquals(View.VISIBLE, visibility(activity, R.id.advertising2));

        serveFeeds(NEWS, feed(item("Stiefel", "Fri, 13 Feb 2026 08:00:00 +0100", "d", null)));
        controller.pause().resume();
        TestData.settle();
        assertEquals("Stiefel", slotText(activity, R.id.advertising1, R.id.tv_title));
        // After reloading with one item, advertising2 is hidden again, so each load resets the
        // slots instead of keeping earlier ones.
        assertEquals(View.GONE, visibility(activity, R.id.advertising2));
    }

    @Test
    public void singleNewsWithoutDateShowsOneSlotAndOpensInThePager() throws Exception {
        serveFeeds(feed(item("Ohne Datum", null, "kurz", null)), feed());
        MainActivity activity = AppTest.start();
        AppTest.open(activity, R.id.nav_news);
        assertEquals("Ohne Datum", slotText(activity, R.id.news1, R.id.tv_title));
        // An item without pubDate shows an empty date in the slot and on the pager page. With one
        // news item, news2 is hidden.
        assertEquals("", slotText(activity, R.id.news1, R.id.tv_date));
        assertEquals(View.GONE, visibility(activity, R.id.news2));

        TestData.click(activity.findViewById(R.id.news1));
        NewsDetailActivity pager = Robolectric.buildActivity(NewsDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        View page = pager.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0").getView();
        assertEquals("", ((TextView) page.findViewById(R.id.tv_rss_date)).getText().toString());
    }

    @Test
    public void failedLoadHidesTheNewsAndShowsTheDialog() throws Exception {
        serveFeeds(NEWS, "");
        // The news file is deleted and the advertising body is empty, so loading fails. The dialog
        // titled "Internet Verbindung" appears, and the news and advertising slots stay hidden.
        new File(folder, "www.feeds.example/feed/index").delete();
        MainActivity activity = AppTest.start();
        AppTest.open(activity, R.id.nav_news);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("Internet Verbindung", shadowOf(dialog).getTitle());
        assertEquals(View.GONE, visibility(activity, R.id.news1));
        assertEquals(View.GONE, visibility(activity, R.id.advertising1));
    }
}
