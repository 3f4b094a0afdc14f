/*
 * Shows up to two news entries and up to two advertising entries from two RSS feeds, and reloads
 * both feeds on a background task each time the fragment resumes. The task's doInBackground fills
 * the shared fields news and advertising. Its onPostExecute then fills the slot views and hides
 * the empty ones. A failure in either load leaves both fields null and shows a connection dialog.
 * Tapping a slot opens NewsDetailActivity with the item index and a flag for news (0) or
 * advertising (1). onPause cancels the task, and onStart reports a screen view named "News" to
 * analytics.
 */
package de.solrovik.android.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

import de.solrovik.android.R;
import de.solrovik.android.activity.NewsDetailActivity;
import de.solrovik.android.helper.RSSHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.mcsoxford.rss.RSSFeed;
import org.mcsoxford.rss.RSSItem;

/**
 * @description neueste News auf der Hauptseite laden
 */
public class NewsFragment extends Fragment {

	/**
	 * Written on the background thread in doInBackground and read on the UI thread in
	 * onPostExecute; null after a failed load.
	 */
	private RSSFeed news;
	private RSSFeed advertising;
	/**
	 * A new task replaces this on every resume; onPause cancels it, and AsyncTask then calls
	 * onCancelled instead of onPostExecute, so a cancelled load never touches the views.
	 */
	private AsyncTask<Void, Void, RSSFeed> feedContentTask;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_news, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The feed loads asynchronously, so the listeners are attached before the slots are
		// filled; the view exists here because onCreateView runs before onResume.
		setFeedContent();
		// Setzt klick Listener auf Button
		setClickListeners();
	}

	/**
	 * All four slots share one listener that tells them apart by view id; before the view exists
	 * nothing is attached.
	 */
	private void setClickListeners() {
		if(getView() != null){
			getView().findViewById(R.id.news1).setOnClickListener(onClick);
			getView().findViewById(R.id.news2).setOnClickListener(onClick);
			getView().findViewById(R.id.advertising1).setOnClickListener(onClick);
			getView().findViewById(R.id.advertising2).setOnClickListener(onClick);
		}

	}

	private View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// news1 gives (0, 0), news2 gives (1, 0), advertising1 gives (0, 1) and advertising2
			// gives (1, 1): the first value is the item index, the second is 0 for news and 1 for
			// advertising.
			switch (v.getId()) {
			case R.id.news1:
				startRssViewer(0, 0);
				break;
			case R.id.news2:
				startRssViewer(1, 0);
				break;
			case R.id.advertising1:
				startRssViewer(0, 1);
				break;
			case R.id.advertising2:
				startRssViewer(1, 1);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 
	 * @param pos
	 *            Welcher Eintrag soll bearbeitet werden
	 * @param newsOrAdd
	 *            News oder Werbung
	 * @description Sendet intent mit idee was für ein RSS Verlauf anzuzeigen ist
	 */
	private void startRssViewer(int pos, int newsOrAdd) {
		// Only the index and the feed type travel in the intent, not the item itself.
		Intent i = new Intent(getActivity(), NewsDetailActivity.class);
		// Welcher RSS Eintrag als Index aus der Liste
		i.putExtra(NewsDetailActivity.INTENT_FEED_POS, pos);
		// Advertising oder News
		i.putExtra(NewsDetailActivity.INTENT_NEWS_OR_ADD, newsOrAdd);
		startActivity(i);
	}

	private void setFeedContent() {
		feedContentTask = new AsyncTask<Void, Void, RSSFeed>() {
			@Override
			protected void onPreExecute() {

			}

			@Override
			protected RSSFeed doInBackground(Void... params) {
				// One try covers both loads, so an exception in the advertising load also drops an
				// already loaded news feed, and onPostExecute then treats both as missing.
				try {
					news = RSSHelper.loadNewsFeeds();
					advertising = RSSHelper.loadAdvertisingFeeds();
				} catch (Exception e) {
					e.printStackTrace();
					news = null;
					advertising = null;
				}
				// onPostExecute reads the fields directly, so this return value goes unused there.
				return news;
			}

			@Override
			protected void onPostExecute(RSSFeed feed) {
				// Shows the first two news items; a slot without an item is hidden.
				if (news != null) {
					// Example: a feed with one item fills and shows news1 and hides news2; a feed
					// with five items shows only the first two.
					int count = news.getItems().size();
					if (count > 0) setRssNewsItem(R.id.news1, news.getItems().get(0));
					if (count > 1) setRssNewsItem(R.id.news2, news.getItems().get(1));
					getView().findViewById(R.id.news1).setVisibility(count > 0 ? View.VISIBLE : View.GONE);
					getView().findViewById(R.id.news2).setVisibility(count > 1 ? View.VISIBLE : View.GONE);

				} else {
					getView().findViewById(R.id.news1).setVisibility(View.GONE);
					getView().findViewById(R.id.news2).setVisibility(View.GONE);
					// A null news feed is treated as a missing connection whatever exception
					// caused it.
					new AlertDialog.Builder(getActivity()).setTitle("Internet Verbindung")
							.setMessage("Es konnte keine Internetverbindung festgestellt werden.")
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).show();
				}
				if (advertising != null) {
					// Zero ads hides both slots and the heading. One ad fills only advertising1
					// and hides advertising2. Any larger count fills both slots and ignores the
					// remaining items.
					switch (advertising.getItems().size()) {
					case 0:
						getView().findViewById(R.id.advertising1).setVisibility(View.GONE);
						getView().findViewById(R.id.advertising2).setVisibility(View.GONE);
						getView().findViewById(R.id.tv_title_advertising).setVisibility(View.GONE);
						break;
					case 1:
						setRssAddItem(R.id.advertising1, advertising.getItems().get(0));
						getView().findViewById(R.id.advertising1).setVisibility(View.VISIBLE);
						getView().findViewById(R.id.advertising2).setVisibility(View.GONE);
						getView().findViewById(R.id.tv_title_advertising).setVisibility(View.VISIBLE);
						break;
					default:
						setRssAddItem(R.id.advertising1, advertising.getItems().get(0));
						setRssAddItem(R.id.advertising2, advertising.getItems().get(1));
						getView().findViewById(R.id.tv_title_advertising).setVisibility(View.VISIBLE);
						getView().findViewById(R.id.advertising1).setVisibility(View.VISIBLE);
						getView().findViewById(R.id.advertising2).setVisibility(View.VISIBLE);
						break;
					}
				} else {
					// A null advertising feed hides both slots and the heading, the same as zero
					// items.
					getView().findViewById(R.id.advertising1).setVisibility(View.GONE);
					getView().findViewById(R.id.advertising2).setVisibility(View.GONE);
					getView().findViewById(R.id.tv_title_advertising).setVisibility(View.GONE);
				}
			}
		}.execute();
	}

	/**
	 * Fills the slot with id resource through its own child views: date, title and, when the
	 * content contains an image reference, the image.
	 */
	private void setRssNewsItem(int resource, RSSItem newsItem) {
		// Shows the publication date as day.month.four-digit year, in the default locale; an item
		// without one shows no date.
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
		View parent = getView().findViewById(resource);
		ImageView image = (ImageView) parent.findViewById(R.id.iv_feed);
		TextView date = (TextView) parent.findViewById(R.id.tv_date);
		TextView title = (TextView) parent.findViewById(R.id.tv_title);

		date.setText(newsItem.getPubDate() == null ? "" : formatter.format(newsItem.getPubDate()));
		title.setText(newsItem.getTitle());

		// The regex finds the first jpg, gif or png reference in the item content. Groups: 1
		// scheme, 2 authority, 3 path, 4 query, 5 fragment; the path is loaded from the feed site.
		String regexImage = "(?:([^:/?#]+):)?(?://([^/?#]*))?([^?#]*\\.(?:jpg|gif|png))(?:\\?([^#]*))?(?:#(.*))?";
		Pattern pImage = Pattern.compile(regexImage);
		// If nothing matches, no image load starts and the ImageView keeps its current content.
		Matcher m = pImage.matcher(newsItem.getContent());

		if (m.find()) {
			String imageUrl = m.group(3);

			// The matched host is dropped and only the path is appended to a fixed site prefix;
			// no_pic shows while the image loads.
			Glide.with(this).load("http://www.feed-site.example" + imageUrl).placeholder(R.drawable.no_pic).fitCenter().crossFade().into(image);
		}
	}

	/**
	 * Same steps as setRssNewsItem, applied to an advertising slot.
	 */
	private void setRssAddItem(int resource, RSSItem newsItem) {
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
		View parent = getView().findViewById(resource);
		ImageView image = (ImageView) parent.findViewById(R.id.iv_feed);
		TextView date = (TextView) parent.findViewById(R.id.tv_date);
		TextView title = (TextView) parent.findViewById(R.id.tv_title);

		date.setText(newsItem.getPubDate() == null ? "" : formatter.format(newsItem.getPubDate()));
		title.setText(newsItem.getTitle());

		String regexImage = "(?:([^:/?#]+):)?(?://([^/?#]*))?([^?#]*\\.(?:jpg|gif|png))(?:\\?([^#]*))?(?:#(.*))?";
		Pattern pImage = Pattern.compile(regexImage);
		Matcher m = pImage.matcher(newsItem.getContent());

		if (m.find()) {
			String imageUrl = m.group(3);

			Glide.with(this).load("http://www.feed-site.example" + imageUrl).fitCenter().placeholder(R.drawable.no_pic).crossFade().into(image);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// cancel(true) may interrupt the running load, and the next onResume starts a fresh task.
		feedContentTask.cancel(true);
	}

	@Override
	public void onStart() {
		// The screen name is set on the tracker before the app-view hit is sent, so that hit
		// carries "News".
		Tracker tracker = EasyTracker.getInstance(getActivity());

		// Set screen name.
		tracker.set(Fields.SCREEN_NAME, "News");

		// Send a screen view.
		tracker.send(MapBuilder.createAppView().build());

		super.onStart();
	}
}
