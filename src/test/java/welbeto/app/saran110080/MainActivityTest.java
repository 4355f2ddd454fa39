/*
 * Runs MainActivity under Robolectric for albums from the database asset, with a shadowed
 * MediaPlayer whose every track lasts TRACK_MS and prepares at once. Each test chooses the album
 * through the static AlbumsAdapter.table, waits for the track list to arrive, then drives playback
 * with buttons, synthetic row taps and looper time. Helpers read the activity's current row from
 * its pos field and the captured player's data source.
 */
package welbeto.app.saran110080;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Shared by the media info provider and by tests that idle past a track's end: 10000 / 1000 +
     * 1 gives 11 s.
     */
    private static final int TRACK_MS = 10000;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private MediaPlayer player;
    private ShadowMediaPlayer shadowPlayer;

    @Before
    public void streams() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(TRACK_MS, 0));
        // Replaced on every new MediaPlayer, so the asserts always look at the one created last.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> {
            player = created;
            shadowPlayer = shadow;
        });
    }

    //Opens the album as the launcher does, and waits for LoadAllProducts to fill the list
    private void open(String album) throws InterruptedException {
        // Set before the activity is built, as the launcher sets it before startActivity.
        AlbumsAdapter.table = album;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Polls every 10 ms, at most 500 times (about 5 s), idling the main looper so a posted
        // result can set the adapter; on timeout the loop simply ends and the asserts that follow
        // fail.
        for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A further 100 ms of looper time lets work posted after the adapter was set, such as the
        // first layout, run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    private void assertPlays(int row, String file) {
        // pos is the activity's index of the current row, read directly because the test shares
        // its package.
        assertEquals(row, activity.pos);
        assertEquals(DataSource.toDataSource("http://localhost/songs/" + file), shadowPlayer.getDataSource());
        assertTrue(player.isPlaying());
    }

    private void tapRow(int row) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        View child = list.getChildAt(row);
        // Aims at the row's centre in RecyclerView coordinates; getChildAt(row) matches the
        // adapter position only while the list is unscrolled, as with these short albums.
        float x = child.getX() + child.getWidth() / 2f, y = child.getY() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up comes 50 ms after down, far below the long-press timeout, so RecyclerTouchListener
        // reports a tap rather than a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(0);
    }

    @Test
    public void listsTheAlbumsTracksWithTheirTitlesUnderTheAlbumName() throws Exception {
        open("Morning");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        // The row view itself is the TextView, and it shows the Movie's label.
        assertEquals("Morning Song Three", ((TextView) list.getChildAt(2)).getText().toString());
        View bar = activity.getSupportActionBar().getCustomView();
        assertEquals("Morning", ((TextView) bar.findViewById(R.id.name)).getText().toString());
        // Only the AdView's presence as emp's first child is checked, not any ad.
        assertTrue(((RelativeLayout) activity.findViewById(R.id.emp)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void playPlaysTheFirstRowWithItsLengthAndProgressThenPauses() throws Exception {
        open("Morning");
        click(R.id.button2);
        assertEquals("||", text(R.id.button2));
        assertPlays(0, "morning1.mp3");
        idle(3);
        assertEquals("4:05", text(R.id.load));
        assertEquals("0:03", text(R.id.du));
        assertEquals(1, ((SeekBar) activity.findViewById(R.id.SeekBarTestPlay)).getProgress());

        click(R.id.button2);
        assertEquals("=", text(R.id.button2));
        assertFalse(player.isPlaying());
    }

    @Test
    public void forwardAndBackMoveOneRowAndStopAtTheEnds() throws Exception {
        open("Morning");
        // Forward plays without play being pressed first; three presses from row 0 reach 1 then 2
        // and stay at 2, and back stops likewise at 0.
        click(R.id.button3);
        assertPlays(1, "morning2.mp3");
        click(R.id.button3);
        click(R.id.button3);
        assertPlays(2, "morning3.mp3");
        click(R.id.button);
        assertPlays(1, "morning2.mp3");
        click(R.id.button);
        click(R.id.button);
        assertPlays(0, "morning1.mp3");
    }

    @Test
    public void tappingARowPlaysIt() throws Exception {
        open("Evening");
        tapRow(2);
        assertPlays(2, "evening3.mp3");
    }

    @Test
    public void theNextRowPlaysAtATracksEndAndTheLastRowStops() throws Exception {
        open("Morning");
        click(R.id.button2);
        // 11 s runs past the first 10-second track, so completion moves on to row 1 and plays it.
        idle(TRACK_MS / 1000 + 1);
        assertPlays(1, "morning2.mp3");
        tapRow(2);
        // Row 2 is the last, so its end leaves pos at 2 with nothing playing.
        idle(TRACK_MS / 1000 + 1);
        assertEquals(2, activity.pos);
        assertFalse(player.isPlaying());
    }

    @Test
    public void callsAndALossOfAudioFocusPause() throws Exception {
        open("Morning");
        TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        click(R.id.button2);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(player.isPlaying());
        click(R.id.button2);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertFalse(player.isPlaying());
        click(R.id.button2);
        // A permanent loss, unlike the transient one in the book test, also pauses and resets the
        // button.
        shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(player.isPlaying());
        assertEquals("=", text(R.id.button2));
    }

    @Test
    public void offlineTheNoInternetDialogClosesTheScreen() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        open("Morning");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirming the dialog is what finishes the screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlineItAsksToWait() throws Exception {
        open("Morning");
        assertEquals("please wait", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheStoreLinkAndCloseAndBackFinish() throws Exception {
        open("Morning");
        View bar = activity.getSupportActionBar().getCustomView();
        bar.findViewById(R.id.bshare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose text must hold the store link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=welbeto.app.saran110080"));

        bar.findViewById(R.id.ib).performClick();
        assertTrue(activity.isFinishing());

        open("Morning");
        click(R.id.button2);
        // Back pressed while playing must both finish the screen and stop the player.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertFalse(player.isPlaying());
        // Full teardown must release the player into END and abandon audio focus with the activity
        // itself as listener.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowPlayer.getState());
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(activity, shadowOf(audio).getLastAbandonedAudioFocusListener());
    }
}
