/*
 * Shows the tips page from Constants.TIPS_URL in a WebView inflated from the same layout as the
 * shop page. It also sends a screen view named Schraubertipps to Google Analytics in onStart.
 */
package de.solrovik.android.fragment.tips;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

import de.solrovik.android.R;
import de.solrovik.android.util.Constants;

/**
 * Shows Constants.TIPS_URL in a WebView; links open in the same view.
 */
public class TipsFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cast requires the root element of fragment_webpage to be a WebView.
		WebView webView = (WebView) inflater.inflate(R.layout.fragment_webpage, container, false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(Constants.TIPS_URL);
		return webView;
	}

	@Override
	public void onStart() {
		Tracker tracker = EasyTracker.getInstance(getActivity());
		// Setting the screen name before send labels this hit and any later hits from the same
		// tracker.
		tracker.set(Fields.SCREEN_NAME, "Schraubertipps");
		tracker.send(MapBuilder.createAppView().build());
		super.onStart();
	}
}
