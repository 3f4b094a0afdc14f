/*
 * Shows the items of an already loaded RSS feed, either news or advertising, one per page in a
 * swipeable pager. The intent extras choose the feed and the first page. The pager adapter builds
 * one RssFragment per position. Each fragment fetches its own item from RSSHelper by position and
 * feed type, so the activity and its fragments must read the same feed. The action bar title
 * tracks the page as "current/total", and the menu arrows step through the pages.
 */
package de.solrovik.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.analytics.tracking.android.EasyTracker;

import de.solrovik.android.R;
import de.solrovik.android.helper.RSSHelper;

import java.text.SimpleDateFormat;

import org.mcsoxford.rss.RSSFeed;
import org.mcsoxford.rss.RSSItem;

public class NewsDetailActivity extends AppCompatActivity {

	@BindView(R.id.viewpager) ViewPager viewpager;
	RSSFeed feeds;
	public static final int ADDVERTISING = 1;
	public static final int NEWS = 0;
	public static final String INTENT_FEED_POS = "intent.feed.position";
	public static final String INTENT_NEWS_OR_ADD = "intent.news.or.add";


	@Override
	protected void onCreate(Bundle savedInstanceState) {


		setContentView(R.layout.activity_news_detail);
		ButterKnife.bind(this);


		// A missing extra defaults to NEWS; any value other than NEWS selects the advertising
		// feed.
		if(getIntent().getIntExtra(INTENT_NEWS_OR_ADD, 0)== NEWS) feeds = RSSHelper.getLoadedNews();
		else feeds = RSSHelper.getLoadedAdvertision();

		// With no loaded feed there is nothing to page through, so the activity closes.
		// super.onCreate is still called before returning because an Activity must always reach
		// it.
		if(feeds == null) {
			finish();
			super.onCreate(savedInstanceState);
			return;
		}
		viewpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));

		// for displaying the actual page number in the actionbar
		int pos = getIntent().getIntExtra(INTENT_FEED_POS, 0);

		// Evaluated left to right, so pos+1 is added as numbers before the string is built:
		// position 2 of 5 items gives "3/5".
		if(getSupportActionBar()!=null)getSupportActionBar().setTitle(pos+1 + "/" + feeds.getItems().size());

		// Called after the adapter is set, so the requested start position exists in the pager.
		viewpager.setCurrentItem(pos);
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}

			@Override
			public void onPageSelected(int page) {
				// Keeps the title in step with swipes and arrow clicks, using the same numbering
				// as at creation.
				getSupportActionBar().setTitle(page+1 + "/" + feeds.getItems().size());
			}
		});
		super.onCreate(savedInstanceState);
	}

	private class MyPagerAdapter extends FragmentPagerAdapter {

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Only the position and feed type are passed; the fragment looks up the item itself.
			return RssFragment.newInstance(position, getIntent().getIntExtra(INTENT_NEWS_OR_ADD, 0));
		}

		@Override
		public int getCount() {
			return feeds.getItems().size();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.feeds_control, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Go through the news or add arrays by clicking the arrows in the actionbar
	 * @param item the left or right arrow
	 * @return super item selected
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The left arrow steps back one page with a smooth scroll. Any other menu item steps
		// forward. ViewPager keeps the index within 0..count-1, so the first and last pages stay
		// put.
		if(item.getItemId() == R.id.action_view_left){
			int previous = viewpager.getCurrentItem()-1;
			viewpager.setCurrentItem(previous,true);
		}
		else{
			int next  = viewpager.getCurrentItem()+1;
			viewpager.setCurrentItem(next);
		}
		return super.onOptionsItemSelected(item);
	}


	public static class RssFragment extends Fragment {

		// The text that will be displayed
		private RSSItem rssItem;
		private SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
		private TextView tvTitle;
		private TextView tvDate;
		private WebView wv;

		/**
		 * Fragments have to be created trough this function
		 * @param rssPos the actual rss position
		 * @param feedTyp news or advertising feed
		 * @return fragment that shows the position
		 */
		static RssFragment newInstance(int rssPos, int feedTyp) {
			RssFragment f = new RssFragment();

			// Supply num input as an argument.
			Bundle args = new Bundle();
			// These keys must match the ones read back in onCreate below.
			args.putInt("feed", rssPos);
			args.putInt("feedTyp", feedTyp);
			f.setArguments(args);

			return f;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			int feedTyp = getArguments().getInt("feedTyp", 0);
			int feedPos = getArguments().getInt("feed",0);
			// The item is loaded in onCreate, so onCreateView can use it without a null check.
			if(feedTyp==NEWS)rssItem = RSSHelper.getNewsItemByPos(feedPos);
			else rssItem = RSSHelper.getAdvertisingItemByPos(feedPos);
		}

		@Override
		public View onCreateView(LayoutInflater inflater,
								 ViewGroup container, Bundle savedInstanceState) {

			View v = inflater.inflate(R.layout.fragment_rssfeed, container, false);

			// find all the ui elements
			tvTitle = (TextView) v.findViewById(R.id.tv_rss_title);
			tvDate = (TextView) v.findViewById(R.id.tv_rss_date);
			wv = (WebView) v.findViewById(R.id.wv_feed);

			// fill the ui elements
			tvTitle.setText(rssItem.getTitle());
			// A missing publication date leaves the date blank instead of failing in format.
			tvDate.setText(rssItem.getPubDate() == null ? "" : format.format(rssItem.getPubDate()));
			// The base URL lets relative links and images in the feed content resolve against the
			// portal site.
			wv.loadDataWithBaseURL("http://www.rider-portal.example", rssItem.getContent(), "text/html", "utf-8", null);

			return v;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with activityStop in onStop so that analytics records each visible session of
		// this screen.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
