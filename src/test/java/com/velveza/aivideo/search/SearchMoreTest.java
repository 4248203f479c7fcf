/*
 * Drives MainActivity under Robolectric against a local NasStub server, covering the More tab's
 * home video and custom library screens and the search flow started from Movies. Every test
 * reaches logIn, either directly or through openMore, openCustomLibraries or search. logIn starts
 * a fresh server, clears shared login and library state and waits for the Movies destination, and
 * stopNas logs out and stops the server afterwards. The helpers nav and current read the
 * NavHostFragment's controller and its primary fragment, which is the screen on show. The helpers
 * titles and rows turn adapter contents into text lists the assertions compare. Most steps poll
 * with Shell.waitFor for a state that loads asynchronously, and tapRow idles the main looper after
 * a click so that navigation has settled before the next check.
 */
package com.velveza.aivideo.search;

import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velveza.aivideo.R;
import com.velveza.aivideo.base.BaseMediaEntity;
import com.velveza.aivideo.entities.data.GroupLibrarySource;
import com.velveza.aivideo.entities.data.SearchInfoActor;
import com.velveza.aivideo.entities.data.SearchInfoHeader;
import com.velveza.aivideo.shell.Shell;
import com.velveza.aivideo.ui.MainActivity;
import com.velveza.aivideo.ui.home.MediaFragment;
import com.velveza.aivideo.ui.home.MoreFragment;
import com.velveza.aivideo.ui.home.group.CustomCollectionFragment;
import com.velveza.aivideo.ui.home.group.MediaContentFragment;
import com.velveza.aivideo.ui.home.group.SearchFragment;
import com.velveza.aivideo.ui.home.group.SearchResultGroupFragment;
import com.velveza.aivideo.ui.view.BottomUpActionSheet;
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider;
import com.velveza.libraryasustorlogin.utilities.login.LoginStatusHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import nasstub.NasStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.velveza.aivideo.shell.Shell.waitFor;

