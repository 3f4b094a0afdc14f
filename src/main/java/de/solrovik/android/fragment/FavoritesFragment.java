package de.solrovik.android.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemLongClick;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

import de.solrovik.android.R;
import de.solrovik.android.activity.MeetingPointDetailActivity;
import de.solrovik.android.adapter.MeetingPointListAdapter;
import de.solrovik.android.helper.MeetingPointsAddressHelper;
import de.solrovik.android.helper.MeetingPointsDataHelper;
import de.solrovik.android.model.MeetingPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class FavoritesFragment extends Fragment {
  /**
   * Static, so the chosen tab is shared by all instances and survives the fragment being
   * recreated. 0 means data favorites and 1 means address favorites.
   */
  private static int dataOrAddres = 0;
  private static final String PREFS_FAVORITES = "prefs.favorites";
  private static final String FAVORITES_MPDATA = "favorites_mpdata";
  private static final String FAVORITES_MPADDRESS = "favorites_mpaddress";

  @BindView(R.id.bt_mp_data) Button bt_data;
  @BindView(R.id.bt_mp_address) Button bt_address;
  @BindView(R.id.lv_favorites) ListView list;
  @BindView(R.id.tv_no_fav_available) TextView tvNoFavAvailable;

  private MeetingPointListAdapter adapter;
  private List<? extends MeetingPoint> mps;

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_favorites, container, false);
    ButterKnife.bind(this, v);
    return v;
  }

  @Override
  public void onResume() {
    // Reloads the list on every resume, so favorites added or removed on the detail screen show up
    // on return.
    setButtonsState();
    super.onResume();
  }

  @OnItemLongClick(R.id.lv_favorites)
  boolean onFavoriteLongClicked(final int position) {
    final MeetingPoint mp = (MeetingPoint) adapter.getItem(position);
    // The position indexes the stored id list, so this relies on the adapter rows being in the
    // same order as the stored ids.
    final int id = getFavoriteIds(dataOrAddres, getActivity()).get(position); // save id, the object is removed later in the dialog callback
    new AlertDialog.Builder(getContext())
        .setTitle(mp.getName())
        .setMessage(R.string.delete_favorite)
        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            // Guards the in-memory removal against an index past the end. The list is reloaded
            // from preferences right after, so the stored ids decide what is shown.
            if (mps.size() > position) {
              mps.remove(position); // remove the favorite from the current list
            }
            delFavoriteId(dataOrAddres, id, getActivity()); // delete the favorite from the stored ids
            showListIfNotEmpty(); // refresh the list
          }
        })
        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            // do nothing
          }
        })
        .setIcon(R.drawable.ic_delete_white_24dp)
        .show();
    return true; // Consume the event, don't continue propagation
  }

  /**
   * Load the favorite meeting points for the given data type.
   */
  private List<? extends MeetingPoint> getMeetingPoints(int dataOrAddress) {
    List<? extends MeetingPoint> mps;
    ArrayList<Integer> ids = getFavoriteIds(dataOrAddress, getActivity());
    if (dataOrAddress == 0) {
      mps = MeetingPointsDataHelper.getManyByIds(getActivity(), ids);
    } else {
      mps = MeetingPointsAddressHelper.getManyByIds(getActivity(), ids);
    }
    return mps;
  }

  @OnClick(R.id.bt_mp_data)
  void onMeetingPointButtonClicked() {
    dataOrAddres = 0; // favorites for data
    setButtonsState();
  }

  @OnClick(R.id.bt_mp_address)
  void onAddressButtonClicked() {
    dataOrAddres = 1; // favorites for address
    setButtonsState();
  }

  /**
   * Take data or addresses list, buttons state depends on type.
   */
  private void setButtonsState() {
    if (dataOrAddres == 0) {
      bt_address.setEnabled(true);
      bt_data.setEnabled(false);
    } else {
      bt_address.setEnabled(false);
      bt_data.setEnabled(true);
    }
    showListIfNotEmpty();
  }

  /**
   * Show or hide list view of meeting points depending on if we have favorites for the currently
   * chosen type.
   */
  private void showListIfNotEmpty(){
    mps = getMeetingPoints(dataOrAddres);
    // Clearing the adapter first means the empty branch leaves no adapter bound to an old list.
    // The adapter field is only replaced when there are rows.
    list.setAdapter(null); // always clear at first
    if (mps.size() == 0) {
      tvNoFavAvailable.setVisibility(View.VISIBLE);
      list.setVisibility(View.GONE);
    } else {
      tvNoFavAvailable.setVisibility(View.GONE);
      adapter = new MeetingPointListAdapter(getActivity(), mps);
      list.setOnItemClickListener(onListItemClicked);
      list.setAdapter(adapter);
      list.setVisibility(View.VISIBLE);
    }
  }

  /**
   * @param id of meeting point to check if it is among the favorites
   * @param dataOrAddress data is 0 and address 1
   * @param ctx context
   * @return true if meeting point is among the favorites at the given shared preferences
   */
  public static boolean isFavorite(int id, int dataOrAddress, Context ctx) {
    ArrayList<Integer> ids = getFavoriteIds(dataOrAddress, ctx);
    for (int value : ids) {
      if (value == id) {
        return true;
      }
    }
    return false;
  }

  /**
   * Store given meeting point id in shared preferences.
   * @param id of the meeting point
   * @param dataOrAddress 0 for data 1 for address
   * @param ctx context
   */
  public static void storeAsFavorite(int id, int dataOrAddress, Context ctx) {
    // Nothing checks for duplicates, so storing the same id twice keeps it twice.
    ArrayList<Integer> ids = getFavoriteIds(dataOrAddress, ctx);
    ids.add(id);
    String temp = arrayToString(ids);
    SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FAVORITES, Context.MODE_PRIVATE);
    prefs.edit().putString(dataOrAddress == 0 ? FAVORITES_MPDATA : FAVORITES_MPADDRESS, temp).apply();
  }

  /**
   * @param dataOrAddress 0 for data 1 for address
   * @param ctx context
   * @return ArrayList of Integer with the favorite meeting point ids
   */
  private static ArrayList<Integer> getFavoriteIds(int dataOrAddress, Context ctx) {
    SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FAVORITES, Context.MODE_PRIVATE);
    String temp = prefs.getString((dataOrAddress == 0 ? FAVORITES_MPDATA : FAVORITES_MPADDRESS), "");
    return stringToArray(temp);
  }

  /**
   * Removes favorite ids whose meeting point no longer has a database entry.
   */
  private void deleteOldFavorites(){
    Context ctx = getActivity();
    List<Integer> mpDataList = getFavoriteIds(0, ctx);
    // The id list is read once and not changed here. Each delFavoriteId rereads and rewrites
    // preferences, so removing during the loop is fine.
    for (int mpdID : mpDataList) {
      MeetingPoint mpd = MeetingPointsDataHelper.getOneById(ctx, mpdID);
      if (mpd == null){
        delFavoriteId(0, mpdID, ctx);
      }
    }
    List<Integer> mpAddressList = getFavoriteIds(1, ctx);
    for (int mpaID : mpAddressList){
      MeetingPoint mpa = MeetingPointsAddressHelper.getOneById(ctx, mpaID);
      if (mpa == null){
        delFavoriteId(1, mpaID, ctx);
      }
    }
  }

  private static void delFavoriteId(int dataOraddress, int id, Context ctx) {
    ArrayList<Integer> ids = getFavoriteIds(dataOraddress, ctx);
    // The Integer cast selects remove(Object) instead of remove(int index). Only the first
    // occurrence is removed, so a duplicated id stays stored once.
    ids.remove((Integer) id);
    String temp = arrayToString(ids);
    SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FAVORITES, Context.MODE_PRIVATE);
    prefs.edit().putString(dataOraddress == 0 ? FAVORITES_MPDATA : FAVORITES_MPADDRESS, temp).apply();
  }

  /**
   * Every id gets a trailing comma. For example, [3, 7] becomes "3,7,", and an empty list becomes
   * "".
   */
  private static String arrayToString(ArrayList<Integer> ids){
    String temp = "";
    for (Integer i : ids){
      temp += i + ",";
    }
    return temp;
  }

  private static ArrayList<Integer> stringToArray(String ids){
    ArrayList<Integer> temp = new ArrayList<>();
    // StringTokenizer skips empty tokens, so the trailing comma and an empty string add nothing. A
    // non-numeric token makes parseInt throw NumberFormatException.
    StringTokenizer tokenizer = new StringTokenizer(ids, ",");
    while (tokenizer.hasMoreTokens()) {
      temp.add(Integer.parseInt(tokenizer.nextToken()));
    }
    return temp;
  }

  private AdapterView.OnItemClickListener onListItemClicked = new AdapterView.OnItemClickListener() {
    public void onItemClick(AdapterView<?> parentView, View view, int pos, long id) {
      Intent intent = new Intent(getActivity(), MeetingPointDetailActivity.class);
      // The adapter row id is narrowed to int. The current tab goes along so the detail screen
      // knows which helper the id belongs to.
      intent.putExtra(MeetingPointDetailActivity.INTENT_MP_ID, (int) id);
      intent.putExtra(MeetingPointDetailActivity.INTENT_DATA_OR_ADDRESS, dataOrAddres);
      startActivity(intent);
    }
  };

  @Override
  public void onStart() {
    Tracker tracker = EasyTracker.getInstance(getActivity());
    // The screen field is set before sending, so the app-view hit carries it.
    tracker.set(Fields.SCREEN_NAME, "Favoriten");
    tracker.send(MapBuilder.createAppView().build());
    super.onStart();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs when the fragment is created, before any view exists, so the first list load already
    // excludes stale ids.
    deleteOldFavorites();
  }
}
