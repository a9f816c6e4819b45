/*
 * Runs MainActivity under Robolectric against a local GifServer, which the JVM's HTTP proxy
 * settings route every feed request to. The tests check the trending list on launch, searching
 * through the dialog, keeping the list across a recreate, surviving an unreachable feed, and how
 * Config.IMAGE_RESOLUTION picks the quality suffix. Fetches finish on a background thread, so
 * checks wait in awaitList until the adapter changes. Each test gets a fresh server, and teardown
 * stops it and resets the static resolution.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.Parcel;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.melvalia.gifs.Config;
import com.melvalia.gifs.MainActivity;
import com.melvalia.gifs.R;
import com.melvalia.gifs.models.WPImage;
import com.melvalia.gifs.util.Controller;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String GIFS = "http://files.example/gifs/";

    private HttpServer mServer;

    @Before
    public void startFeeds() throws IOException {
        // Port 0 lets the OS pick a free port; as a proxy the server receives the full absolute
        // URL of each request, which is what its pattern matches.
        mServer = GifServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + mServer.getAddress().getPort());
    }

    @After
    public void stopFeeds() {
        mServer.stop(0);
        // Reset because IMAGE_RESOLUTION is static and would otherwise leak into later tests.
        Config.IMAGE_RESOLUTION = 2;
    }

    // Idles the main looper until the fetch sets a new adapter.
    private static ListAdapter awaitList(MainActivity activity, ListAdapter old) throws Exception {
        ListView list = activity.findViewById(R.id.list);
        // Gives up after 100 × 50 ms, about 5 s, and returns the unchanged adapter; that is how
        // the unreachable test gets null.
        for (int i = 0; i < 100 && list.getAdapter() == old; i++) {
            Thread.sleep(50);
            // Runs the task the fetch thread posted with runOnUiThread, which otherwise waits in
            // the main looper's queue.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list.getAdapter();
    }

    private static Dialog type(MainActivity activity, String text) {
        activity.findViewById(R.id.search).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_title)).setText(text);
        return dialog;
    }

    @Test
    public void launchListsTrendingAtMd() throws Exception {
        ListAdapter list = awaitList(Robolectric.setupActivity(MainActivity.class), null);
        // 8 is the whole catalogue; at the default resolution of 2 every URL ends in _md.
        assertEquals(8, list.getCount());
        assertEquals(GIFS + "cat_jump_fail_md.gif", list.getItem(0));
    }

    @Test
    public void searchDialog() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListAdapter list = awaitList(activity, null);
        Dialog dialog = type(activity, "");
        EditText text = dialog.findViewById(R.id.dialog_title);
        KeyEvent enter = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER);
        // With an empty query, Enter must leave the dialog open.
        text.dispatchKeyEvent(enter);
        assertTrue(dialog.isShowing());
        text.setText("happy Dance");
        text.dispatchKeyEvent(enter);
        assertFalse(dialog.isShowing());
        list = awaitList(activity, list);
        // The server lowercases and splits the query, so only dog_dance_happy and
        // party_dance_happy hold both words, in that order.
        assertEquals(2, list.getCount());
        assertEquals(GIFS + "party_dance_happy_md.gif", list.getItem(1));

        type(activity, "at").findViewById(R.id.dialog_title).dispatchKeyEvent(
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_C)); // typed at the cursor, at 0
        // Uses the dialog from the first type call, so this expects the search button to reopen
        // that same Dialog; the query "cat" lists cat_jump_fail, then cat_sleep_cute.
        dialog.findViewById(R.id.dialog_positive).performClick();
        assertFalse(dialog.isShowing());
        list = awaitList(activity, list);
        assertEquals(GIFS + "cat_sleep_cute_md.gif", list.getItem(1));

        type(activity, "dog").findViewById(R.id.dialog_negative).performClick();
        assertFalse(dialog.isShowing());
        // The negative button closes without a search, so awaitList runs out its wait and returns
        // the same adapter.
        assertEquals(list, awaitList(activity, list));
    }

    @Test
    public void recreateKeepsTheList() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        awaitList(controller.get(), null);
        // With the server stopped, the 8 rows after recreate can only come from the saved
        // Parcelable.
        mServer.stop(0);
        controller.recreate();
        assertEquals(8, ((ListView) controller.get().findViewById(R.id.list)).getCount());
    }

    @Test(expected = IOException.class)
    public void unreachableFeedLeavesTheAppUp() throws Exception {
        mServer.stop(0);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertNull(awaitList(activity, null));
        assertFalse(activity.isFinishing());
        Controller.fetchWPImage();
    }

    @Test
    public void resolutionAndParcel() throws Exception {
        String[] qualities = {"_hi.gif", "_lw.gif", "_md.gif"};
        for (int i = 0; i < 3; i++) {
            // Settings 1, 3 and 5 must give _hi, _lw and _md in both the trending and the search
            // feed.
            Config.IMAGE_RESOLUTION = 2 * i + 1;
            assertTrue(Controller.fetchWPImage().getImages().get(0).getUrl().endsWith(qualities[i]));
            assertTrue(Controller.fetchWPImageSearch("yes").getImages().get(0).getUrl().endsWith(qualities[i]));
        }
        WPImage image = Controller.fetchWPImage();
        // A null image list must round-trip through the Parcel as null.
        image.setImages(null);
        Parcel parcel = Parcel.obtain();
        image.writeToParcel(parcel, 0);
        // Rewinds so the read starts at what was just written.
        parcel.setDataPosition(0);
        assertNull(WPImage.CREATOR.createFromParcel(parcel).getImages());
    }
}
