/*
 * Shows the song index as a list, chosen by a category number, with a navigation drawer, a title
 * search, an options menu and a banner ad. onCreate applies the saved theme, opens the database
 * through DBHelper and then loads the list for the current category. Drawer and menu selections
 * change the shared cat field, retitle the action bar and call fetchDataFromDatabase again, which
 * rebuilds the adapter and re-attaches the search listener. onResume compares the theme stored in
 * Settings with the one applied at creation and restarts the activity when they differ.
 */
package com.bralaro.Activitys;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.bralaro.Adapters.IndexAdapter;
import com.bralaro.DatabaseHelper.DBHelper;
import com.bralaro.Models.CustomAlartDialog;
import com.bralaro.Models.Song;
import com.bralaro.R;
import com.bralaro.Utils.Settings;

import java.io.IOException;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    private RecyclerView recyclerView;
    private IndexAdapter indexAdapter;
    private static final String TAG = "MainActivity";
    private DBHelper dbHelper;
    private Intent shareApp;
    private SearchView searchView;
    private AlertDialog.Builder builder;
    private Settings settings;
    /**
     * Name of the theme applied in onCreate, either "DarkTheme" or "AppTheme"; onResume compares
     * it with the stored setting to detect a change made in SettingsActivity.
     */
    private String currentTheme;


    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both storage permissions are requested together, although verifyStoragePermissions checks
     * only the write permission before asking.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Category passed to DBHelper.getAllSongIndex: 0 for the favourites list, 1 to 10 for the
     * drawer categories. It starts at 1, so the first drawer category is shown on launch.
     */
    private int cat = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = new Settings(this);
        // The theme must be set before setContentView so the inflated views pick up its
        // attributes; a stored value of 1 means dark, and any other value means default.
        if (settings.getTheme()==1) {
            setTheme(R.style.DarkTheme);
            currentTheme="DarkTheme";
        } else {
            setTheme(R.style.DefaultTheme);
            currentTheme="AppTheme";
        }
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The permission request is asynchronous, so onCreate carries on without waiting for the
        // user's answer.
        verifyStoragePermissions(this);

        dbHelper = new DBHelper(this);
        try {
            // An IOException here is turned into an Error, which ends the app instead of showing
            // an empty list.
            dbHelper.updateDataBase();
        } catch (IOException mIOException) {
            throw new Error("UnableToUpdateDatabase");
        }

        try {
            // The returned database is not kept; the call only makes sure the database can be
            // opened for writing before any query runs, and its SQLException is rethrown
            // unchanged.
            dbHelper.getWritableDatabase();

        } catch (SQLException mSQLException) {
            throw mSQLException;
        }


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        //show dialog if no Internet connection
        checkConnection();
        //fetch data from database
        fetchDataFromDatabase();

        MobileAds.initialize(this, getResources().getString(R.string.app_ad_unit_id));
        mAdView = findViewById(R.id.songDetailsBannerAd);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            CustomAlartDialog customAlartDialog = new CustomAlartDialog(this);
            customAlartDialog.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_font_settings) {
            startActivity(new Intent(MainActivity.this, SettingsActivity.class));
            return true;
        } else if (id == R.id.action_favouritesList) {
            // Category 0 loads the favourites list; after reloading, this branch falls through to
            // the superclass call and returns its result rather than true.
            cat = 0;
            ActionBar actionBar = getSupportActionBar();
            String newTitle = getResources().getString(R.string.cat0);
            actionBar.setTitle(newTitle);
            fetchDataFromDatabase();
        } else if (id == R.id.action_share) {
            // The share text is the store page for this app's own package name, so it follows the
            // applicationId with no further change.
            String appLink = "https://play.google.com/store/apps/details?id="+getPackageName();
            String linkUrl = Uri.parse(appLink).toString();
            shareApp = new Intent(android.content.Intent.ACTION_SEND);
            shareApp.setType("text/plain");
            shareApp.putExtra(android.content.Intent.EXTRA_SUBJECT,
                    "\u0996\u09cd\u09b0\u09bf\u09b8\u09cd\u099f\u09c0\u09df \u09b8\u0999\u09cd\u0997\u09c0\u09a4");
            shareApp.putExtra(android.content.Intent.EXTRA_TEXT, linkUrl);
            // The chooser lets the user pick the app that receives the plain-text link.
            startActivity(Intent.createChooser(shareApp, "Share Using"));
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds the list for the current cat and re-registers the search listener, so each call
     * replaces the adapter and the previous listener.
     */
    private void fetchDataFromDatabase() {
        recyclerView = findViewById(R.id.mainRecyclerViewId);
        if (cat == 0) {
            indexAdapter = new IndexAdapter(this, dbHelper.getAllSongIndex(cat));

        } else {
            indexAdapter = new IndexAdapter(this, dbHelper.getAllSongIndex(cat));

        }

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(indexAdapter);

        searchView = findViewById(R.id.index_title_search_view_id);

        // The listener reads the field cat when each key is typed, so after a category switch it
        // searches the new category.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {

                // Re-queries the category on every text change and keeps songs whose id, song
                // number or title contains the query, matching case-sensitively. For example,
                // query "12" matches id 112, song number "12" or a title containing "12". An empty
                // query matches every song, so clearing the box restores the full list.
                ArrayList<Song> matchesList = new ArrayList<>();
                for (Song n : dbHelper.getAllSongIndex(cat)) {
                    String upperCaseStr=s;
                    // Only in category 3 is the query upper-cased before matching, so typing "abc"
                    // searches for "ABC" there.
                    if (cat==3)
                    {
                        upperCaseStr=s.toUpperCase();
                    }

                    int Id = n.getId();
                    String titleSongNumber = n.getSongNumber();
                    String titleName = n.getTitle();
                    if (String.valueOf(Id).contains(upperCaseStr)||titleSongNumber.contains(upperCaseStr)||titleName.contains(upperCaseStr)) {
                        matchesList.add(n);
                    }
                }
                // A new adapter is attached for each keystroke instead of filtering the existing
                // one.
                RecyclerView rv = findViewById(R.id.mainRecyclerViewId);
                indexAdapter = new IndexAdapter(MainActivity.this, matchesList);
                rv.setHasFixedSize(true);
                rv.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                rv.setAdapter(indexAdapter);

                return true;
            }
        });


    }

    /**
     * A null active network is treated as offline and shows a dialog that cannot be cancelled by
     * touching outside it; only its button closes it. When a network is present, nothing is shown.
     */
    private void checkConnection() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork == null) {
            builder = new AlertDialog.Builder(this);

            //Setting message manually and performing action on button click
            builder.setTitle("Please, Show your support:");
            builder.setMessage("\u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f\u09c7 \u09b8\u0982\u09af\u09c1\u0995\u09cd\u09a4 \u0995\u09b0\u09c7 \u09ac\u09bf\u099c\u09cd\u099e\u09be\u09aa\u09a8\u0997\u09c1\u09b2\u09bf \u09aa\u09cd\u09b0\u09a6\u09b0\u09cd\u09b6\u09a8 \u0995\u09b0\u09a4\u09c7 \u09a6\u09bf\u09a8")
                    .setCancelable(false)
                    .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            //Creating dialog box
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (id == R.id.seon_menu1) {
            cat = 1;
            ActionBar actionBar = getSupportActionBar();
            String newTitle = getResources().getString(R.string.cat1);
            actionBar.setTitle(newTitle);
            fetchDataFromDatabase();
            drawer.closeDrawer(GravityCompat.START);
            return true;
        } else if (id == R.id.seon_chorus_menu2) {
            cat = 2;
            ActionBar actionBar = getSupportActionBar();
            String newTitle = getResources().getString(R.string.cat2);
            actionBar.setTitle(newTitle);
            fetchDataFromDatabase();
            drawer.closeDrawer(GravityCompat.START);
            return true;
        } else if (id == R.id.garo_menu3) {
            cat = 3;
            ActionBar actionBar = getSupportActionBar();
            String newTitle = getResources().getString(R.string.cat3);
            actionBar.setTitle(newTitle);
            fetchDataFromDatabase();
            drawer.closeDrawer(GravityCompat.START);
            return true;
        } else if (id == R.id.garo_chorus_menu4) {
            cat = 4;
            ActionBar actionBar = getSupportActionBar();
            String newTitle = getResources().getString(R.string.cat4);
            actionBar.setTitle(newTitle);
            fetchDataFromDatabase();
            drawer.closeDrawer(GravityCompat.START);
            return true;
        } else if (id == R.id.english_menu5) {
            cat = 5;
            ActionBar actionBar = getSupportActionBar();
            String newTitle = getResources().getString(R.string.cat5);
            actionBar.setTitle(newTitle);
            fetchDataFromDatabase();
            drawer.closeDrawer(GravityCompat.START);
            return true;
        } else if (id == R.id.english_chorus_menu6) {
            cat = 6;
            ActionBar actionBar = getSupportActionBar();
            String newTitle = getResources().getString(R.string.cat6);
            actionBar.setTitle(newTitle);
            fetchDataFromDatabase();
            drawer.closeDrawer(GravityCompat.START);
            return true;
        } else if (id == R.id.sebok_sangeet_menu7) {
            cat = 7;
            ActionBar actionBar = getSupportActionBar();
            String newTitle = getResources().getString(R.string.cat7);
            actionBar.setTitle(newTitle);
            fetchDataFromDatabase();
            drawer.closeDrawer(GravityCompat.START);
            return true;
        } else if (id == R.id.proshonsha_sangeet_menu8) {
            cat = 8;
            ActionBar actionBar = getSupportActionBar();
            String newTitle = getResources().getString(R.string.cat8);
            actionBar.setTitle(newTitle);
            fetchDataFromDatabase();
            drawer.closeDrawer(GravityCompat.START);
            return true;
        } else if (id == R.id.christian_songs_menu9) {
            cat = 9;
            ActionBar actionBar = getSupportActionBar();
            String newTitle = getResources().getString(R.string.cat9);
            actionBar.setTitle(newTitle);
            fetchDataFromDatabase();
            drawer.closeDrawer(GravityCompat.START);
            return true;
        } else if (id == R.id.chakma_menu10) {
            cat = 10;
            ActionBar actionBar = getSupportActionBar();
            String newTitle = getResources().getString(R.string.cat10);
            actionBar.setTitle(newTitle);
            fetchDataFromDatabase();
            drawer.closeDrawer(GravityCompat.START);
            return true;
        } else if (id == R.id.nav_contact) {
            //Setting message manually and performing action on button click
            builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.action_contact));
            builder.setMessage("support@mail.example")
                    .setCancelable(false)
                    .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            //Creating dialog box
            AlertDialog alert = builder.create();
            alert.show();
        } else if (id == R.id.nav_rating) {
            try {
                // The market: scheme opens the store app directly; when no app handles it,
                // startActivity throws ActivityNotFoundException and the same page opens as a web
                // URL.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        } else if (id == R.id.nav_other_apps) {
            try {
                // Same fallback as rating: the store app is tried first, then the web page.
                Uri uri = Uri.parse("market://developer?id=Example+Studio");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }

        }
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Static so it can be called with any activity; it only checks the write permission and
     * requests both entries of PERMISSIONS_STORAGE under request code 1.
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have read or write permission
        int writePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String selectedTheme;
        // The same mapping as onCreate, 1 to "DarkTheme" and anything else to "AppTheme", so the
        // two strings can be compared directly.
        if (settings.getTheme()==1) {

            selectedTheme="DarkTheme";
        } else {

            selectedTheme="AppTheme";
        }

        if (!currentTheme.equals(selectedTheme)) {
            // Recreating the activity is the only way the shown code applies a new theme, because
            // setTheme has effect only before views are inflated. The zero transitions hide the
            // restart animation.
            finish();
            overridePendingTransition(0, 0);
            startActivity(getIntent());
            overridePendingTransition(0, 0);
        }

    }

    /**
     * The banner view loaded at the end of onCreate; its id is looked up in activity_main.
     */
    AdView mAdView;
}
