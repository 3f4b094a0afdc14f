package de.solrovik.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

import de.solrovik.android.R;
import de.solrovik.android.fragment.FavoritesFragment;
import de.solrovik.android.helper.MeetingPointAddressKeysHelper;
import de.solrovik.android.helper.MeetingPointsAddressHelper;
import de.solrovik.android.helper.MeetingPointsDataHelper;
import de.solrovik.android.model.MeetingPoint;
import de.solrovik.android.model.MeetingPointAddress;
import de.solrovik.android.model.MeetingPointAddressKeys;

import java.util.ArrayList;

/**
 * Shows one meeting point, loaded from the data table or the address table depending on the
 * intent. Both intent extras are passed on to the map screen and to the favorites, so they stay
 * paired.
 */
public class MeetingPointDetailActivity extends AppCompatActivity {

	private static final String TAG = MeetingPointDetailActivity.class.getSimpleName();

	@BindView(R.id.tv_url) TextView tvUrl;
	@BindView(R.id.tv_adress) TextView tvAdress;
	@BindView(R.id.tv_email) TextView tvEmail;
	@BindView(R.id.tv_phone) TextView tvPhone;
	@BindView(R.id.tv_title) TextView tvTitle;
	@BindView(R.id.tv_long_description) TextView tvLongDescription;
	@BindView(R.id.tv_name2) TextView tvName2;
	@BindView(R.id.tv_name3) TextView tvName3;
	@BindView(R.id.fab) FloatingActionButton fab;
	@BindView(R.id.iv_image) ImageView image;
	@BindView(R.id.appBarLayout) AppBarLayout appBarLayout;
	@BindView(R.id.toolbar) Toolbar toolbar;


	public static final String INTENT_MP_ID = "MeetingPoint.Intent";
	public static final String INTENT_DATA_OR_ADDRESS = "DataOrAddress.Intent";
	public static final int DATA = 0;


