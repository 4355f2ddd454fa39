/*
 * Runs BookViewActivity under Robolectric with a shadowed MediaPlayer that reports every source as
 * 10 seconds long and ready at once. Each test opens an entry by number after opening the
 * database, then drives the screen through clicks and advances the main looper clock so progress
 * updates, track ends and callbacks run. The entries, their texts and the highest entry number
 * come from the database asset, so those expectations change with it.
 */
package welbeto.app.saran110080;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BookViewActivityTest {
    private ActivityController<BookViewActivity> controller;
    private BookViewActivity activity;
    private MediaPlayer player;
    private ShadowMediaPlayer shadowPlayer;

    @Before
    public void streams() {
        // MediaInfo takes the duration in milliseconds and the preparation delay, so every track
        // lasts 10 s and is prepared at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        // Called for each new MediaPlayer, so player and shadowPlayer always point at the one
        // created last, also after a second open.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> {
            player = created;
            shadowPlayer = shadow;
        });
    }

    //Opens an entry as the launcher's book button does, after the launcher has opened the database
    private void open(String sno) {
        // Needed first because BookViewActivity reads through the static rawQuery, which has no
        // database before getInstance.
        DataBaseHelper.getInstance(RuntimeEnvironment.getApplication(), "database.db");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookViewActivity.class).putExtra("sno", sno);
        controller = Robolectric.buildActivity(BookViewActivity.class, intent).setup();
        activity = controller.get();
    }

    private void idle(int seconds) {
        // Moves the looper clock forward and runs whatever falls due, so seconds of playback pass
        // instantly; idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * button2s toggles between play and pause; its label is "||" while playing and "=" otherwise.
     */
    private void play() {
        activity.findViewById(R.id.button2s).performClick();
        idle(0);
    }

    @Test
    public void showsTheEntryWithItsTotalTime() {
        open("1");
        assertEquals("Entry 1", text(R.id.title));
        assertEquals("Text of entry 1, first line.\nText of entry 1, second line.", text(R.id.padal).trim());
        assertEquals("Melody 2", text(R.id.thalam));
        assertEquals("About entry 1", text(R.id.sirapu));
        assertEquals("Place 2", text(R.id.nadu));
        assertEquals("2:07", text(R.id.loads));
        // The previous button is hidden on the first entry.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.buttons).getVisibility());
    }

    @Test
    public void previousAndNextOpenTheNeighbouringEntry() {
        open("2");
        // The next entry is sno plus one, sent as a String: 2 gives 3, and previous gives 1.
        activity.findViewById(R.id.button3s).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("sno"));
        assertTrue(activity.isFinishing());
        // The first screen is finishing, so entry 2 is opened again for the previous button.
        open("2");
        activity.findViewById(R.id.buttons).performClick();
        assertEquals("1", shadowOf(activity).getNextStartedActivity().getStringExtra("sno"));

        // Entry 50 is expected to be the last, so next hides while previous stays.
        open("50");
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.button3s).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttons).getVisibility());
    }

    @Test
    public void playStreamsTheEntryPausesAndEnds() {
        open("3");
        play();
        assertEquals(DataSource.toDataSource("http://localhost/book/entry3.mp3"), shadowPlayer.getDataSource());
        assertTrue(player.isPlaying());
        assertEquals("||", text(R.id.button2s));
        idle(3);
        assertEquals("0:03", text(R.id.dus));
        assertEquals(2, ((SeekBar) activity.findViewById(R.id.SeekBarTestPlays)).getProgress());

        play();
        assertFalse(player.isPlaying());
        assertEquals("=", text(R.id.button2s));
        play();
        assertTrue(player.isPlaying());
        // 10 more seconds run past the 10-second track, so the player completes and the button
        // returns to "=".
        idle(10);
        assertFalse(player.isPlaying());
        assertEquals("=", text(R.id.button2s));
        play();
        assertTrue("plays again after its end", player.isPlaying());
    }

    @Test
    public void audioThatCannotBeLoadedIsNotShownAsPlaying() {
        // Registered before open, so setting this source throws IOException when play is pressed.
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://localhost/book/entry4.mp3"), new IOException("unreachable"));
        open("4");
        play();
        assertFalse(player.isPlaying());
        assertEquals("=", text(R.id.button2s));
    }

    @Test
    public void offlinePlayShowsNoInternetAndDoesNotPlay() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        open("1");
        // Unlike MainActivity, no dialog appears on opening; it comes only with play.
        assertNull(ShadowDialog.getLatestDialog());
        play();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(player.isPlaying());
    }

    @Test
    public void callsAndALossOfAudioFocusPause() {
        open("1");
        TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        play();
        // Each call state is delivered to the activity's phone listener; ringing and off-hook both
        // pause, and play resumes between them.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(player.isPlaying());
        play();
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertFalse(player.isPlaying());
        play();
        // Calls the listener the activity registered with its last focus request, as the system
        // would on a short loss.
        shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(player.isPlaying());
        assertEquals("=", text(R.id.button2s));
    }

    @Test
    public void closeAndBackFinishAndStopPlayback() {
        open("1");
        play();
        activity.getSupportActionBar().getCustomView().findViewById(R.id.ib).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(player.isPlaying());

        open("1");
        play();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertFalse(player.isPlaying());
        // Tears down the second screen; destroying it must release the player, leaving the shadow
        // in END.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowPlayer.getState());
    }
}
