/*
 * Shows one kind of meeting point in a list, chosen by the "dataOrAddress" argument (0 data, 1
 * address, 2 shops), and opens the detail activity for a tapped row. The options menu can replace
 * this fragment with the map fragment or open Search for the same type. The scroll position lives
 * in static fields, so it survives new instances: onPause saves it and onResume restores it unless
 * Search has flagged new results. The arguments must carry "dataOrAddress", since onResume and the
 * row click read it from there.
 */
package de.solrovik.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

import de.solrovik.android.R;
import de.solrovik.android.activity.MainActivity;
import de.solrovik.android.activity.MeetingPointDetailActivity;
import de.solrovik.android.activity.Search;
import de.solrovik.android.adapter.MeetingPointListAdapter;
import de.solrovik.android.helper.MeetingPointsAddressHelper;
import de.solrovik.android.helper.MeetingPointsDataHelper;
import de.solrovik.android.model.MeetingPoint;

import java.util.List;

public class MeetingpointsList extends Fragment {
	// Last viewed item for Data and Address type meeting points
	private static int lastViewedPositionData;
	/**
	 * Data keeps one position/offset pair; address and shops share the other, because onPause and
	 * onResume treat any nonzero type as address.
	 */
	private static int topOffsetData;
	private static int lastViewedPositionAddress;
	private static int topOffsetAddress;
	// which type of meeting point should be shown
	private int dataOrAddress = 0;
	private ListView lvMeetingPoints;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The menu is turned on at creation; onResume turns it off again for shops.
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		inflater.inflate(R.menu.list, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int id = item.getItemId();
		if (id == R.id.action_view_map) {
			// Type 0 resets MainActivity's meeting-point flag to 0, and any other type resets its
			// address flag to 0.
			if (this.dataOrAddress == 0) {
				MainActivity.isMapOrListMeetingPoint = 0;
			} else {
				MainActivity.isMapOrListAddress = 0;
			}

			// The map fragment gets the same arguments, so it shows the same dataOrAddress type.
			Fragment fr = Fragment.instantiate(
					this.getActivity(), MeetingpointsMap.class.getName(),
					this.getArguments());

			this.getActivity().getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.fragment_content, fr).commit();
		} else if (id == R.id.action_view_search) {
			// This local shadows the field and is read fresh from the arguments.
			int dataOrAddress = this.getArguments().getInt("dataOrAddress");

			Intent i = new Intent(getActivity(), Search.class);
			i.putExtra("dataOrAddress", dataOrAddress);
			startActivity(i);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_meetingpoints_list,
				container, false);
		initViews(v);
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Read on every resume; Bundle.getInt returns 0 for a missing key, so such a list shows
		// data.
		dataOrAddress = getArguments().getInt("dataOrAddress");
		List<? extends MeetingPoint> meetingPoints;
		// Example: argument 2 loads all shops from the address helper and hides the menu; any
		// value other than 1 or 2 falls through to data.
		switch (dataOrAddress) {
		case 1:
			meetingPoints = MeetingPointsAddressHelper.getMeetingpoints(getActivity());
			setHasOptionsMenu(true);
			break;
		case 2:
			meetingPoints = MeetingPointsAddressHelper.getAllShops(getActivity());
			setHasOptionsMenu(false); // shops get no options menu
			break;
		default:
			meetingPoints = MeetingPointsDataHelper.getMeetingpoints(getActivity());
			setHasOptionsMenu(true);
			break;
		}
		MeetingPointListAdapter adapter = new MeetingPointListAdapter(getActivity(), meetingPoints);
		lvMeetingPoints.setAdapter(adapter);
		lvMeetingPoints.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parentView, View view, int pos, long id) {
				Intent intent = new Intent(getActivity(), MeetingPointDetailActivity.class);
				// The adapter's row id, narrowed to int, is sent as the meeting point id.
				intent.putExtra(MeetingPointDetailActivity.INTENT_MP_ID, (int) id);
				int i = getArguments().getInt("dataOrAddress");
				intent.putExtra(MeetingPointDetailActivity.INTENT_DATA_OR_ADDRESS, i);
				startActivity(intent);
			}
		});

		// When Search has set the flag for this type, it is cleared once and the saved position is
		// skipped; otherwise the saved position is restored. Types 1 and 2 both check
		// newDataAddresses.
		if (dataOrAddress == 0) {
			if (Search.newDataMeetingpoints) {
				Search.newDataMeetingpoints = false;
			} else {
				lvMeetingPoints.setSelectionFromTop(lastViewedPositionData, topOffsetData);
			}
		} else {
			if (Search.newDataAddresses) {
				Search.newDataAddresses = false;
			} else {
				lvMeetingPoints.setSelectionFromTop(lastViewedPositionAddress, topOffsetAddress);
			}
		}
	}

	private void initViews(View v) {
		lvMeetingPoints = (ListView)v.findViewById(R.id.lv_meetingpoints);
	}

	@Override
	public void onPause() {
		// find viewed position and offset
		super.onPause();
		// Example: if row 12 is first and scrolled up by 30 px, this saves 12 and -30, and
		// setSelectionFromTop(12, -30) restores that view.
		int lastViewedPos = lvMeetingPoints.getFirstVisiblePosition();
		View v = lvMeetingPoints.getChildAt(0);
		// An empty list has no child view, so the offset is 0.
		int topOffset = (v == null) ? 0 : v.getTop();
		// save these values
		if (dataOrAddress == 0) {
			lastViewedPositionData = lastViewedPos;
			topOffsetData = topOffset;
		} else {
			lastViewedPositionAddress = lastViewedPos;
			topOffsetAddress = topOffset;
		}
	}

	@Override
	public void onStart() {
		Tracker tracker = EasyTracker.getInstance(getActivity());
		tracker.set(Fields.SCREEN_NAME, "Treffpunkte Liste");
		tracker.send(MapBuilder.createAppView().build());
		super.onStart();
	}
}
