/*
 * Drives MainActivity under Robolectric and checks what the user sees: the list for each drawer
 * category, search filtering, favourites, the menu and drawer actions that start other activities
 * or show dialogs, the order of Back handling, and the offline dialog. The helpers start the
 * activity from a launcher intent, read the song numbers of the laid-out rows, fire a drawer item
 * and step the drawer animation. With them, each test reads as a user action followed by
 * assertions. The expected rows, such as n01 to n03 for category n, reflect the content of the
 * bundled song database.
 */
package com.bralaro;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralaro.Activitys.MainActivity;
import com.bralaro.Activitys.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity start() {
        // The intent carries the launcher action and category, so MainActivity starts as it would
        // from the home screen.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /** Song numbers of the rows the list shows. */
    static List<String> rows(MainActivity activity) {
        // Idling first lets pending adapter and layout work run, so the read reflects the latest
        // category or filter.
        shadowOf(activity.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.mainRecyclerViewId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only attached children are read, so rows outside the laid-out area would be missed;
            // child 0 of a row holds its song number.
            rows.add(((TextView) ((ViewGroup) list.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        return rows;
    }

    static void drawerItem(MainActivity activity, int id) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Flags 0 invokes the item's handler as a tap would; settle then lets the drawer's close
        // animation reach its end.
        nav.getMenu().performIdentifierAction(id, 0);
        settle(activity);
    }

    /** Runs the drawer's animation frames, which Robolectric does not draw, to their end. */
    static void settle(MainActivity activity) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Twenty 50 ms steps cover one second of animation, and computeScroll advances the
        // drawer's scroller on each step.
        for (int frame = 0; frame < 20; frame++) {
            shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
    }

    static String title(MainActivity activity) {
        return activity.getSupportActionBar().getTitle().toString();
    }

    static Intent nextStarted(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startListsCategoryOneAndAsksForStorage() {
        MainActivity activity = start();
        assertEquals(Arrays.asList("101", "102", "103"), rows(activity));
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // With the default network left in place, start shows no dialog;
        // offlineStartShowsTheSupportDialog clears the network to get one.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void eachDrawerCategorySetsTitleListsItsSongsAndClosesDrawer() {
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        int[] items = {R.id.seon_menu1, R.id.seon_chorus_menu2, R.id.garo_menu3, R.id.garo_chorus_menu4,
                R.id.english_menu5, R.id.english_chorus_menu6, R.id.sebok_sangeet_menu7,
                R.id.proshonsha_sangeet_menu8, R.id.christian_songs_menu9, R.id.chakma_menu10};
        int[] titles = {R.string.cat1, R.string.cat2, R.string.cat3, R.string.cat4, R.string.cat5,
                R.string.cat6, R.string.cat7, R.string.cat8, R.string.cat9, R.string.cat10};
        for (int cat = 1; cat <= 10; cat++) {
            // Passing false for animate opens the drawer at once, so each pass starts open and the
            // later check proves the item closed it.
            drawer.openDrawer(GravityCompat.START, false);
            drawerItem(activity, items[cat - 1]);
            assertEquals(activity.getString(titles[cat - 1]), title(activity));
            // For cat 4 the expected rows are 401, 402 and 403, built by joining the number to
            // each suffix.
            assertEquals(Arrays.asList(cat + "01", cat + "02", cat + "03"), rows(activity));
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }
    }

    @Test
    public void searchNarrowsTheCurrentCategory() {
        MainActivity activity = start();
        SearchView search = activity.findViewById(R.id.index_title_search_view_id);
        // Passing false for submit means filtering must follow the text change alone, with no
        // submit event.
        search.setQuery("102", false);
        assertEquals(Arrays.asList("102"), rows(activity));
        search.setQuery("\u09af\u09c0\u09b6\u09c1", false);
        assertEquals(Arrays.asList("103"), rows(activity));
        // An empty query brings back the whole category.
        search.setQuery("", false);
        assertEquals(Arrays.asList("101", "102", "103"), rows(activity));

        // Category 3 upper-cases the query; the others match case as typed.
        drawerItem(activity, R.id.garo_menu3);
        search.setQuery("jisu", false);
        // Only 302's title contains the upper-cased form of jisu.
        assertEquals(Arrays.asList("302"), rows(activity));
        drawerItem(activity, R.id.english_menu5);
        search.setQuery("grace", false);
        // Arrays.asList() with no arguments is an empty list, so no row may be shown.
        assertEquals(Arrays.asList(), rows(activity));
    }

    @Test
    public void favouritesListsTheMarkedSongs() {
        MainActivity activity = start();
        // clickMenuItem runs the options-menu handler for that id without opening the menu.
        shadowOf(activity).clickMenuItem(R.id.action_favouritesList);
        assertEquals(activity.getString(R.string.cat0), title(activity));
        // The favourites come from categories 1, 5 and 7, so this list is not bound to the current
        // category.
        assertEquals(Arrays.asList("102", "501", "703"), rows(activity));
    }

    @Test
    public void settingsItemOpensSettings() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.action_font_settings);
        // Only the target class is checked, not any extras.
        assertEquals(SettingsActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void shareOffersTheStoreLink() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.action_share);
        // getNextStartedActivity removes the intent it returns, so each call yields the next one,
        // or null when none remain.
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The subject text itself is not fixed; it only has to be non-empty.
        assertFalse(share.getStringExtra(Intent.EXTRA_SUBJECT).isEmpty());
        assertEquals("https://play.google.com/store/apps/details?id=com.bralaro",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void contactShowsTheSupportAddress() {
        MainActivity activity = start();
        drawerItem(activity, R.id.nav_contact);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("support@mail.example",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void rateOpensTheStoreAppElseTheWebPage() {
        MainActivity activity = start();
        // With checkActivities on, startActivity throws when nothing resolves the intent, so each
        // step rests on the ResolveInfo registered for it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.bralaro");
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, web), new ResolveInfo());
        // Only the web address resolves here, so rating falls back to the web page.
        drawerItem(activity, R.id.nav_rating);
        assertEquals(web, nextStarted(activity).getData());

        Uri market = Uri.parse("market://details?id=com.bralaro");
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, market), new ResolveInfo());
        // Once the market address resolves too, it is chosen over the web page.
        drawerItem(activity, R.id.nav_rating);
        assertEquals(market, nextStarted(activity).getData());
    }

    @Test
    public void otherAppsOpensTheDeveloperPage() {
        MainActivity activity = start();
        drawerItem(activity, R.id.nav_other_apps);
        Intent view = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://developer?id=Example+Studio", view.getDataString());
    }

    @Test
    public void backClosesTheDrawerThenAsksBeforeExit() {
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // The first Back only closes the open drawer; settle runs the close animation before the
        // check.
        activity.onBackPressed();
        settle(activity);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNull(ShadowDialog.getLatestDialog());

        activity.onBackPressed();
        // With the drawer closed, the second Back shows the exit dialog.
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the dismiss run before the dialog's state is checked.
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineStartShowsTheSupportDialog() {
        ConnectivityManager cm = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app find no connection when it starts.
        shadowOf(cm).setActiveNetworkInfo(null);
        start();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
