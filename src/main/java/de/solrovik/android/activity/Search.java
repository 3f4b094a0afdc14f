/*
 * Lets the user filter meeting points by name, category and distance, then hands the result to the
 * helper classes and closes. Mode 0 from the intent uses data categories, and any other mode uses
 * address categories plus a dialog of sub-categories. Each category row is a view whose id is the
 * category id, so click listeners and restoreValues find checkboxes with findViewById. A search
 * needs a location: none, the newest device fix, or a typed address. A typed address is geocoded
 * with Geocoder, then with the Google geocoding JSON service, and picked from a dialog. onResume
 * must build valueStorer before storeValues or a reset can run.
 */
package de.solrovik.android.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.analytics.tracking.android.EasyTracker;

import de.solrovik.android.R;
import de.solrovik.android.helper.MeetingPointAddressCategoriesHelper;
import de.solrovik.android.helper.MeetingPointAddressModelHelper;
import de.solrovik.android.helper.MeetingPointDataCategoriesHelper;
import de.solrovik.android.helper.MeetingPointsAddressHelper;
import de.solrovik.android.helper.MeetingPointsDataHelper;
import de.solrovik.android.helper.SearchValueStorer;
import de.solrovik.android.model.MeetingPointAddressModel;
import de.solrovik.android.model.MeetingPointCategory;
import de.solrovik.android.util.LocationHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Search extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {
	private static final String TAG = Search.class.getSimpleName();
	/**
	 * Only ever set to true here, after a successful search or a reset, marking that the filtered
	 * set for that mode changed.
	 */
	public static boolean newDataMeetingpoints = true, newDataAddresses = true;
	private Location vicinityLocation;
	/**
	 * View id of the "Alle anzeigen" row; lookups assume no category id equals it.
	 */
	private final int ALL_CAT_ID = 9999;
	private ArrayList<Address> add;
	private String mpName;
	/**
	 * 0 selects data categories, any other value address categories with sub-categories.
	 */
	private int dataOrAddress = 0;
	/**
	 * Search radius, kept equal to seek bar progress + 5, so 5 to 100 with max 95.
	 */
	private int range = 5;  //default = 5

	@BindView(R.id.et_location_auto)
	EditText etLocation;
	@BindView(R.id.et_mp_name)
	EditText etName;
	@BindView(R.id.sb_range)
	SeekBar sbRange;
	@BindView(R.id.tv_distance_from_location)
	TextView tvDistance;
	@BindView(R.id.toolbar)
	Toolbar toolbar;

	private Address selectedAddress;
	private ArrayList<MeetingPointCategory> mpCategories;
	/**
	 * Category ids picked by the user; an empty list means "Alle anzeigen".
	 */
	private ArrayList<Integer> selectedIds = new ArrayList<>();
	private ArrayList<MeetingPointAddressModel> mpSubCategories;
	/**
	 * Sub-category ids from the dealer dialog; when not empty they are stored in place of
	 * selectedIds.
	 */
	private ArrayList<Integer> subIds = new ArrayList<>();
	/**
	 * Checked flags passed to the multi-choice dialog, one per sub-category.
	 */
	private boolean[] selected = null;
	private SearchValueStorer valueStorer;

	/**
	 * Reads the mode before building the category rows, because which helper and which click
	 * listeners are used depends on it. A failure to start location search is only printed, so the
	 * screen still opens.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		ButterKnife.bind(this);

		dataOrAddress = getIntent().getIntExtra("dataOrAddress", 0);

		initViews();
		setCategoriesViewContent();

		//Try to start searching fo Location props
		try {
			LocationHelper.startSearchingLocation(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs after onCreate has added the category rows, so restoreValues can look up their
	 * checkboxes.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		valueStorer = new SearchValueStorer(this, dataOrAddress);
		restoreValues();
	}

	/**
	 * Sets up the toolbar and range seek bar; the label starts at the default of 5.
	 */
	private void initViews() {
		setSupportActionBar(toolbar);
		//Show back button at toolbar if api >= 21
		if (Build.VERSION.SDK_INT >= 21) {
			toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
			toolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onBackPressed();
				}
			});
		}

		//Set distance text view
		tvDistance.setText(String.format(getString(R.string.distance_from_location), range));
		sbRange.setMax(95);
		sbRange.setOnSeekBarChangeListener(this);
	}

	/**
	 * Puts the stored name, location and range back; progress = range - 5, so a stored 20 sets
	 * progress 15. Flag 0 means the stored ids are categories and their checkboxes get checked,
	 * with "Alle anzeigen" when none are stored. Any other flag means they are sub-category ids
	 * for the dealer dialog.
	 */
	private void restoreValues() {
		//Restore old values
		etName.setText(valueStorer.getMpName());
		etLocation.setText(valueStorer.getLocation());

		range = valueStorer.getRange();
		sbRange.setProgress(range - 5);

		//Check Category-Checkboxes
		if (valueStorer.getCatOrModelIds() == 0) {
			selectedIds = valueStorer.getCatIds();
			if (selectedIds == null || selectedIds.isEmpty()) {
				((CheckBox) findViewById(ALL_CAT_ID).findViewById(R.id.cb_item_search)).setChecked(true);
			} else {
				for (int in : selectedIds) {
					((CheckBox) findViewById(in).findViewById(R.id.cb_item_search)).setChecked(true);
				}
			}
		} else {
			subIds = valueStorer.getCatIds();
		}
	}

	/**
	 * Stores flag 1 with subIds whenever sub-categories are chosen, else flag 0 with selectedIds,
	 * matching what restoreValues reads.
	 */
	private void storeValues() {
		if (subIds == null || subIds.size() == 0)
			valueStorer.storeValues(etName.getText().toString(),
					etLocation.getText().toString(), range, 0, selectedIds);
		else
			valueStorer.storeValues(etName.getText().toString(),
					etLocation.getText().toString(), range, 1, subIds);
	}

	/**
	 * Multi-select for data mode, keeping "Alle anzeigen" checked exactly when selectedIds is
	 * empty. Clicking it while checked does nothing.
	 */
	private View.OnClickListener dataCatClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			CheckBox cbAllCat = (CheckBox) findViewById(ALL_CAT_ID).findViewById(R.id.cb_item_search);

			if (v.getId() == ALL_CAT_ID) {
				if (!cbAllCat.isChecked()) {
					cbAllCat.setChecked(true);
					for (MeetingPointCategory mpc : mpCategories) {
						View catView = findViewById(mpc.getId());
						((CheckBox) catView.findViewById(R.id.cb_item_search)).setChecked(false);
					}
					selectedIds.clear();
				}
			} else {
				CheckBox cb = (CheckBox) v.findViewById(R.id.cb_item_search);
				// The checkbox is flipped by hand from the row click and its new state drives the
				// id list.
				boolean isChecked = !cb.isChecked();
				cb.setChecked(isChecked);

				if (cbAllCat.isChecked())
					cbAllCat.setChecked(false);

				if (isChecked)
					selectedIds.add(v.getId());
				else
					selectedIds.remove(Integer.valueOf(v.getId()));

				if (selectedIds.isEmpty())
					cbAllCat.setChecked(true);
			}
			Log.d(TAG, "On Click view with id: " + v.getId());
		}
	};

	/**
	 * Single-select for address mode: every click clears category and sub-category choices, then
	 * keeps only the clicked row. Clicking "Alle anzeigen" leaves selectedIds empty and checks
	 * that row.
	 */
	private View.OnClickListener addressCatClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			CheckBox cbAllCat = (CheckBox) findViewById(ALL_CAT_ID).findViewById(R.id.cb_item_search);
			selectedIds.clear();
			subIds.clear();
			MeetingPointAddressModelHelper.resetSelectedIds();  //Reset selected ids from sub categories

			if (v.getId() != ALL_CAT_ID) {
				//If another category is clicked uncheck "Alle Anzeigen" checkbox
				selectedIds.add(v.getId());
				cbAllCat.setChecked(false);
			}

			//Uncheck all other category checkboxes
			for (MeetingPointCategory mpc : mpCategories) {
				if (v.getId() != mpc.getId())
					((CheckBox) findViewById(mpc.getId()).findViewById(R.id.cb_item_search)).setChecked(false);
			}

			//checks this view
			((CheckBox) v.findViewById(R.id.cb_item_search)).setChecked(true);
		}
	};

	/**
	 * Opens a multi-choice dialog over the sub-categories, preselected from subIds. Ticks only
	 * change each model's selected flag until a button is pressed.
	 */
	private View.OnClickListener dealerClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			selectedIds.clear();

			//Creates array with all mp sub category titles from mpModel
			String[] subCats = new String[mpSubCategories.size()];

			for (int i = 0; i < subCats.length; i++)
				subCats[i] = mpSubCategories.get(i).getTitle();

			selected = MeetingPointAddressModelHelper.getSelectedValues(subIds);

			//Creates a Dialog showing the sub categories, selects old ids of sub model categories
			AlertDialog.Builder builder = new AlertDialog.Builder(Search.this);
			builder.setTitle("Händler/Werkstatt wählen")
					.setMultiChoiceItems(subCats, selected, new DialogInterface.OnMultiChoiceClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which, boolean isChecked) {
							mpSubCategories.get(which).setSelected(isChecked);
						}
					});
			builder.setPositiveButton("Ok", new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Log.d(TAG, "Selected Values: " + Arrays.toString(selected));

					((CheckBox) findViewById(ALL_CAT_ID).findViewById(R.id.cb_item_search)).setChecked(false);
					for (MeetingPointCategory mpac : mpCategories) {
						// Category 3 is the row that opens this dialog; its checkbox is disabled
						// and left alone.
						if (mpac.getId() != 3)
							((CheckBox) findViewById(mpac.getId()).findViewById(R.id.cb_item_search)).setChecked(false);
					}

					subIds.clear();
					// subIds is rebuilt from the model flags, so ticks without Ok still stay on
					// the models.
					for (MeetingPointAddressModel temp : mpSubCategories) {
						if (temp.isSelected())
							subIds.add(temp.getId());
					}

					((CheckBox) findViewById(ALL_CAT_ID).findViewById(R.id.cb_item_search)).setChecked(subIds.isEmpty());
				}
			});

			//Reset all selected sub categories
			builder.setNegativeButton("Alle auswählen", new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					subIds.clear();
					for (MeetingPointAddressModel temp : mpSubCategories) {
						temp.setSelected(false);
					}
				}
			});
			builder.create().show();
		}
	};

	/**
	 * Adds "Alle anzeigen" first, then one row per category with its id as view id. In address
	 * mode category 3 gets the dialog listener instead of single-select.
	 */
	private void setCategoriesViewContent() {
		if (dataOrAddress == 0) {
			mpCategories = new ArrayList<>(MeetingPointDataCategoriesHelper.getCategories(this));
		} else {
			mpCategories = new ArrayList<>(MeetingPointAddressCategoriesHelper.getCategories(this));
			mpSubCategories = new ArrayList<>(MeetingPointAddressModelHelper.getCategories(this));
		}

		LinearLayout root = (LinearLayout) findViewById(R.id.ll_root);
		View vAll = getLayoutInflater().inflate(R.layout.item_search_categories, root, false);
		vAll.setId(ALL_CAT_ID);
		((TextView) vAll.findViewById(R.id.tv_category_search)).setText("Alle anzeigen");
		if (dataOrAddress == 0)
			vAll.setOnClickListener(dataCatClickListener);
		else
			vAll.setOnClickListener(addressCatClickListener);

		//Add "Alle anzeigen" view to linear layout
		root.addView(vAll);

		for (MeetingPointCategory mpc : mpCategories) {
			View v = getLayoutInflater().inflate(R.layout.item_search_categories, root, false);
			v.setId(mpc.getId());
			((TextView) v.findViewById(R.id.tv_category_search)).setText(mpc.getTitle());
			if (dataOrAddress == 0)
				v.setOnClickListener(dataCatClickListener);
			else {
				if (mpc.getId() == 3) {
					v.findViewById(R.id.cb_item_search).setEnabled(false);
					v.setOnClickListener(dealerClickListener);
				} else
					v.setOnClickListener(addressCatClickListener);
			}
			root.addView(v);
		}
	}

	/**
	 * Maps progress to range: progress 0 gives 5 and 95 gives 100.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		range = progress + 5;

		String text = String.format(getString(R.string.distance_from_location), range);
		tvDistance.setText(text);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * Setting progress to 0 brings range back to 5 through onProgressChanged when progress
	 * changes.
	 */
	private void resetViews() {
		etLocation.setText("");
		etName.setText("");
		sbRange.setProgress(0);
		((CheckBox) findViewById(ALL_CAT_ID).findViewById(R.id.cb_item_search)).setChecked(true);

		for (MeetingPointCategory mpdc : mpCategories) {
			((CheckBox) findViewById(mpdc.getId()).findViewById(R.id.cb_item_search)).setChecked(false);
		}
	}

	@Override
	public void onBackPressed() {
		Log.d("Back", "Back pressed");
		super.onBackPressed();
	}


	@OnClick(R.id.bt_mylocation)
	void onMyLocationClicked() {
		etLocation.setText(R.string.myLocation);
	}

	@OnClick(R.id.bt_search_start)
	void onStartSearchClicked() {
		try {
			startSearch();
		} catch (NoAddressFoundException e) {
			e.printStackTrace();
			Toast.makeText(Search.this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Resets the helper data for the current mode and marks it changed, then clears the views,
	 * stored values and both id lists.
	 */
	@OnClick(R.id.bt_search_reset)
	void onResetSearchClicked() {
		if (dataOrAddress == 0) {
			MeetingPointsDataHelper.resetMeetingpoints(this);
			newDataMeetingpoints = true;
		} else {
			MeetingPointsAddressHelper.resetMeetingpoints(this);
			MeetingPointAddressModelHelper.resetSelectedIds();
			newDataAddresses = true;
		}
		resetViews();
		valueStorer.resetValues();
		subIds.clear();
		selectedIds.clear();
	}

	/**
	 * Empty text or the "my location" string filters at once, with no location or with the newest
	 * fix. Other text is geocoded and a dialog lets the user choose an address. A result of 0
	 * keeps the screen open with a toast; otherwise the mode's flag is set, values are stored and
	 * the activity finishes.
	 */
	private void startSearch() throws NoAddressFoundException {
		int result;
		mpName = etName.getText().toString();
		String loc = etLocation.getText().toString();

		if (loc.equals("") || loc.equals(getResources().getString(R.string.myLocation))) {
			if (loc.equals(getResources().getString(R.string.myLocation))) {
				vicinityLocation = LocationHelper.getNewestLocation();
				if (vicinityLocation == null) {
					Toast.makeText(Search.this, "Ihr Standort konnte nicht ermittelt werden. Bitte überprüfen Sie Ihre Einstellungen", Toast.LENGTH_SHORT).show();
					return;
				}
			} else {
				// An empty location field searches without a location.
				vicinityLocation = null;
			}
			if (dataOrAddress == 0) {
				result = MeetingPointsDataHelper.filterMeetingPoints(range, mpName, selectedIds, vicinityLocation, this);
			} else {
				// Sub-category ids are re-read from the model flags right before filtering.
				subIds = new ArrayList<>(MeetingPointAddressModelHelper.getSelectedIds(mpSubCategories));
				result = MeetingPointsAddressHelper.filterMeetingPoints(range, mpName, selectedIds, vicinityLocation, subIds, this);
			}

			if (result == 0) {
				Toast.makeText(Search.this, "Es wurden keine Daten gefunden", Toast.LENGTH_SHORT).show();
			} else {
				setDataChanged();
				storeValues();
				finish();
			}
		} else {
			try {
				// A null list from the lookup makes this copy throw; the catch turns that into
				// null and sends the flow to the Google lookup. An empty list does not fall back.
				add = new ArrayList<>(getLocationFromAddressGeo(loc));

			} catch (Exception e1) {
				e1.printStackTrace();
				add = null;
			}

			if (add == null)
				try {
					add = new ArrayList<>(getLocationFromAddressGoogle(loc));
				} catch (Exception e) {
					e.printStackTrace();
				}

			if (add == null) {
				throw new NoAddressFoundException("Adresse konnte nicht gefunden werden, bitte überprüfen Sie Ihre Internetverbindung");
			}

			Log.d(TAG, add.toString());

			// Builds one label per address by joining its lines, each followed by a space, e.g.
			// lines "Hauptstr. 1" and "Berlin" give "Hauptstr. 1 Berlin ". An index of -1 means no
			// lines, leaving "".
			String[] addressesString = new String[add.size()];

			for (int i = 0; i < addressesString.length; i++) {
				addressesString[i] = "";
				Address oneAddress = add.get(i);
				int max = oneAddress.getMaxAddressLineIndex();
				if (max != -1) {
					for (int j = 0; j <= max; j++) {
						addressesString[i] += oneAddress.getAddressLine(j) + " ";
					}
				}
			}

			if (addressesString.length == 0) {
				throw new NoAddressFoundException("Es wurde keine Adresse gefunden");
			}

			new AlertDialog.Builder(this).setTitle("Adresse wählen").setItems(addressesString, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					selectedAddress = add.get(which);
					// Builds a Location with an empty provider name from the chosen address
					// coordinates, for the distance filter.
					vicinityLocation = new Location("");
					vicinityLocation.setLatitude(selectedAddress.getLatitude());
					vicinityLocation.setLongitude(selectedAddress.getLongitude());

					int result;

					if (dataOrAddress == 0) {
						result = MeetingPointsDataHelper.filterMeetingPoints(range, mpName, selectedIds, vicinityLocation, Search.this);
					} else {
						subIds = new ArrayList<>(MeetingPointAddressModelHelper.getSelectedIds(mpSubCategories));
						result = MeetingPointsAddressHelper.filterMeetingPoints(range, mpName, selectedIds, vicinityLocation, subIds, Search.this);
					}

					if (result == 0) {
						Toast.makeText(Search.this, "Es wurden keine Daten gefunden", Toast.LENGTH_SHORT).show();
					} else {
						setDataChanged();
						storeValues();
						finish();
					}
				}
			}).create().show();
		}
	}

	private void setDataChanged() {
		if (dataOrAddress == 0)
			newDataMeetingpoints = true;
		else
			newDataAddresses = true;
	}

	/**
	 * Runs Geocoder with German locale for up to 10 matches on a background thread, but get()
	 * waits for it. Returns null on IOException, interruption or task failure.
	 */
	private List<Address> getLocationFromAddressGeo(final String address) {
		AsyncTask<Void, Void, ArrayList<Address>> at = new AsyncTask<Void, Void, ArrayList<Address>>() {

			@Override
			protected ArrayList<Address> doInBackground(Void... params) {
				ArrayList<Address> add = null;
				Geocoder geo = new Geocoder(getApplication(), Locale.GERMANY);
				try {
					add = new ArrayList<>(geo.getFromLocationName(address, 10));
				} catch (IOException e) {
					e.printStackTrace();
				}
				return add;
			}
		};
		List<Address> list;
		try {
			list = at.execute().get();
		} catch (InterruptedException | ExecutionException e1) {
			e1.printStackTrace();
			list = null;
		}

		return list;
	}

	/**
	 * Same waiting pattern as getLocationFromAddressGeo; a failed request or parse yields null,
	 * because getAddressesFromJson on a null object throws and is caught.
	 */
	private List<Address> getLocationFromAddressGoogle(final String address) {
		AsyncTask<Void, Void, ArrayList<Address>> at = new AsyncTask<Void, Void, ArrayList<Address>>() {

			@Override
			protected ArrayList<Address> doInBackground(Void... params) {
				JSONObject json = null;
				try {
					json = getLocationInfo(address);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}

				ArrayList<Address> addresses = null;
				try {
					addresses = getAddressesFromJson(json);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return addresses;
			}
		};
		List<Address> list;
		try {
			list = at.execute().get();
		} catch (InterruptedException | ExecutionException e1) {
			e1.printStackTrace();
			list = null;
		}
		return list;
	}

	/**
	 * Fetches the geocoding JSON for the URL-encoded address and reads the body one byte at a time
	 * into a StringBuilder.
	 */
	private JSONObject getLocationInfo(final String address) throws IOException, JSONException {
		String stringUrl = "https://maps.google.com/maps/api/geocode/json?address="
				+ URLEncoder.encode(address, "UTF-8") + "&ka&sensor=false";

		HttpGet httpGet = new HttpGet(stringUrl);

		HttpClient client = new DefaultHttpClient();

		StringBuilder stringBuilder = new StringBuilder();
		JSONObject jsonObject;
		HttpResponse response;
		HttpEntity entity;
		InputStream stream;
		int b;
		try {
			response = client.execute(httpGet);
			entity = response.getEntity();
			stream = entity.getContent();

			while ((b = stream.read()) != -1) {
				stringBuilder.append((char) b);
			}
		} finally {
			// Also closes the response stream.
			client.getConnectionManager().shutdown();
		}

		//Bytes were read as ISO-8859-1 chars, decode them as UTF-8
		byte[] ptext = stringBuilder.toString().getBytes( "ISO-8859-1");
		String value = new String(ptext, "UTF-8");

		jsonObject = new JSONObject(value);
		return jsonObject;
	}

	/*
	 * converts the geocoding Json into an Addresslist
	 */
	private ArrayList<Address> getAddressesFromJson(final JSONObject jsonObject) throws Exception {
		ArrayList<Address> list;

		if (jsonObject.getString("status").equals("OK")) {
			list = new ArrayList<Address>();
			Address temp;

			JSONArray results = jsonObject.getJSONArray("results");
			for (int i = 0; i < results.length(); i++) {
				temp = new Address(new Locale(""));
				String addressLine = results.getJSONObject(i)
						.getString("formatted_address");
				JSONObject location = results.getJSONObject(i)
						.getJSONObject("geometry").getJSONObject("location");
				Double lat = location.getDouble("lat");
				Double lon = location.getDouble("lng");
				temp.setAddressLine(0, addressLine);
				temp.setLatitude(lat);
				temp.setLongitude(lon);
				list.add(temp);
			}
		} else
			list = null;

		return list;
	}


	@Override
	public void onStart() {
		super.onStart();
		// Google Analytics
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Google Analytics
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * Its message is shown as a toast by onStartSearchClicked.
	 */
	public class NoAddressFoundException extends Exception {

		private static final long serialVersionUID = 1L;

		public NoAddressFoundException(String message) {
			super(message);
		}

	}

}
