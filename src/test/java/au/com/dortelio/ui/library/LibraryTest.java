/*
 * Runs the library listing screen under Robolectric against an ApiServer that is started before
 * the test and stopped after it, with centre id "c1" stored first. The test waits for the screen's
 * categories and items to load. It then sends a "Status" and then a "Borrowed" menu click through
 * LibraryMenuItemListener, checking the activity's public fields after each one. Last, it taps the
 * one remaining row and checks the book in the Intent that row starts.
 */
package au.com.dortelio.ui.library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.library.LibraryMenuItemListener;
import app.util.PrefsHolder;
import au.com.dortelio.StandIn;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.entity.LibraryEntity;
import au.com.dortelio.ui.library.listing.LibraryActivity;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
    }

    @After
    public void tearDown() throws InterruptedException {
        StandIn.stop(server);
    }

    @Test
    public void parentBrowsesFiltersAndSortsBooks() throws Exception {
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        // Loading is asynchronous, so the test waits for both fields to be filled before
        // asserting.
        StandIn.await(() -> activity.categories != null && activity.libraryItems.size() == 3);
        // A parent (no user type) does not get the staff's category.
        assertEquals(Arrays.asList("Books", "Puzzles"), activity.categories);
        // The order is alphabetical by title, which gives the order before any sort is applied.
        assertEquals(Arrays.asList("First aid manual", "Jigsaw farm", "Where the Wild Things Are"), titles(activity.libraryItems));

        RoboMenuItem status = new RoboMenuItem();
        status.setTitle("Status");
        // A RoboMenuItem with only a title is passed to the same listener that the menu uses.
        new LibraryMenuItemListener(activity, 0).onMenuItemClick(status);
        // The size is already 3 before the sort, so the wait also checks for the new last title.
        // The order goes from First aid, Jigsaw, Where to Where, First aid, Jigsaw.
        StandIn.await(() -> activity.libraryItems.size() == 3 && activity.libraryItems.get(2).getTitle().equals("Jigsaw farm"));
        assertEquals(Arrays.asList("Where the Wild Things Are", "First aid manual", "Jigsaw farm"), titles(activity.libraryItems));

        RoboMenuItem borrowed = new RoboMenuItem();
        borrowed.setTitle("Borrowed");
        new LibraryMenuItemListener(activity, 1).onMenuItemClick(borrowed);
        // The filter shrinks the list from 3 items to 1.
        StandIn.await(() -> activity.libraryItems.size() == 1);
        assertEquals("borrowed", activity.filter);
        assertEquals("Jigsaw farm", activity.libraryItems.get(0).getTitle());

        RecyclerView list = activity.findViewById(R.id.library_list_rv);
        list.measure(0, 0);
        // Measuring and laying out the list gives it child views, so getChildAt(0) returns the row
        // to click.
        list.layout(0, 0, 500, 1000);
        list.getChildAt(0).performClick();
        // This is the Intent that the row click started, and it carries the tapped LibraryEntity
        // as a Serializable.
        Intent book = shadowOf(activity).getNextStartedActivity();
        assertEquals("Jigsaw farm", ((LibraryEntity) book.getSerializableExtra("intent_library_item")).getTitle());
    }

    /**
     * The titles keep the list's order, so the list equality checks order as well as content.
     */
    private static List<String> titles(List<LibraryEntity> books) {
        return books.stream().map(LibraryEntity::getTitle).collect(Collectors.toList());
    }
}
