package de.solrovik.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import de.solrovik.android.R;
import de.solrovik.android.model.MeetingPoint;

import java.util.List;

/**
 * One row per meeting point: name, zipcode and city, distance in whole km. The row id is the
 * point's uid, which the lists hand to the detail screen. Premium rows get their own background.
 */
public class MeetingPointListAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final List<? extends MeetingPoint> meetingPoints;

	public MeetingPointListAdapter(Context ctx, List<? extends MeetingPoint> meetingPoints) {
		this.inflater = LayoutInflater.from(ctx);
		this.meetingPoints = meetingPoints;
	}

	@Override
	public int getCount() {
		return meetingPoints.size();
	}

	@Override
	public Object getItem(int position) {
		return meetingPoints.get(position);
	}

	@Override
	public long getItemId(int position) {
		return meetingPoints.get(position).getUid();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView != null ? convertView : inflater.inflate(R.layout.item_meetingpoint, parent, false);
		MeetingPoint mp = meetingPoints.get(position);
		((TextView) v.findViewById(R.id.tv_mp_name)).setText(mp.getName());
		((TextView) v.findViewById(R.id.tv_mp_city)).setText(mp.getZipcode() + " " + mp.getCity());
		((TextView) v.findViewById(R.id.tv_mp_distance)).setText(mp.getDistanceToCurrent() + " km");
		if (mp.isPremium()) {
			v.setBackgroundResource(R.color.premium_background);
		} else {
			v.setBackgroundResource(0);
		}
		return v;
	}
}
