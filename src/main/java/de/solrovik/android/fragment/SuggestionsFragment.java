/*
 * Shows two buttons that each open the Suggestion activity with the int extra
 * "intent.data.or.address": the data button passes 0 and the address button passes 1. ButterKnife
 * wires the clicks in onCreateView, and onStart reports a screen view named "Vorschläge".
 */
package de.solrovik.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

import de.solrovik.android.R;
import de.solrovik.android.activity.Suggestion;

public class SuggestionsFragment extends Fragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers the fragment for options-menu callbacks.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_suggestions, container, false);
		// Attaches the two @OnClick methods below to the buttons inside view through
		// SuggestionsFragment_ViewBinding.
		ButterKnife.bind(this, view);

		return view;
	}

	@OnClick(R.id.bt_data)
	public void startDataSugesstions() {
		Intent i = new Intent(getActivity(), Suggestion.class);
		i.putExtra("intent.data.or.address", 0);
		startActivity(i);
	}

	@OnClick(R.id.bt_address)
	public void startAddressSugesstions() {
		Intent i = new Intent(getActivity(), Suggestion.class);
		// The key is a plain literal, so the receiving activity must read the same string; 1 here
		// selects address.
		i.putExtra("intent.data.or.address", 1);
		startActivity(i);
	}

	@Override
	public void onStart() {
		Tracker tracker = EasyTracker.getInstance(getActivity());

		// Set screen name.
		tracker.set(Fields.SCREEN_NAME, "Vorschläge");

		// Send a screen view.
		tracker.send(MapBuilder.createAppView().build());

		super.onStart();
	}

}
