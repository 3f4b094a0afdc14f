/*
 * Hosts the app's sections in one content area behind a navigation drawer and swaps the shown
 * fragment as the user picks a drawer entry. The static navItemIndex and CURRENT_TAG carry the
 * chosen section: the drawer listener and onBackPressed set them, loadHomeFragment titles the
 * toolbar from them and posts a replace, and getHomeFragment turns the index into a fragment. The
 * public static isMapOrList flags choose map or list for the meeting-point and address sections.
 * On a fresh start the activity also checks the server for a newer database and rebuilds the
 * section once the download's dialog is confirmed.
 */
package de.solrovik.android.activity;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;

import de.solrovik.android.R;
import de.solrovik.android.db.DatabaseHelper;
import de.solrovik.android.db.DbUpdateDownloader;
import de.solrovik.android.fragment.FavoritesFragment;
import de.solrovik.android.fragment.MeetingpointsList;
import de.solrovik.android.fragment.MeetingpointsMap;
import de.solrovik.android.fragment.MoreFragment;
import de.solrovik.android.fragment.NewsFragment;
import de.solrovik.android.fragment.SuggestionsFragment;
import de.solrovik.android.fragment.barcode.BarcodeFragment;
import de.solrovik.android.fragment.onlineshop.OnlineshopFragment;
import de.solrovik.android.fragment.tips.TipsFragment;
import de.solrovik.android.util.Constants;

import java.net.URL;
import java.util.Scanner;

import timber.log.Timber;

