/*
 * Starts HomeActivity offline under Robolectric and checks the album list, the two screens it
 * opens, and when the version check shows its dialog. The version answer is fed by calling the
 * loader's onPostExecute directly with chosen version names instead of fetching one.
 */
package welbeto.app.saran110080;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private HomeActivity home;

    @Before
    public void startOffline() {
        // offline, so that the version check fetches nothing
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void startListsAlbumsAndOpensAnAlbumAndTheBook() {
        ListView albums = home.findViewById(R.id.albums);
        // Both numbers come from the albums string array resource.
        assertEquals(2, albums.getAdapter().getCount());
        assertEquals("Evening", albums.getAdapter().getItem(1));

        // Position 1 and id 1 reach the item listener with no row view.
        albums.performItemClick(null, 1, 1);
        assertEquals("Evening", AlbumsAdapter.table);
        Intent album = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), album.getComponent().getClassName());

        home.findViewById(R.id.book).performClick();
        Intent book = shadowOf(home).getNextStartedActivity();
        assertEquals(BookViewActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("1", book.getStringExtra("sno"));
    }

    @Test
    public void versionCheckTellsTheUserOnlyOfAnotherVersionWhileOnline() {
        // Runs what the offline start posted to the main looper; no dialog may follow.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("offline: no answer", ShadowDialog.getLatestDialog());

        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online again, so the answers below are judged on the version names alone.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        GooglePlayStoreAppVersionNameLoader loader = new GooglePlayStoreAppVersionNameLoader(home, home);
        // Set by hand because this loader is never executed.
        loader.isAvailableInPlayStore = true;
        // "1.0" is taken as the installed version name, so no dialog is expected.
        loader.onPostExecute("1.0");
        assertNull("same version: no answer", ShadowDialog.getLatestDialog());
        loader.onPostExecute("");
        assertNull("no version found: no answer", ShadowDialog.getLatestDialog());

        // A different name, "1.1", must show the update_available message as the dialog text.
        loader.onPostExecute("1.1");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.update_available),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
