/*
 * Shows one numbered book entry read from the local database, plays its streamed audio with a
 * shared MediaPlayer, and moves to the entries on either side. onCreate takes the entry number
 * from the launching intent. setdata fills the text views and the url and filename fields, then
 * showLength loads the track length that the seek bar and time labels need. The play button
 * prepares the stream on first use and starts two one-second loops, one on handler for the seek
 * bar and one posted on elapsedTimeText for the elapsed time; each stops rescheduling once the
 * player is not playing. Calls, focus loss, back and close pause or stop the player, and onDestroy
 * releases it with its listeners.
 */
package welbeto.app.saran110080;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

//This Class Is Used To View thiruvasagam Book Data
public class BookViewActivity extends AppCompatActivity implements AudioManager.OnAudioFocusChangeListener,MediaPlayer.OnCompletionListener,MediaPlayer.OnBufferingUpdateListener
{
    TextView title,sirapu, padal, thalam,nadu;
    Button previous, next,buttonPlayPause;
    /**
     * sno is the entry number as text from the intent; url and filename come from that entry's row
     * in setdata.
     */
    String name, sno,url,filename;
    MediaPlayer player;
    AudioManager am;
    int no,status;
    private SeekBar seekBarProgress;
    /**
     * Track length looked up by filename, kept in milliseconds; it is the divisor for the seek bar
     * percentage and the value shown as total time.
     */
    private int mediaFileLengthInMilliseconds;
    /**
     * Built while the activity is constructed, so its posted runnables run on the main thread; it
     * carries the seek bar loop, which onDestroy clears.
     */
    private final Handler handler = new Handler();
    TextView totalTimeText, elapsedTimeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_view);
        // Parsed as an int for the edge-button checks and for previous and next, and used as text
        // in the entry query; a non-numeric value makes Integer.parseInt throw
        // NumberFormatException.
        sno = getIntent().getStringExtra("sno");
        title = findViewById(R.id.title);
        padal = findViewById(R.id.padal);
        thalam = findViewById(R.id.thalam);
        sirapu=findViewById(R.id.sirapu);
        nadu=findViewById(R.id.nadu);
        seekBarProgress = findViewById(R.id.SeekBarTestPlays);
        // Progress is set as a percentage of the track, and buffering percent goes into secondary
        // progress on the same scale.
        seekBarProgress.setMax(99);
        seekBarProgress.setClickable(false);
        setUpActionBar();
        // The player starts idle; it gets no data source until the first play press calls
        // prepareSong.
        player = new MediaPlayer();
        AdView adViewS = findViewById(R.id.adViewss);
        AdRequest adRequestS = new AdRequest.Builder().build();
        adViewS.loadAd(adRequestS);
        buttonPlayPause=findViewById(R.id.button2s);
        previous = findViewById(R.id.buttons);
        next = findViewById(R.id.button3s);
        // setdata writes into totalTimeText through showLength, so it must run after totalTimeText
        // is found.
        totalTimeText = findViewById(R.id.loads);
        elapsedTimeText = findViewById(R.id.dus);
        padal.setMovementMethod(new ScrollingMovementMethod());
        setdata();
        // The player's completion callback is the completionListener field, not this activity's
        // own onCompletion method.
        player.setOnCompletionListener(completionListener);
        // Buffering updates come to onBufferingUpdate, which also enables or disables the play
        // button.
        player.setOnBufferingUpdateListener(this);
        am = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Focus is requested for music once, when the screen opens; later changes arrive in
        // onAudioFocusChange.
        am.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (mgr != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
        // Navigation treats entries 1 to 50 as the range: entry 1 hides previous, entry 50 hides
        // next.
        if((Integer.parseInt(sno)==1)){
            previous.setVisibility(View.INVISIBLE);
        }else  if((Integer.parseInt(sno)==50)){
            next.setVisibility(View.INVISIBLE);
        }
        buttonPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isConnected()) {
                    Toast.makeText(getApplicationContext(), "please wait", Toast.LENGTH_SHORT).show();
                    if (player != null) {
                        // The button label is "=" while paused or stopped and "||" while playing.
                        if (player.isPlaying()) {
                            player.pause();
                            buttonPlayPause.setText("=");
                        } else {
                            // prepare() blocks until the source is ready, so start() below runs on
                            // a prepared (or paused) player or not at all.
                            if (prepareSong(url)) {
                                player.start();
                                // Both loops start after start(), so their first isPlaying check
                                // is true and they keep rescheduling every second.
                                primarySeekBarProgressUpdater();
                                elapsedTimeText.post(mUpdateTime);
                                primarySeekBarProgressUpdater();
                                buttonPlayPause.setText("||");
                            }
                        }
                    }
                } else {
                    showNoInternetDialog();
                }
            }
        });
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a fresh copy of this screen for the entry before this one, for example sno
                // "7" gives "6", then finishes this one. The player is still usable right after
                // finish(), so it is stopped here.
                Intent go = new Intent(BookViewActivity.this, BookViewActivity.class);
                int no = (Integer.parseInt(sno)) - 1;
                go.putExtra("sno", String.valueOf(no));
                Log.e("sno", String.valueOf(no));
                startActivity(go);
                finish();
                if (player.isPlaying()) {
                    player.stop();
                }
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as previous but one entry forward, for example sno "7" gives "8".
                Intent go = new Intent(BookViewActivity.this, BookViewActivity.class);
                int no = (Integer.parseInt(sno)) + 1;
                go.putExtra("sno", String.valueOf(no));
                Log.e("sno", String.valueOf(no));
                startActivity(go);
                finish();
                if (player.isPlaying()) {
                    player.stop();
                }
            }
        });
    }
    //This method used to set data from sql
    void setdata() {
        // Reads the row whose sno matches; padal holds HTML, so it is rendered with Html.fromHtml,
        // and audiourl and filename are kept for play and for the length lookup.
        Cursor cursor = DataBaseHelper.rawQuery("SELECT * FROM thiruvasagambook WHERE sno='" + sno + "';");
        cursor.moveToFirst();
        Log.e("test",cursor.getString(cursor.getColumnIndex("padal")));
        padal.setText(Html.fromHtml(cursor.getString(cursor.getColumnIndex("padal"))));
        thalam.setText(cursor.getString(cursor.getColumnIndex("thalam")));
        title.setText(cursor.getString(cursor.getColumnIndex("title")));
        sirapu.setText(cursor.getString(cursor.getColumnIndex("sirapu")));
        nadu.setText(cursor.getString(cursor.getColumnIndex("nadu")));
        url=cursor.getString(cursor.getColumnIndex("audiourl"));
        filename=cursor.getString(cursor.getColumnIndex("filename"));
        cursor.close();
        // Needs filename, which was set just above.
        showLength();
    }
    //Loads the entry's audio into the player; false when the source cannot be set or prepared
    boolean prepareSong(String url) {
        // On a fresh player this sets and prepares the source. After a pause the source is already
        // set, so setDataSource throws IllegalStateException and the method still returns true.
        try {
            Uri myUri = Uri.parse(url);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(this, myUri);
            player.prepare();
        } catch (IllegalStateException e) {
            // A paused player still holds its prepared source, so start() resumes it.
        } catch (Exception e) {
            // The player goes back to idle, so that the next press tries the source again.
            System.out.println(e.toString());
            player.reset();
            return false;
        }
        return true;
    }
    /**
     * Progress is position divided by length, times 100; for example 45,000 ms of 180,000 ms gives
     * 0.25 × 100 = 25.
     */
    private void primarySeekBarProgressUpdater() {
        seekBarProgress.setProgress((int) (((float) player.getCurrentPosition() / mediaFileLengthInMilliseconds) * 100));
        // While playing it schedules itself again after 1000 ms and also posts the elapsed-time
        // update; once paused or stopped the chain ends.
        if (player.isPlaying()) {
            Runnable notification = new Runnable() {
                public void run() {
                    primarySeekBarProgressUpdater();
                    elapsedTimeText.post(mUpdateTime);
                }
            };
            handler.postDelayed(notification, 1000);
        }
    }
    /**
     * Splits milliseconds into hours, minutes and seconds and shows hours only when above zero;
     * only seconds are zero-padded. For example 65,000 gives "1:05", and 3,725,000 gives hours 1,
     * remainder 125,000 for 2 minutes and 5 seconds, so "1:2:05".
     */
    public String milliSecondsToTimer(long milliseconds) {
        String finalTimerString = "";
        String secondsString = "";
        int hours = (int) (milliseconds / (1000 * 60 * 60));
        int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if (hours > 0) {
            finalTimerString = hours + ":";
        }
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }
        finalTimerString = finalTimerString + minutes + ":" + secondsString;
        Log.e("finalTimerString", finalTimerString);
        return finalTimerString;
    }

    /**
     * Runs on the main thread through the view's queue; while playing it shows the current
     * position and posts itself again a second later, otherwise it removes its own pending posts.
     */
    private final Runnable mUpdateTime = new Runnable() {
        public void run() {
            int currentDuration;
            if (player.isPlaying()) {
                currentDuration = player.getCurrentPosition();
                updatePlayer(currentDuration);
                elapsedTimeText.postDelayed(this, 1000);
            } else {
                elapsedTimeText.removeCallbacks(this);
            }

        }
    };

    private void updatePlayer(int currentDuration) {
        elapsedTimeText.setText("" + milliSecondsToTimer(currentDuration));
    }

    //Loads the track length (stored in seconds) and shows it as total time
    private void showLength() {
        Log.e("filename",filename);
        // Looks up the length row for the filename set by setdata.
        Cursor cursor=DataBaseHelper.rawQuery("SELECT * FROM lenghtdb WHERE Filename='" + filename + "';");
        cursor.moveToFirst();
        mediaFileLengthInMilliseconds = cursor.getInt(cursor.getColumnIndex("Length"));
        cursor.close();
        // Length is stored in seconds; for example 240 becomes 240,000 ms, shown as "4:00".
        mediaFileLengthInMilliseconds = mediaFileLengthInMilliseconds * 1000;
        Log.e("mediaFileLengthIn", String.valueOf(mediaFileLengthInMilliseconds));
        totalTimeText.setText("" + milliSecondsToTimer(mediaFileLengthInMilliseconds));
    }

    /**
     * Replaces the action bar with a custom layout that has a title text, a close button and a
     * share button.
     */
    void setUpActionBar() {
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.coustom_action_bar);
        View view = getSupportActionBar().getCustomView();
        ImageButton closeButton = view.findViewById(R.id.ib);
        ImageButton shareButton = view.findViewById(R.id.bshare);
        TextView bartext = view.findViewById(R.id.name);
        bartext.setText("thiruvasagam");
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close finishes the screen and stops playback in the same way as back.
                finish();
                player.stop();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }

    //close this screen and stop playback
    @Override
    public void onBackPressed() {
        finish();
        player.stop();
    }

    /**
     * The player is given completionListener as its completion callback in onCreate, not this
     * activity.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

    }

    /**
     * Ringing or an answered call pauses playback without changing the button label; returning to
     * idle does nothing, so playback stays paused after the call.
     */
    PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                if (player != null) {
                    player.pause();
                }
            } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                if (player != null) {
                    player.pause();
                }
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    };
    MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayers) {
            // After the track ends, the button label goes back to the play sign. The player goes
            // back to idle, so that play loads the entry again.
            player.reset();
            buttonPlayPause.setText("=");
            status = 2;
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.isPlaying();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen ends the one-second loops, the call and focus listeners and the player.
        handler.removeCallbacksAndMessages(null);
        elapsedTimeText.removeCallbacks(mUpdateTime);
        am.abandonAudioFocus(this);
        TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (mgr != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        // Released last, after the loops and listeners that call the player have been removed.
        player.release();
    }

    /**
     * Both temporary and full focus loss pause and show the play sign; regaining focus does
     * nothing, so the user presses play again.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            if (player != null) {
                player.pause();
                buttonPlayPause.setText("=");
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            if (player != null) {
                player.pause();
                buttonPlayPause.setText("=");
            }
        }
    }
    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        seekBarProgress.setSecondaryProgress(percent);
        if(percent<=20){
            disableButtons();
        }else{
            enableButtons();
        }
    }
    void enableButtons(){
        buttonPlayPause.setClickable(true);
    }
    void disableButtons(){
        buttonPlayPause.setClickable(false);
    }
    /**
     * True when there is an active network that is both available and connected; any exception is
     * logged and gives false.
     */
    public boolean isConnected() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected();
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        return false;
    }

    /**
     * The dialog cannot be cancelled; Yes only shows a toast and closes the dialog, and the screen
     * stays open.
     */
    void showNoInternetDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BookViewActivity.this);
        alertDialogBuilder.setMessage("Do you want to close this application ?").setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Toast.makeText(getApplicationContext(), "Please Connect Internet", Toast.LENGTH_SHORT).show();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setTitle("No Internet");
        alertDialog.show();
    }
}
