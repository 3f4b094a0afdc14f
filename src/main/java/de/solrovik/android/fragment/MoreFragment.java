/*
 * Screen that shows the app version, buttons for the privacy policy and for data or address
 * suggestions, and a switch for Google Analytics. ButterKnife wires the views and click handlers
 * through the generated MoreFragment_ViewBinding in onCreateView, and onViewCreated then sets the
 * switch from the stored preference. Toggling the switch writes the inverted preference and sets
 * the app-wide Analytics opt-out to match.
 */
package de.solrovik.android.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

import de.solrovik.android.MotorradTreff;
import de.solrovik.android.R;
import de.solrovik.android.activity.Suggestion;

import timber.log.Timber;

public class MoreFragment extends Fragment  {

    private SharedPreferences prefs;

    @BindView(R.id.analytics_switch)
    SwitchCompat analyticsSwitch;

    @BindView(R.id.tv_version)
    TextView version;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The default shared preferences hold the tracking flag that the switch reads and writes.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_more, container, false);
        ButterKnife.bind(this, v);

        /**
         * Get version of app and show it in the version text view
         */
        String versionName = "";
        try {
            versionName = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        version.setText(versionName);

        return v;
	}

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding; the setter fires onSwitchChanged only when the state changes, and
        // that call stores the same value again.
        analyticsSwitch.setChecked(getAnalyticsState());
    }

    /**
     * Shows the privacy policy
     */
    @OnClick (R.id.bt_privacy)
    public void startPrivacy(){

        Intent i = new Intent(Intent.ACTION_VIEW);
        // Opens the policy page in whichever app handles ACTION_VIEW for a web address.
        i.setData(Uri.parse("http://www.bikers-portal.example/datenschutz.html"));
        startActivity(i);

    }

    /**
     * Start Suggestion-Activity with parameter if data or address of meetingpoint is suggested
     */
    @OnClick (R.id.bt_data)
    public void startDataSugesstions(){

        Intent i = new Intent(getActivity(), Suggestion.class);
        // 0 asks for data suggestions; the address button below sends 1.
        i.putExtra("intent.data.or.address", 0);
        startActivity(i);
    }

    /**
     * Start Suggestion-Activity with parameter if data or address of meetingpoint is suggested
     */
    @OnClick (R.id.bt_address)
    public void startAddressSugesstions(){

        Intent i = new Intent(getActivity(), Suggestion.class);
        i.putExtra("intent.data.or.address", 1);
        startActivity(i);
    }

    @Override
    public void onStart() {
        // Track Google Analytics
        Tracker tracker = EasyTracker.getInstance(getActivity());
        tracker.set(Fields.SCREEN_NAME, "Weiteres");
        tracker.send(MapBuilder
                .createAppView()
                .build());
        super.onStart();
    }

    /**
     * Wired through the generated binding, so it runs on every change of the checked state,
     * including changes made in code.
     */
    @OnCheckedChanged(R.id.analytics_switch)
    void onSwitchChanged() {

        boolean isChecked = analyticsSwitch.isChecked();

        if (isChecked){
            Timber.d("Google Analytics enabled!");
        } else {
            Timber.d("Google Analytics disabled!");
        }

        // stored inverted: the preference is true when tracking is disabled
        prefs.edit().putBoolean(MotorradTreff.TRACKING_PREF_KEY, !isChecked).apply();

        // Keeps the Analytics opt-out in step with the stored flag; for example, switching off
        // stores true and opts out.
        GoogleAnalytics.getInstance(getContext().getApplicationContext()).setAppOptOut(!isChecked);
        Timber.d("Analytics opted out? " +  GoogleAnalytics.getInstance(getContext().getApplicationContext()).getAppOptOut());
    }

    /**
     * A missing preference defaults to false, which means tracking is on and the switch is
     * checked.
     */
    private boolean getAnalyticsState() {
        // inverted because the preference marks tracking as disabled
        return !prefs.getBoolean(MotorradTreff.TRACKING_PREF_KEY, false);
    }
}