public class MainActivity extends AppCompatActivity {
    private static final String TAG = "MyActivity";
    private static final String TAG_ADDRESSES = "addresses";
    private static final String TAG_BARCODE = "barcode";
    private static final String TAG_FAVORITES = "favorites";
    private static final String TAG_HOME = "meeting points";
    private static final String TAG_MORE = "more";
    private static final String TAG_NEWS = "news";
    private static final String TAG_ONLINESHOP = "onlineshop";
    private static final String TAG_SHOPS = "shops";
    private static final String TAG_SUGGESTIONS = "suggestions";
    private static final String TAG_TIPS = "tips";
    /**
     * Static, so the chosen section's tag outlives a recreated activity; it is also the fragment
     * tag used to tell whether that section is already on screen.
     */
    private static String CURRENT_TAG = TAG_HOME;
    private Handler mHandler;
    /**
     * Titles are indexed by navItemIndex, so the array needs an entry for every index set below, 0
     * through 9.
     */
    @BindArray(R.array.menu_entries)
    String[] activityTitles;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawer;
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * 0 shows the map and any other value the list; read only when the section's fragment is
     * built.
     */
    public static int isMapOrListMeetingPoint = 0;
    public static int isMapOrListAddress = 0;
    /**
     * Section index used by getHomeFragment and the title array; 5 has no case of its own there
     * and falls to the default, which builds MoreFragment.
     */
    private static int navItemIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come before setSupportActionBar and setUpNavigationView, which use the
        // bound toolbar, drawer and navigation view.
        ButterKnife.bind(this);
        setSupportActionBar(this.toolbar);
        // Created on the main thread, so runnables posted to it run there.
        this.mHandler = new Handler();
        setUpNavigationView();
        // On restore the fragment manager brings back the shown fragment, so the home fragment is
        // loaded only on a fresh start; a restore only sets the section's title again.
        if (savedInstanceState == null) {
            // The static state outlives earlier activities, so a fresh start resets it to the
            // meeting-points section.
            navItemIndex = 0;
            CURRENT_TAG = TAG_HOME;
            loadHomeFragment();
            checkForDatabaseUpdate();
        } else {
            setToolbarTitle();
        }
        Timber.d("MainActivity: " + getClass().getCanonicalName());
    }

    /**
     * Titles the toolbar for the current section and, unless a fragment tagged CURRENT_TAG is
     * already attached, queues a replace of the content area; the drawer is closed in both cases.
     */
    private void loadHomeFragment() {
        setToolbarTitle();
        // Picking the section already on screen only closes the drawer, so its fragment isn't
        // rebuilt.
        if (getSupportFragmentManager().findFragmentByTag(CURRENT_TAG) != null) {
            this.drawer.closeDrawers();
            return;
        }
        // The transaction is posted to the handler rather than committed here, so it runs after
        // the current message, such as the drawer click, has finished.
        Runnable mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                Fragment fragment = getHomeFragment();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                fragmentTransaction.replace(R.id.fragment_content, fragment, CURRENT_TAG).commit();
            }
        };
        this.mHandler.post(mPendingRunnable);
        this.drawer.closeDrawers();
        // Asks for the options menu to be rebuilt for the new section.
        invalidateOptionsMenu();
    }

    /**
     * Reads the server's database version off the main thread; a higher one than the stored
     * version is downloaded, and the dialog's OK shows the section on screen with the new data.
     * When the version can't be read, nothing is shown.
     */
    private void checkForDatabaseUpdate() {
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                // The server's reply must begin with an integer; anything else throws, is logged
                // and gives null, and try-with-resources closes the stream either way.
                try (Scanner scanner = new Scanner(new URL(Constants.DB_VERSION_URL).openStream())) {
                    return scanner.nextInt();
                } catch (Exception e) {
                    Timber.d(e, "Database version not read");
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Integer version) {
                // Runs on the main thread, so the stored version can be read and the downloader
                // built here; e.g. a server version of 5 against a stored 4 starts a download,
                // while 4 or less does nothing.
                if (version != null && version > DatabaseHelper.getDatabaseVersion(MainActivity.this)) {
                    new DbUpdateDownloader(version, MainActivity.this, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Commits directly instead of going through loadHomeFragment, so the
                            // current section is rebuilt even though a fragment with CURRENT_TAG
                            // is already shown.
                            getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.fragment_content, getHomeFragment(), CURRENT_TAG).commit();
                        }
                    }).start();
                }
            }
        }.execute();
    }

    /**
     * Builds a new fragment for navItemIndex; sections that share MeetingpointsMap or
     * MeetingpointsList are told apart by the dataOrAddress argument, 0 for meeting points, 1 for
     * addresses and 2 for shops, and shops always get the list.
     */
    private Fragment getHomeFragment() {
        Fragment fragment;
        switch (navItemIndex) {
            case 0:
                Bundle meetingPointBundle = new Bundle();
                meetingPointBundle.putInt("dataOrAddress", 0);
                if (isMapOrListMeetingPoint == 0) {
                    fragment = Fragment.instantiate(this, MeetingpointsMap.class.getName(), meetingPointBundle);
                } else {
                    fragment = Fragment.instantiate(this, MeetingpointsList.class.getName(), meetingPointBundle);
                }
                break;
            case 1:
                Bundle addressBundle = new Bundle();
                addressBundle.putInt("dataOrAddress", 1);
                if (isMapOrListAddress == 0) {
                    fragment = Fragment.instantiate(this, MeetingpointsMap.class.getName(), addressBundle);
                } else {
                    fragment = Fragment.instantiate(this, MeetingpointsList.class.getName(), addressBundle);
                }
                break;
            case 2:
                fragment = Fragment.instantiate(this, FavoritesFragment.class.getName());
                break;
            case 3:
                fragment = Fragment.instantiate(this, NewsFragment.class.getName());
                break;
            case 4:
                fragment = Fragment.instantiate(this, SuggestionsFragment.class.getName());
                break;
            case 6:
                fragment = Fragment.instantiate(this, BarcodeFragment.class.getName());
                break;
            case 7:
                fragment = Fragment.instantiate(this, OnlineshopFragment.class.getName());
                break;
            case 8:
                Bundle shopsBundle = new Bundle();
                shopsBundle.putInt("dataOrAddress", 2);
                fragment = Fragment.instantiate(this, MeetingpointsList.class.getName(), shopsBundle);
                break;
            case 9:
                fragment = Fragment.instantiate(this, TipsFragment.class.getName());
                break;
            // Index 5 and any other index without its own case land here.
            default:
                fragment = Fragment.instantiate(this, MoreFragment.class.getName());
                break;
        }
        return fragment;
    }

    private void setToolbarTitle() {
        // Without an action bar, such as before setSupportActionBar has run, the title is skipped.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(this.activityTitles[navItemIndex]);
        }
    }

    private void setUpNavigationView() {
        this.navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Each known drawer entry sets both the index and the tag; an unknown id resets
                // the index to 0 but keeps the previous tag.
                switch (menuItem.getItemId()) {
                    case R.id.nav_favorites:
                        navItemIndex = 2;
                        CURRENT_TAG = TAG_FAVORITES;
                        break;
                    case R.id.nav_news:
                        navItemIndex = 3;
                        CURRENT_TAG = TAG_NEWS;
                        break;
                    case R.id.nav_suggestions:
                        navItemIndex = 4;
                        CURRENT_TAG = TAG_SUGGESTIONS;
                        break;
                    case R.id.nav_tips:
                        navItemIndex = 9;
                        CURRENT_TAG = TAG_TIPS;
                        break;
                    case R.id.nav_shops:
                        navItemIndex = 8;
                        CURRENT_TAG = TAG_SHOPS;
                        break;
                    case R.id.nav_onlineshop:
                        navItemIndex = 7;
                        CURRENT_TAG = TAG_ONLINESHOP;
                        break;
                    case R.id.nav_meeting_points:
                        navItemIndex = 0;
                        CURRENT_TAG = TAG_HOME;
                        break;
                    case R.id.nav_addresses:
                        navItemIndex = 1;
                        CURRENT_TAG = TAG_ADDRESSES;
                        break;
                    case R.id.nav_barcode:
                        navItemIndex = 6;
                        CURRENT_TAG = TAG_BARCODE;
                        break;
                    case R.id.nav_more:
                        navItemIndex = 5;
                        CURRENT_TAG = TAG_MORE;
                        break;
                    default:
                        navItemIndex = 0;
                        break;
                }
                if (menuItem.isChecked()) {
                    menuItem.setChecked(false);
                } else {
                    menuItem.setChecked(true);
                }
                // Whatever the toggle above leaves, this call checks the item, so the picked entry
                // always ends up checked.
                menuItem.setChecked(true);
                // Titles the toolbar and swaps in the section, or only closes the drawer when that
                // section's tag is already shown.
                loadHomeFragment();
                return true;
            }
        });
        // The toggle puts the drawer icon in the toolbar; the two string ids describe the open and
        // close actions for accessibility.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, this.drawer, this.toolbar, R.string.openDrawer, R.string.closeDrawer) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        this.drawer.setDrawerListener(actionBarDrawerToggle);
        // Matches the toolbar icon to the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, then returns from any other section to meeting points,
        // and only from meeting points leaves the activity.
        if (this.drawer.isDrawerOpen(GravityCompat.START)) {
            this.drawer.closeDrawers();
        } else if (navItemIndex != 0) {
            navItemIndex = 0;
            CURRENT_TAG = TAG_HOME;
            loadHomeFragment();
        } else {
            super.onBackPressed();
        }
    }
}
