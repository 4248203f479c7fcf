/*
 * Robolectric tests of browsing the library. Before each test a NasStub server starts,
 * MainActivity is launched through Shell and a login is made. The tests then tap tabs, tiles,
 * rows, menu items and dialogs, and check the titles and views that result. Helpers find the
 * screen hosted in fragment_host, wait through Shell.waitFor until a screen has finished loading
 * before touching it, and read titles from adapters or TextViews. Some tests also save screenshots
 * under target/. After every test the session is logged out and the server stopped, so each test
 * begins with its own server and login.
 */
package com.velveza.aivideo.browse;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;
import androidx.navigation.fragment.NavHostFragment;

import com.velveza.aivideo.R;
import com.velveza.aivideo.base.BaseMediaEntity;
import com.velveza.aivideo.shell.Shell;
import com.velveza.aivideo.ui.MainActivity;
import com.velveza.aivideo.entities.data.Genre;
import com.velveza.aivideo.ui.home.MediaFragment;
import com.velveza.aivideo.ui.home.adapter.MediaAdapter;
import com.velveza.aivideo.ui.home.group.MediaContentFragment;
import com.velveza.aivideo.ui.home.group.MediaGroupFragment;
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider;
import com.velveza.libraryasustorlogin.utilities.login.LoginStatusHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import nasstub.NasStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.velveza.aivideo.shell.Shell.waitFor;