	private MeetingPoint mp;
	private MeetingPointAddress mpAddress;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details);
		ButterKnife.bind(this);

		// Load the Meeting Point, the id is given trough an intent
		int id = getIntent().getIntExtra(INTENT_MP_ID,0);
		// DATA (0) is also the default, so an intent without this extra loads from the data table.
		// Any other value selects the address table.
		int dataOrAddress = getIntent().getIntExtra(INTENT_DATA_OR_ADDRESS,0);
		if(dataOrAddress==DATA)mp = MeetingPointsDataHelper.getOneById(this,id); // details from the data table
		else{
			// details from the address table
			mp = MeetingPointsAddressHelper.getOneById(this, id);
			// mpAddress is only set on the address path. It stays null for data-table entries, and
			// that null keeps setViews from showing name2/name3 or looking up advertising.
			mpAddress = MeetingPointsAddressHelper.getOneById(this, id);
			checkPoloStoreAndReport();
		}
		// Normal data hung into the views
		setViews();

		setImage();

	}

	/**
	 * Use the data inside of the fields and hang it into the correspoding views
	 */
	private void setViews(){


		tvTitle.setText(mp.getName());

		toolbar.setTitle(mp.getName());

		setSupportActionBar(toolbar);
		// The back arrow and its listener are only installed from Lollipop on. Older versions get
		// no navigation icon here.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
			toolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});

		}
		if(mpAddress != null)
		{
			setText(mpAddress.getName2(),tvName2);
			setText(mpAddress.getName3(), tvName3);
			isAddvertisingPossible();
		}

		// build the sting for adress
		String adress = mp.getStreet() + " " + mp.getStreet_number() + "\n" +
				mp.getZipcode() + " " + mp.getCity() + "\n" +
				mp.getCountry();

		// adding the the option underlined to the adress. It looks nicer
		SpannableString content = new SpannableString(adress);
		// The underline spans the whole text, line breaks included, and the whole view is the
		// click target bound in onClickAdress.
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		tvAdress.setText(content);



		setText(mp.getPhone(),tvPhone);
		setText(mp.getUrl(), tvUrl);
		setText(mp.getEmail(), tvEmail);

		// the long description has html tags, therefore it is necessary to parse it and insert it as html.
		if(mp.getLong_description() != null && mp.getLong_description().equals("") == false){
			tvLongDescription.setVisibility(View.VISIBLE);
			tvLongDescription.setText(Html.fromHtml(mp.getLong_description()));
		}
		else tvLongDescription.setVisibility(View.GONE);

	}

	/**
	 * Sends an analytics event if the address belongs to category "6" (polo shop)
	 */
	private void checkPoloStoreAndReport() {
		// The category is compared as the string "6", so a null or numeric-looking variant such as
		// "06" does not match.
		if(mpAddress!=null && mpAddress.getAddress_category_id() !=null && mpAddress.getAddress_category_id().equals("6")){
			Log.d(TAG, "Sending Event Polo Shop: " + mpAddress.getName());
			Tracker t = EasyTracker.getInstance(this);
			t.send(MapBuilder.createEvent("Polo Shop Tracking",
					"Polo Shop Visited",
					mpAddress.getName(),//label
					0L)
					.build());
		}

	}

	/**
	 * Load in a weview the advertising we wish to display
	 * @param mpAddKey the add coming from the database
	 */

	private void showAdvertising(MeetingPointAddressKeys mpAddKey){
		// Only keys with active == 1 show; any other value leaves the WebView as the layout
		// defines it.
		if(mpAddKey.getActive()==1){
			String ad = mpAddKey.getContent();
			WebView wvAdvertising = (WebView) findViewById(R.id.wv_advertising);
			// With a null base URL, relative links in the ad content have no host to resolve
			// against.
			wvAdvertising.loadDataWithBaseURL(null, ad, "text/html", "UTF-8", null);
			wvAdvertising.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Checks if advertising for this meeting point is possible. It checks this in the database
	 * The uid of an address key has to match one of the ids in the address_key_id of the address
	 */
	private void isAddvertisingPossible() {

		// Any failure, such as a null id string or a part that is not a plain integer, ends the
		// check and shows no advertising.
		try{
			String stringIds = mpAddress.getAddress_key_id(); // from this comma separated sting it is necessary to extract the integer values
			ArrayList<Integer> addressKeyIds = new ArrayList<>();
			// "3,12" gives [3, 12]. A trailing comma is dropped by split, but an empty middle part
			// as in "3,,12" makes parseInt throw.
			String[] array = stringIds.split(",");
			for (String anArray : array) {
				addressKeyIds.add(Integer.parseInt(anArray));
			}
			ArrayList<MeetingPointAddressKeys> mpAddKeys = new ArrayList<>(MeetingPointAddressKeysHelper.getMeetingPointAddresKeys(this));
			for (MeetingPointAddressKeys mpAddKey : mpAddKeys) {
				int id = mpAddKey.getUid();
				for (Integer i : addressKeyIds) {
					// i is unboxed here, so this compares values, not Integer references.
					if (i == id) {
						showAdvertising(mpAddKey);
						// The first matching key in the key table's order wins, so at most one ad
						// is shown.
						return;
					}
				}
			}
		}
		catch (Exception e){e.printStackTrace();}
	}

	/**
	 * If there is no data behind it do not show the textview, that makes the layout looks clumsy
	 * @param s The String that needs to be checked
	 * @param textView the textview that maybe needs to be invisible
	 */
	private void setText(String s, TextView textView){
		// Null and "" are treated alike and hide the view.
		if(s != null && s.equals("") == false)
		{
			textView.setText(s);
			textView.setVisibility(View.VISIBLE);
		}
		else textView.setVisibility(View.GONE);
	}

	/**
	 * Load the image into the image view
	 * Use glide for this
	 */
	private void setImage(){
		// The image path is appended to the base as is; a null path becomes the text "null"
		// through string concatenation.
		Glide
				.with(this)
				.load("http://app.rider-portal.example/" + mp.getImage())
				.fitCenter()
				.crossFade()
				.into(image);
	}

	@OnClick(R.id.tv_adress)
	public void onClickAdress() {
		Intent i = new Intent(this, DetailMap.class);
		i.putExtra(INTENT_MP_ID, mp.getUid());
		// The original source flag is forwarded so the map reads the same table as this screen.
		i.putExtra(INTENT_DATA_OR_ADDRESS, getIntent().getIntExtra(INTENT_DATA_OR_ADDRESS, 0));
		startActivity(i);
	}


	@OnClick(R.id.ib_navigation_there)
	public void onClickNavThere() {
		// For the geographical way to use, this format has to be used.
		// And here you can fill in the texts, q = query is the address

		Intent i = new Intent(android.content.Intent.ACTION_VIEW);
		// Builds "geo:lat,lng?q=address", for example "geo:48.1,11.5?q=Street 1 12345 City
		// Country".
		String uri = "geo:"+ mp.getLatLng().latitude + "," + mp.getLatLng().longitude
				+ "?q="+ mp.getStreet()+" "+mp.getStreet_number() + " "
				+mp.getZipcode()+" "+mp.getCity()+" "+mp.getCountry();

		i.setData(Uri.parse(uri));
		startActivity(i);
	}

	@OnClick(R.id.fab)
	void onFABClicked(){
		int id = getIntent().getIntExtra(INTENT_MP_ID, 0);
		int doa = getIntent().getIntExtra(INTENT_DATA_OR_ADDRESS, 0);
		// The favorite is keyed by the intent id plus the source flag, the same pair onResume
		// checks.
		FavoritesFragment.storeAsFavorite(id,doa,this);
		fab.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		// Rechecked on every resume, so the button reflects favorites changed on other screens.
		int id = getIntent().getIntExtra(INTENT_MP_ID, 0);
		int doa = getIntent().getIntExtra(INTENT_DATA_OR_ADDRESS, 0);
		if(FavoritesFragment.isFavorite(id,doa,this)){
			fab.setVisibility(View.GONE);
		}
		else fab.setVisibility(View.VISIBLE);
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
		// activityStart and activityStop must stay paired across onStart/onStop for analytics
		// activity tracking.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}


}