/** Search, the More tab and the screens they open, from the launcher, logged in against the NAS stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchMoreTest {

    /**
     * Set by logIn for each test and null until then, which is why stopNas checks it before
     * stopping.
     */
    NasStub nas;
    /**
     * Kept alongside main so that search can hand a new intent to the activity that is already
     * running.
     */
    ActivityController<MainActivity> controller;
    MainActivity main;

    /**
     * The password is the account name with "-pass" appended, so logging in as "alice" sends
     * "alice-pass". The method returns only once the bottom navigation sits on Movies, which is
     * where a login lands.
     */
    void logIn(String account) throws Exception {
        nas = NasStub.start(0, 9900, 9901);
        LoginInfoProvider.Companion.reset();
        // The library list outlives a test's screens (CustomCollectionFragment sets it).
        com.velveza.aivideo.ui.home.group.viewmodel.GroupProvider.instance.setMGroupList(null);
        controller = Shell.launchMain();
        main = controller.get();
        Shell.logIn(main, nas.admPort(), false, account, account + "-pass");
        assertTrue("Movies tab not shown", waitFor(() -> nav().getCurrentDestination().getId() == R.id.bottom_nav_movies));
    }

    /** Logs in as the account and opens the More tab. */
    void openMore(String account) throws Exception {
        logIn(account);
        ((BottomNavigationView) main.findViewById(R.id.main_bottom_navigation)).setSelectedItemId(R.id.bottom_nav_more);
        assertTrue("More tab not shown", waitFor(() -> current() instanceof MoreFragment));
    }

    @After
    public void stopNas() {
        // Runs after every test, failed ones included; if NasStub.start threw, nas is still null
        // and only the logout happens.
        LoginStatusHandler.getInstance().logout();
        if (nas != null) nas.stop();
    }

    NavController nav() {
        // The cast assumes fragment_host holds a NavHostFragment, as MainActivity's layout sets
        // up.
        return ((NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_host)).getNavController();
    }

    Fragment current() {
        // The NavHostFragment makes the shown destination's fragment the primary navigation
        // fragment of its child manager, so this returns the screen currently on top.
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_host).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Only BaseMediaEntity items count, so headers and other rows drop out. The result is sorted
     * in natural String order so that the server's ordering does not matter; for example ["Lake
     * Trip", "Birthday 2023"] becomes ["Birthday 2023", "Lake Trip"].
     */
    static List<String> titles(List<?> items) {
        List<String> titles = new ArrayList<>();
        for (Object item : items) if (item instanceof BaseMediaEntity) titles.add(((BaseMediaEntity) item).getTitle());
        titles.sort(null);
        return titles;
    }

    /** Taps the row at the position of a list on the screen. */
    static void tapRow(RecyclerView list, int position) throws InterruptedException {
        // findViewHolderForAdapterPosition returns null until the row is bound and laid out, so
        // the method waits for it rather than clicking at once.
        assertTrue("row " + position + " not shown", waitFor(() -> list.findViewHolderForAdapterPosition(position) != null));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling runs the work the click posted, such as navigation and fragment transactions,
        // before the caller checks the outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** More → Home videos lists the stand-in's home videos. */
    @Test
    public void homeVideosRowListsTheHomeVideos() throws Exception {
        openMore("admin");
        // Row 0 of the More list is the Home videos entry.
        tapRow(((MoreFragment) current()).recyclerView, 0);
        // The check waits on both the fragment switch and the two loaded items, because the data
        // arrives after the navigation has happened.
        assertTrue("home videos not listed", waitFor(() -> current() instanceof MediaFragment
                && titles(((MediaFragment) current()).mRecentlyAddedAdapter.getValue().getMDataList()).size() == 2));
        // The destination id tells this MediaFragment apart from the Movies tab's MediaFragment,
        // which has the same class.
        assertEquals(R.id.nav_home_video, nav().getCurrentDestination().getId());
        assertEquals(List.of("Birthday 2023", "Lake Trip"),
                titles(((MediaFragment) current()).mRecentlyAddedAdapter.getValue().getMDataList()));
    }

    /** Opens More → Custom media library and waits for the stand-in's custom groups. */
    CustomCollectionFragment openCustomLibraries(String account) throws Exception {
        openMore(account);
        // Row 1 of the More list is the Custom media library entry.
        tapRow(((MoreFragment) current()).recyclerView, 1);
        // The wait requires the refresh to have finished and exactly one named library to be
        // bound, the single custom group the server holds.
        assertTrue("custom libraries not listed", waitFor(() -> current() instanceof CustomCollectionFragment
                && !((CustomCollectionFragment) current()).mViewBinding.swipeRefreshLayout.isRefreshing()
                && GroupProviderNames.custom(((CustomCollectionFragment) current())).size() == 1));
        return (CustomCollectionFragment) current();
    }

    /** The names the custom library list shows, in order. */
    static final class GroupProviderNames {
        /**
         * Only bound child views are read, and rows without a text_collection_name view are
         * skipped. The administrator's add row therefore never shows up in this list, even though
         * it is counted by the adapter.
         */
        static List<String> custom(CustomCollectionFragment fragment) {
            List<String> names = new ArrayList<>();
            RecyclerView list = fragment.mViewBinding.recyclerview;
            for (int i = 0; i < list.getChildCount(); i++) {
                android.widget.TextView name = list.getChildAt(i).findViewById(R.id.text_collection_name);
                if (name != null) names.add(name.getText().toString());
            }
            return names;
        }
    }

    /** More → Custom media library lists the stand-in's custom group; its row opens that group's titles, a movie as a movie. */
    @Test
    public void customLibraryRowOpensItsTitles() throws Exception {
        CustomCollectionFragment libraries = openCustomLibraries("admin");
        assertEquals(List.of("Concerts"), GroupProviderNames.custom(libraries));
        // The adapter position of the only library is 0.
        tapRow(libraries.mViewBinding.recyclerview, 0);
        assertTrue("the library's titles not listed", waitFor(() -> current() instanceof MediaFragment
                && titles(((MediaFragment) current()).mRecentlyAddedAdapter.getValue().getMDataList()).size() == 1));
        // The screen lands on the custom collection destination, not on home video or Movies.
        assertEquals(R.id.nav_custom_collection, nav().getCurrentDestination().getId());
        assertEquals(List.of("Pier Session"), titles(((MediaFragment) current()).mRecentlyAddedAdapter.getValue().getMDataList()));
        // The fragment must report that it is no longer busy before its first row is tapped.
        assertTrue(waitFor(() -> !((MediaFragment) current()).isBusy()));
        tapRow(((MediaFragment) current()).mRecentlyAddedRecyclerView, 0);
        assertTrue("details not shown", waitFor(() -> current() instanceof MediaContentFragment && "Pier Session".equals(text(R.id.text_title))));
        // For a movie, the duration text names no seasons and the season layout stays hidden,
        // which shows that the title opened as a movie and not as a TV show.
        assertTrue(text(R.id.text_duration), !text(R.id.text_duration).contains("season"));
        assertEquals(View.GONE, current().getView().findViewById(R.id.layout_season).getVisibility());
    }

    String text(int id) {
        // Returns null while the current fragment has no view yet, or when the id is not a
        // TextView, so waits can poll it before the details screen is built; callers compare it
        // with "literal".equals to handle that null.
        View view = current().getView() == null ? null : current().getView().findViewById(id);
        return view instanceof android.widget.TextView ? ((android.widget.TextView) view).getText().toString() : null;
    }

    /** The tail action's Delete, confirmed, runs del_gp: the list, read again from get_gp, no longer has it. */
    @Test
    public void deleteAfterConfirmRemovesTheLibrary() throws Exception {
        CustomCollectionFragment libraries = openCustomLibraries("admin");
        RecyclerView list = libraries.mViewBinding.recyclerview;
        // Row 0's tail action opens the bottom sheet, which the fragment manager holds under the
        // tag "BottomUpActionMenu".
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_tail_action).performClick();
        assertTrue("no action sheet", waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("BottomUpActionMenu") != null));
        BottomUpActionSheet sheet = (BottomUpActionSheet) main.getSupportFragmentManager().findFragmentByTag("BottomUpActionMenu");
        // Row 1 of the sheet is Delete; it asks for confirmation in an AlertDialog, which
        // ShadowDialog reports as the latest dialog shown.
        tapRow(sheet.requireView().findViewById(R.id.sheet_recyclerview), 1);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue("no confirm dialog", confirm != null && confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the list is read again, one adapter item is left: the add row, since no library
        // name is bound any more.
        assertTrue("library still listed", waitFor(() -> !libraries.mViewBinding.swipeRefreshLayout.isRefreshing()
                && !libraries.isBusy() && list.getAdapter().getItemCount() == 1));
        assertTrue(GroupProviderNames.custom(libraries).isEmpty());
        // Every group still held by GroupProvider must be a required one, so only the custom group
        // was removed.
        for (GroupLibrarySource group : com.velveza.aivideo.ui.home.group.viewmodel.GroupProvider.instance.getMGroupList())
            assertTrue(group.getRequired());
    }

    /** An administrator's add row opens the source screen for a new library, which refuses an empty name and a taken one. */
    @Test
    public void addRowOpensSourceContentWhichRefusesAnEmptyOrTakenName() throws Exception {
        CustomCollectionFragment libraries = openCustomLibraries("admin");
        // Position 1 is the administrator's add row, which follows the single library at 0.
        libraries.mViewBinding.recyclerview.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The add row starts an activity instead of navigating; Robolectric only records that
        // intent, so the test builds SourceContentActivity from it by hand.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(com.velveza.aivideo.ui.settings.mediasource.SourceContentActivity.class.getName(), next.getComponent().getClassName());
        com.velveza.aivideo.ui.settings.mediasource.SourceContentActivity source = org.robolectric.Robolectric
                .buildActivity(com.velveza.aivideo.ui.settings.mediasource.SourceContentActivity.class, next).setup().get();
        android.widget.EditText name = source.getBinding().nameInput.getEditText();
        name.setText("Road trips");
        // A new, unused name leaves Apply enabled.
        assertTrue(source.getBinding().applyButton.isEnabled());
        // The custom library of the same type already has this name.
        name.setText("Concerts");
        assertEquals(source.getString(R.string.error_media_library_already_exist), String.valueOf(source.getBinding().nameInput.getError()));
        assertTrue(!source.getBinding().applyButton.isEnabled());
        // An empty name gets its own error and also disables Apply.
        name.setText("");
        assertEquals(source.getString(R.string.error_please_enter_a_name), String.valueOf(source.getBinding().nameInput.getError()));
        assertTrue(!source.getBinding().applyButton.isEnabled());
    }

    /** An account that is not an administrator gets no add row under its libraries. */
    @Test
    public void nonAdminSeesNoAddRow() throws Exception {
        CustomCollectionFragment libraries = openCustomLibraries("alice");
        // For a user who is not an administrator, the adapter holds the single library row and
        // nothing else.
        assertEquals(1, libraries.mViewBinding.recyclerview.getAdapter().getItemCount());
    }

    /** Movies → the search entry, then a query typed into the search view (ACTION_SEARCH): returns the search screen once it has answered. */
    SearchFragment search(String query) throws Exception {
        logIn("admin");
        // The screen takes no menu item while it loads.
        assertTrue("no search entry", waitFor(() -> main.getOptionsMenu() != null && main.getOptionsMenu().findItem(R.id.menu_search_entry) != null
                && current() instanceof MediaFragment && !((MediaFragment) current()).isBusy()));
        // Tapping the search entry in the options menu opens the SearchFragment.
        shadowOf(main).clickMenuItem(R.id.menu_search_entry);
        assertTrue("search not shown", waitFor(() -> current() instanceof SearchFragment));
        // controller.newIntent hands the running MainActivity an ACTION_SEARCH intent that carries
        // the query, as a submitted search view does.
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query));
        SearchFragment search = (SearchFragment) current();
        // The adapter count has to match the result list so the rows on screen are up to date.
        // Either results exist, or the empty view is shown, which covers a query with no matches
        // such as "zzzz".
        assertTrue("search did not answer", waitFor(() -> !search.isBusy() && search.getAdapter().getItemCount() == search.getResultList().size()
                && (search.getResultList().size() > 0 || search.emptyView.getVisibility() == View.VISIBLE)));
        return search;
    }

    /** The result rows as text: a header's title, or an item's title or name. */
    static List<String> rows(List<?> items) {
        // Order is kept here, unlike titles, because the assertions check that each header sits
        // before its items. A header titled "TV Shows (1)" becomes "# TV Shows (1)", and items of
        // any other type are skipped.
        List<String> rows = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof SearchInfoHeader) rows.add("# " + ((SearchInfoHeader) item).getTitle());
            else if (item instanceof SearchInfoActor) rows.add(((SearchInfoActor) item).getActorName());
            else if (item instanceof BaseMediaEntity) rows.add(((BaseMediaEntity) item).getTitle());
        }
        return rows;
    }

    /** A word the library holds lists the matching titles under their category headers, and the query is kept as a recent one. */
    @Test
    public void searchListsMatchesGroupedAndKeepsTheQuery() throws Exception {
        SearchFragment search = search("harbor");
        // Each header is followed by its matches: position 0 is a header, 1 the show, and 2 the
        // Episodes header.
        assertEquals(List.of("# TV Shows (1)", "Harbor Lights", "# Episodes (3)", "Arrival", "Low Tide", "Return"), rows(search.getResultList()));
        assertEquals(View.GONE, search.emptyView.getVisibility());
        // The query is read back through the app's SearchHistoryProvider suggestions content URI.
        // moveToFirst fails if no recent query was stored, and the first row's "query" column must
        // hold "harbor".
        try (Cursor recent = main.getContentResolver().query(Uri.parse("content://com.velveza.aivideo.utilities.SearchHistoryProvider/suggestions"),
                null, null, null, null)) {
            assertTrue(recent.moveToFirst());
            assertEquals("harbor", recent.getString(recent.getColumnIndexOrThrow("query")));
        }
    }

    /** A result's row opens its details: a TV show's with its seasons. */
    @Test
    public void resultOpensItsDetails() throws Exception {
        SearchFragment search = search("harbor");
        // Position 1 is the Harbor Lights row, just below the TV Shows header.
        tapRow(search.recyclerView, 1);
        assertTrue("details not shown", waitFor(() -> current() instanceof MediaContentFragment && "Harbor Lights".equals(text(R.id.text_title))));
        // For a TV show, the duration field carries the season count in place of a running time.
        assertTrue("seasons not shown", waitFor(() -> "2 seasons".equals(text(R.id.text_duration))));
    }

    /** A header's "view all" opens its whole group on the search result screen, whose rows open their details. */
    @Test
    public void headerOpensTheWholeGroup() throws Exception {
        SearchFragment search = search("harbor");
        RecyclerView list = search.recyclerView;
        // Position 2 is the "# Episodes (3)" header, whose text_view_all view opens the whole
        // group.
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(2) != null));
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.text_view_all).performClick();
        assertTrue("group not listed", waitFor(() -> current() instanceof SearchResultGroupFragment
                && ((SearchResultGroupFragment) current()).getAdapter().getItemCount() == 3));
        // titles sorts the list, so this checks which items are present rather than their order.
        assertEquals(List.of("Arrival", "Low Tide", "Return"), titles(((SearchResultGroupFragment) current()).getAdapter().snapshot().getItems()));
        // The unsorted first snapshot item is the one that row 0 shows, so its title is the one
        // expected on the details screen.
        String first = ((BaseMediaEntity) ((SearchResultGroupFragment) current()).getAdapter().snapshot().getItems().get(0)).getTitle();
        tapRow(current().getView().findViewById(R.id.group_recyclerview), 0);
        assertTrue("details not shown", waitFor(() -> current() instanceof MediaContentFragment && first.equals(text(R.id.text_title))));
    }

    /** An actor's row opens the titles they play in. */
    @Test
    public void actorOpensTheirTitles() throws Exception {
        SearchFragment search = search("yuki");
        assertEquals(List.of("# Movies (1)", "Paper Kites", "# Actors (1)", "Yuki Sato"), rows(search.getResultList()));
        // Position 3 is the actor row, "Yuki Sato", below the Actors header.
        tapRow(search.recyclerView, 3);
        assertTrue("titles not listed", waitFor(() -> current() instanceof SearchResultGroupFragment
                && !((SearchResultGroupFragment) current()).isBusy()
                && ((SearchResultGroupFragment) current()).getAdapter().getItemCount() > 0));
        List<String> titles = titles(((SearchResultGroupFragment) current()).getAdapter().snapshot().getItems());
        // "Night Train" must be absent, which shows that the list is filtered to this actor rather
        // than holding every title.
        assertTrue(titles.toString(), titles.contains("Paper Kites") && !titles.contains("Night Train"));
    }

    /** A search nothing matches shows the no-item layout. */
    @Test
    public void searchWithoutMatchShowsTheNoItemLayout() throws Exception {
        SearchFragment search = search("zzzz");
        // An empty result list goes with a visible empty view and no rows.
        assertTrue(search.getResultList().isEmpty());
        assertEquals(View.VISIBLE, search.emptyView.getVisibility());
    }
}