/** Browsing the library from the launcher, logged in on the Login tab against the NAS stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowseTest {

    /**
     * Recreated by each logIn; tvTabWithoutAccessShowsNoMedia stops the first server and starts a
     * second one here.
     */
    private NasStub nas;
    private MainActivity main;

    @Before
    public void logIn() throws Exception {
        // Every test starts logged in as admin.
        logIn("admin");
    }

    private void logIn(String account) throws Exception {
        nas = NasStub.start(0, 9900, 9901);
        // Reset before the main activity launches, so the launch reads the provider's reset state
        // and not the login of an earlier test.
        LoginInfoProvider.Companion.reset();
        main = Shell.launchMain().get();
        // The password is derived from the account name, so alice logs in with alice-pass; false
        // is the https flag, the same flag CastTest's logIn passes on.
        Shell.logIn(main, nas.admPort(), false, account, account + "-pass");
        // The login counts as done only once navigation has reached the Movies tab, where every
        // test begins.
        assertTrue("Movies tab not shown", waitFor(() -> nav().getCurrentDestination().getId() == R.id.bottom_nav_movies));
    }

    @After
    public void stopNas() {
        // Logging out before stopping the server keeps this session out of the next test; @After
        // runs even when the test failed.
        LoginStatusHandler.getInstance().logout();
        // nas stays null if NasStub.start threw during logIn.
        if (nas != null) nas.stop();
    }

    private NavController nav() {
        // Looked up on every call, so it follows whatever host fragment fragment_host holds at
        // that moment.
        return ((NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_host)).getNavController();
    }

    private Fragment current() {
        // The primary navigation fragment is the screen on top of the host's back stack; it
        // changes with each navigation, which is why waits call current() again on every poll.
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_host).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static List<String> titles(List<?> items) {
        List<String> titles = new ArrayList<>();
        // Items that are not BaseMediaEntity, such as Genre rows, are skipped, so the result can
        // be shorter than the input.
        for (Object item : items) if (item instanceof BaseMediaEntity) titles.add(((BaseMediaEntity) item).getTitle());
        return titles;
    }

    /** Draws the screen to target/<name>.png once the images in flight have loaded. */
    private void draw(String name) throws Exception {
        // Forty rounds of idling with 50 ms sleeps, about two seconds, let image loads that finish
        // on other threads post their results before the draw.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View root = main.getWindow().getDecorView();
        // Each side is clamped to at least 1 because Bitmap.createBitmap rejects a zero size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target/" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The tab's screen once its rows have loaded. */
    private MediaFragment tab() throws InterruptedException {
        // The tab drops taps while it (re)loads.
        assertTrue("tab not loaded", waitFor(() -> current() instanceof MediaFragment && !((MediaFragment) current()).isBusy()
                && ((MediaFragment) current()).mLayoutCategory != null
                && ((MediaFragment) current()).mLayoutCategory.getVisibility() == View.VISIBLE));
        // current() is read again here; the wait above only checked it.
        return (MediaFragment) current();
    }

    /** Taps a tab view and returns the list it opens once its first page has loaded. */
    private MediaGroupFragment open(View tile) throws InterruptedException {
        // Kept so the wait can tell the newly opened list from one already shown, as when the
        // genre list opens a genre's list.
        Fragment before = current();
        tile.performClick();
        assertTrue("no list loaded", waitFor(() -> current() instanceof MediaGroupFragment && current() != before
                && !((MediaGroupFragment) current()).isBusy() && ((MediaGroupFragment) current()).mRecyclerView.getAdapter() != null));
        return (MediaGroupFragment) current();
    }

    /** Taps the row of the list that shows this item. */
    private MediaGroupFragment tapRow(MediaGroupFragment list, String title) throws InterruptedException {
        // Reads the paging adapter's current snapshot, so only rows already loaded can be found; a
        // title beyond the loaded pages ends in the AssertionError below.
        List<Object> items = list.getAdapter().snapshot().getItems();
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            // Genre rows match by name and media rows by title; any other item gets an empty name
            // and so matches only an empty title.
            String name = item instanceof Genre ? ((Genre) item).getName() : item instanceof BaseMediaEntity ? ((BaseMediaEntity) item).getTitle() : "";
            if (title.equals(name)) {
                int position = i;
                // Right after loading, the row may not be bound yet; waiting for its view holder
                // keeps the next line from reading a null holder.
                assertTrue("row not laid out", waitFor(() -> list.mRecyclerView.findViewHolderForAdapterPosition(position) != null));
                View row = list.mRecyclerView.findViewHolderForAdapterPosition(position).itemView;
                // If the list was replaced or detached during the wait, no tap is made and the
                // list is returned as is, leaving the caller's own check to decide.
                if (!(current() == list && list.isAdded())) return list;
                // The tests rely on this tap toggling the row's selection after menu_select, and
                // opening the item otherwise.
                row.performClick();
                return list;
            }
        }
        throw new AssertionError(title + " not listed");
    }

    private static List<String> listed(MediaGroupFragment list) {
        // Sorted so comparisons ignore display order; String order is case-sensitive, which puts
        // clip_0042 after Night Train and Paper Kites.
        return titles(list.getAdapter().snapshot().getItems()).stream().sorted().toList();
    }

    /** Taps a tab's recently added card and returns the details page once it shows the item. */
    private MediaContentFragment details(String title) throws InterruptedException {
        // tab() waits for the loaded tab before any tap.
        MediaFragment tab = tab();
        List<Object> items = tab.mRecentlyAddedAdapter.getValue().getMDataList();
        // indexOf gives -1 for a missing title, which the next assertion reports.
        int position = titles(items).indexOf(title);
        assertTrue(title + " not on the tab", position >= 0);
        assertTrue(waitFor(() -> tab.mRecentlyAddedRecyclerView.findViewHolderForAdapterPosition(position) != null));
        tab.mRecentlyAddedRecyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Waiting for text_title to equal the title makes sure the page shows this item and not
        // one shown before.
        assertTrue("details not shown", waitFor(() -> current() instanceof MediaContentFragment
                && title.equals(text(R.id.text_title))));
        return (MediaContentFragment) current();
    }

    private String text(int id) {
        // Null when the screen has no view yet, has no view with this id, or the view is not a
        // TextView, so waits can poll it while the page is still being built.
        View view = current().getView() == null ? null : current().getView().findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    /** The texts of the views with this id on the current screen, in layout order. */
    private List<String> texts(int id) {
        List<String> found = new ArrayList<>();
        collect(current().getView(), id, found);
        return found;
    }

    private static void collect(View view, int id, List<String> found) {
        // A hidden view is skipped together with its whole subtree, so texts() reports only what
        // is visible.
        if (view == null || !view.isShown()) return;
        if (view.getId() == id && view instanceof TextView) found.add(((TextView) view).getText().toString());
        // Depth-first over children in index order, which gives the layout order texts() promises.
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, found);
    }

    /** The episodes on the episode page of a details page. */
    private List<String> episodes() {
        View list = current().getView() == null ? null : current().getView().findViewById(R.id.recyclerview);
        // An empty list rather than null while the episode list is missing or has another adapter,
        // so waits can compare it with equals before the page loads.
        if (!(list instanceof RecyclerView) || !(((RecyclerView) list).getAdapter() instanceof MediaAdapter)) return List.of();
        return titles(((MediaAdapter) ((RecyclerView) list).getAdapter()).getMDataList());
    }

    private void back() throws InterruptedException {
        // Idling the main looper runs the work queued by the pop before the next step reads
        // current().
        nav().popBackStack();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Movies tab lists the stand-in's movies under Recently added. */
    @Test
    public void moviesTabShowsTheMovies() throws Exception {
        // Waits until all three expected movies are in Recently added before reading them.
        assertTrue("movies not listed", waitFor(() -> current() instanceof MediaFragment
                && titles(((MediaFragment) current()).mRecentlyAddedAdapter.getValue().getMDataList()).size() == 3));
        MediaFragment movies = (MediaFragment) current();
        // Sorted before comparing, since Recently added is ordered newest first rather than by
        // name.
        assertEquals(List.of("Night Train", "Paper Kites", "clip_0042"),
                titles(movies.mRecentlyAddedAdapter.getValue().getMDataList()).stream().sorted().toList());
        assertEquals(View.VISIBLE, movies.mLayoutCategory.getVisibility());
        draw("browse-movies");
    }

    /** "View all" lists the movies; the Genre tile lists the genres, and a genre lists its movies. */
    @Test
    public void viewAllAndGenreTileListTheRightTitles() throws Exception {
        // After each list, back() returns to the tab and tab() waits for it to load again before
        // the next tile is tapped.
        MediaGroupFragment all = open(tab().mTextViewRecentlyAddedViewAll);
        assertTrue(waitFor(() -> listed(all).size() == 3));
        assertEquals(List.of("Night Train", "Paper Kites", "clip_0042"), listed(all));
        back();

        MediaGroupFragment genres = open(tab().mCategoryGenre);
        // getItemCount is used because it counts Genre rows, which titles() and so listed() would
        // skip.
        assertTrue(waitFor(() -> genres.getAdapter().getItemCount() == 3));
        tapRow(genres, "Comedy");
        // The genre's own list is a new MediaGroupFragment, told apart from the genre list by
        // identity.
        assertTrue("genre not listed", waitFor(() -> current() instanceof MediaGroupFragment && current() != genres
                && listed((MediaGroupFragment) current()).equals(List.of("Paper Kites"))));
        draw("browse-list");
    }

    /** Added from the list's selection menu, a movie is in the Favourite category; removed, the category is empty. */
    @Test
    public void favouritesAddAndRemoveFromTheSelectionMenu() throws Exception {
        MediaGroupFragment all = open(tab().mTextViewRecentlyAddedViewAll);
        assertTrue(waitFor(() -> listed(all).size() == 3));
        // menu_select puts the list into selection, so the following tapRow selects Night Train
        // instead of opening it.
        shadowOf(main).clickMenuItem(R.id.menu_select);
        tapRow(all, "Night Train");
        shadowOf(main).clickMenuItem(R.id.menu_add_to_favorite);
        // Waiting until the list is no longer busy makes sure the add has finished before back()
        // leaves the list.
        assertTrue("add not done", waitFor(() -> !all.isBusy()));
        back();

        MediaGroupFragment favourites = open(tab().mCategoryFavorite);
        // Night Train joins Paper Kites, which is expected in Favourite already.
        assertTrue("favourite not listed", waitFor(() -> listed(favourites).equals(List.of("Night Train", "Paper Kites"))));
        shadowOf(main).clickMenuItem(R.id.menu_select);
        tapRow(favourites, "Night Train");
        tapRow(favourites, "Paper Kites");
        shadowOf(main).clickMenuItem(R.id.menu_remove_from_favorite);
        // The check needs the empty view showing as well as a count of zero.
        assertTrue("favourites not emptied", waitFor(() -> favourites.getAdapter().getItemCount() == 0
                && favourites.mEmptyView.getVisibility() == View.VISIBLE));
    }

    /** A category with no match (the TV shows' Unknown) shows the no-item layout. */
    @Test
    public void emptyCategoryShowsTheNoItemLayout() throws Exception {
        // Switches tabs through the bottom navigation item and waits for the destination before
        // tab() reads the screen.
        main.findViewById(R.id.bottom_nav_tv).performClick();
        assertTrue(waitFor(() -> nav().getCurrentDestination().getId() == R.id.bottom_nav_tv));
        MediaGroupFragment unknown = open(tab().mCategoryUnknown);
        assertTrue("no-item layout not shown", waitFor(() -> unknown.mEmptyView.getVisibility() == View.VISIBLE));
        assertEquals(0, unknown.getAdapter().getItemCount());
    }

    /** An account without access to TV Shows (the stand-in answers 450103) sees "No media found" there, with no loading dialog left open. */
    @Test
    public void tvTabWithoutAccessShowsNoMedia() throws Exception {
        // Ends the admin session from @Before and logs in as alice against a new server; @After
        // then stops this second server.
        stopNas();
        logIn("alice");
        main.findViewById(R.id.bottom_nav_tv).performClick();
        // mVerticalIconTextView is the view this test reads as the No media found notice.
        assertTrue(waitFor(() -> nav().getCurrentDestination().getId() == R.id.bottom_nav_tv && current() instanceof MediaFragment
                && ((MediaFragment) current()).mVerticalIconTextView.getVisibility() == View.VISIBLE));
        assertTrue("the loading dialog stays open", waitFor(() -> !((MediaFragment) current()).isBusy()));
    }

    /** A movie's details show its title, length and overview; the footer's favourite button adds it, and then removes it. */
    @Test
    public void movieDetailsShowTitleLengthAndOverview() throws Exception {
        details("Night Train");
        // The length as the details page formats it, hours:minutes:seconds: 1:30:00 is an hour and
        // a half.
        assertTrue("length not shown: " + text(R.id.text_duration), waitFor(() -> "1:30:00".equals(text(R.id.text_duration))));
        // texts() searches every visible text_description view, where text() would read only the
        // first one findViewById returns.
        assertTrue("overview not shown", waitFor(() -> texts(R.id.text_description)
                .contains("Two strangers share the last carriage of a night train.")));
        draw("browse-details");

        // The same footer button adds and then removes; each tap is checked through img_favorite's
        // visibility.
        View favourite = current().getView().findViewById(R.id.btn_fourth_action);
        favourite.performClick();
        assertTrue("not added", waitFor(() -> current().getView().findViewById(R.id.img_favorite).getVisibility() == View.VISIBLE));
        // The second tap waits until the page is no longer busy, so it is not dropped while the
        // add refreshes the page; the wait's result is not asserted.
        waitFor(() -> !((MediaContentFragment) current()).isBusy());
        favourite.performClick();
        assertTrue("not removed", waitFor(() -> current().getView().findViewById(R.id.img_favorite).getVisibility() == View.GONE));
    }

    /** A TV show's details list its seasons; the season picker lists the episodes of the season picked. */
    @Test
    public void tvShowListsSeasonsAndEpisodes() throws Exception {
        main.findViewById(R.id.bottom_nav_tv).performClick();
        assertTrue(waitFor(() -> nav().getCurrentDestination().getId() == R.id.bottom_nav_tv));
        details("Harbor Lights");
        // For a show, text_duration holds the season count instead of a length.
        assertTrue("seasons not shown", waitFor(() -> "2 seasons".equals(text(R.id.text_duration))));
        assertEquals("Season 1", text(R.id.text_season));
        assertTrue("season 1 not listed", waitFor(() -> episodes().equals(List.of("Arrival", "Low Tide"))));

        current().getView().findViewById(R.id.icon_season_selector).performClick();
        // Idling runs the click, so the picker exists when getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        View seasonTwo = null;
        List<View> rows = new ArrayList<>();
        // findViewsWithText takes an ArrayList; the double cast passes rows, which is one, as that
        // type.
        picker.getWindow().getDecorView().findViewsWithText((ArrayList<View>) (List<?>) rows, "Season 2", View.FIND_VIEWS_WITH_TEXT);
        assertTrue("season 2 not offered", !rows.isEmpty());
        ((View) rows.get(0).getParent()).performClick();
        // The season picked applies only once the positive button is pressed.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("season 2 not listed", waitFor(() -> "Season 2".equals(text(R.id.text_season))
                && episodes().equals(List.of("Return"))));
    }

    /** The sort sheet's first order (oldest added first) reverses the recently added list, newest first by default; opened again, the sheet marks that order alone. */
    @Test
    public void sortSheetReordersTheList() throws Exception {
        MediaGroupFragment added = open(tab().mTextViewRecentlyAddedViewAll);
        // Default order is newest added first: clip_0042, Paper Kites, Night Train.
        assertTrue(waitFor(() -> titles(added.getAdapter().snapshot().getItems()).equals(List.of("clip_0042", "Paper Kites", "Night Train"))));
        // Position 0 of the sort sheet is oldest added first, which must reverse the default list.
        sortBy(added, 0);
        assertTrue("list not reordered", waitFor(() -> titles(added.getAdapter().snapshot().getItems())
                .equals(List.of("Night Train", "Paper Kites", "clip_0042"))));
        RecyclerView orders = openSort(added);
        assertTrue(waitFor(() -> orders.getChildCount() > 1));
        // Only the row at adapter position 0 may show icon_check, and with a drawable set; every
        // other laid-out row must have it GONE.
        for (int i = 0; i < orders.getChildCount(); i++) {
            android.widget.ImageView mark = orders.getChildAt(i).findViewById(R.id.icon_check);
            boolean picked = orders.getChildAdapterPosition(orders.getChildAt(i)) == 0;
            assertEquals("mark of row " + i, picked ? View.VISIBLE : View.GONE, mark.getVisibility());
            assertTrue("no mark drawn on the order picked", !picked || mark.getDrawable() != null);
        }
    }

    /** "Released (newest first)" orders a media list by release date (Paper Kites 2021, then Night Train 2019). */
    @Test
    public void releasedOrdersByReleaseDate() throws Exception {
        MediaGroupFragment known = open(tab().mCategoryKnown);
        // Before sorting, the Known category shows these two in this order.
        assertTrue(waitFor(() -> titles(known.getAdapter().snapshot().getItems()).equals(List.of("Night Train", "Paper Kites"))));
        // Position 3 is Released (newest first), so Paper Kites (2021) must come before Night
        // Train (2019).
        sortBy(known, 3);
        assertTrue("list not ordered by release: " + titles(known.getAdapter().snapshot().getItems()),
                waitFor(() -> titles(known.getAdapter().snapshot().getItems()).equals(List.of("Paper Kites", "Night Train"))));
    }

    /** The sort sheet of the list shown, and its order at the position given. */
    private void sortBy(MediaGroupFragment list, int position) throws Exception {
        RecyclerView orders = openSort(list);
        // The sheet's rows are bound after it lays out; the wait keeps the tap from reading a null
        // holder.
        assertTrue(waitFor(() -> orders.findViewHolderForAdapterPosition(position) != null));
        orders.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The sort sheet of the list shown, opened from the menu: its list of orders. */
    private RecyclerView openSort(MediaGroupFragment list) {
        shadowOf(main).clickMenuItem(R.id.menu_sort);
        // Idling first lets the menu click add the sheet, so findFragmentByTag with the tag sort
        // finds it in the list's parent fragment manager.
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment) list.getParentFragmentManager().findFragmentByTag("sort");
        return sheet.getDialog().findViewById(R.id.sheet_recyclerview);
    }
}
