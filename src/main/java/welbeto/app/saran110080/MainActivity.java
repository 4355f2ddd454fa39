/*
 * Shows a list of tracks read from a local SQLite table and streams the selected one through a
 * MediaPlayer, with play/pause, forward and back buttons, a seek bar and elapsed and total time
 * labels. onCreate wires the views, banner ad, call and audio focus listeners, then starts
 * LoadAllProducts, which fills movieList on a worker thread and attaches the adapter. Every track
 * change goes through play(), which builds a new player and prepares it asynchronously; onPrepared
 * looks up the track length, starts playback and starts the one-second update loops. The field pos
 * is the index of the current track and is read by onPrepared, the completion listener and
 * clickCurrentRow, so it must be set before play() is called.
 */
package welbeto.app.saran110080;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import hotchemi.android.rate.AppRate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The player registers this activity for prepared and buffering events, and requestAudioFocus
 * registers it for focus changes.
 */
public class MainActivity extends AppCompatActivity  implements View.OnClickListener,View.OnTouchListener,MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener, AudioManager.OnAudioFocusChangeListener{
    private adsstrings adstr;
    TextView bartext;
    private static MainActivity mInstance;
    Movie movie;
    /**
     * Filled row by row in loadTracks and shared with mAdapter; pos indexes into it.
     */
    private List<Movie> movieList = new ArrayList<>();
    private RecyclerView recyclerView;
    private MoviesAdapter mAdapter;
    private ProgressDialog pDialog;
    AlertDialog.Builder builder;
    ScheduledExecutorService scheduler;
    private Button forward, buttonPlayPause, back;
    private TextView totalTimeText;
    private TextView elapsedTimeText;
    private ArrayList<Songs> songs= new ArrayList<>();
    DataBaseHelper dataBaseHelper;
    /**
     * Index of the current track in movieList, kept within 0 to size-1 by the forward, back and
     * completion handlers.
     */
    public int pos;
    String currentUrl;
    private TextView title;
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        // With this library the rate dialog becomes due once the app has been installed at least 1
        // day and launched at least 2 times, and comes back every 2 days after "remind me later".
        AppRate.with(this)
                .setInstallDays(1)
                .setLaunchTimes(2)
                .setRemindInterval(2)
                .monitor();
        adstr=new adsstrings();
        //Check to see if it is time to display the rate dialog.
        AppRate.showRateDialogIfMeetsConditions(this);
        builder = new AlertDialog.Builder(this);
        // The close button, share button and title label come from this custom view, so
        // setCustomView has to run before getCustomView below.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.coustom_action_bar);
        builder = new AlertDialog.Builder(this);
        View view = getSupportActionBar().getCustomView();
        ImageButton closeButton=view.findViewById(R.id.ib);
        ImageButton shareButton=view.findViewById(R.id.bshare);
        bartext=view.findViewById(R.id.name);
        dataBaseHelper=DataBaseHelper.getInstance(this,DB_NAME);
        // A null player means no track has been played yet; the play/pause handler uses this to
        // start the first track.
        mediaPlayer = null;
        mInstance = this;
        pos=0;
        View adContainer = findViewById(R.id.emp);
        // Shows a "please wait" toast when online, or a dialog whose only button closes the
        // activity.
        checkNetwork();
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(adstr.bannermain);
        // The cast requires the R.id.emp view in the layout to be a RelativeLayout; the banner is
        // added as its child.
        RelativeLayout layout = (RelativeLayout) adContainer;
        layout.addView(mAdView);
        // The completion callback is empty, so the ad request below is made without waiting for
        // initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int i) {
                // Load failures are only logged; the banner stays empty.
                Log.e("on","on");
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
        recyclerView = findViewById(R.id.recycler_view);
        buttonPlayPause = findViewById(R.id.button2);
        back = findViewById(R.id.button);
        forward = findViewById(R.id.button3);
        seekBarProgress = findViewById(R.id.SeekBarTestPlay);
        // Mutating the thumb drawable gives this seek bar its own copy, so making it fully
        // transparent does not affect other views sharing the drawable.
        seekBarProgress.getThumb().mutate().setAlpha(0);
        totalTimeText = findViewById(R.id.load);
        elapsedTimeText = findViewById(R.id.du);
        title=findViewById(R.id.title);
        // Progress is a percentage; for example 45,000 ms played of 180,000 ms gives 25.
        seekBarProgress.setMax(99); // It means 100% .0-99
        seekBarProgress.setClickable(false);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareapp();
            }
        });
        // Returning false lets the seek bar handle touches itself; nothing maps the bar's position
        // back to the player.
        seekBarProgress.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Pauses playback on incoming and active calls; onDestroy unregisters this listener.
        TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (mgr != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
        am = (AudioManager) this.getSystemService(AUDIO_SERVICE);
        // Request audio focus for playback
        int result = am.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        // Only forward and back are disabled here; play/pause stays clickable until
        // LoadAllProducts calls disableButtons().
        disableSkipButtons();
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED){
            Log.d("AudioManager", "Request Granted");
        }
        buttonPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three buttons are locked first; the pause and resume branches unlock them at
                // once, while a new track stays locked until buffering passes 20 percent or play()
                // fails.
                disableButtons();

                if(mediaPlayer!=null)
                {
                    if(mediaPlayer.isPlaying()){
                        mediaPlayer.pause();
                        enableButtons();
                        buttonPlayPause.setText("=");
                    }
                    else{
                        if(mediaPlayer != null) {
                            mediaPlayer.start();
                            enableButtons();
                            // Both update loops stop themselves when the player is not playing, so
                            // resuming has to start them again.
                            elapsedTimeText.post(mUpdateTime);
                            primarySeekBarProgressUpdater();
                            buttonPlayPause.setText("||");
                        }
                    }
                } else{
                    buttonPlayPause.setText("||");
                    // The first press always starts entry 0; with an empty movieList the get call
                    // throws.
                    Movie movie =movieList.get(0);
                    String url=movie.getUrl();
                    play(url);
                    // After play() sets up the player, the row at pos is clicked so the list
                    // reflects the current track.
                    clickCurrentRow();
                }
            }});
        forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonPlayPause.setText("||");
                disableButtons();
                checkNetwork();
                Movie movie;
                count = movieList.size();
                Log.e("size",String.valueOf(count));
                // On the last entry forward replays it; for example with 5 entries and pos 4 the
                // URL of entry 4 is used and pos stays 4.
                if(pos==count-1){
                    movie = movieList.get(count-1);
                }else{
                    movie = movieList.get(pos + 1);
                }

                String url=movie.getUrl();
                if(mediaPlayer==null)
                {
                    pos++;
                    play(url);
                    Log.d("release", "");
                }
             else
                {
                    // pos is moved before play() because onPrepared reads movieList.get(pos) to
                    // find the track length.
                    if(pos==count-1){
                        pos=count-1;
                    }else {
                        pos++;
                    }
                    // The old player is stopped and released before play() overwrites the field,
                    // otherwise it would keep playing and could no longer be reached.
                    mediaPlayer.stop();
                    mediaPlayer.release();

                    play(url);
                }

                clickCurrentRow();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonPlayPause.setText("||");
                checkNetwork();
                disableButtons();
                Movie movie;
                // On the first entry back replays it instead of moving before index 0.
                if(pos==0){
                    pos=0;
                    movie = movieList.get(pos);
                }else{
                    movie = movieList.get(pos - 1);
                }

                String url = movie.getUrl();

                if(mediaPlayer==null){
                    play(url);
                    Log.d("release","");
                }
                else {
                    if (pos == 0) {
                        pos = 0;
                    } else {
                        pos--;
                    }
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    play(url);

                }
                clickCurrentRow();
            }
        });
        mAdapter = new MoviesAdapter(movieList);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A row tap sets pos to the tapped position before play(), so onPrepared reads the right
        // entry.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view, int position) {
                buttonPlayPause.setText("||");
                disableButtons();
                Movie movie = movieList.get(position);
                pos=position;
                clickCurrentRow();
                checkNetwork();
                String url=movie.getUrl();
                currentUrl=url;
                if(mediaPlayer == null){
                    play(url);
                    Log.d("release","");
                }else{

                    mediaPlayer.stop();
                    mediaPlayer.release();
                    play(url);
                }
                // Rebinds all rows so they reflect the new pos.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        // The adapter already exists at this point; LoadAllProducts fills its list and attaches it
        // to the RecyclerView when done.
        new LoadAllProducts().execute();
    }
    /**
     * Locks the buttons, loads the tracks on a worker thread, then attaches the adapter and
     * unlocks the buttons on the UI thread.
     */
    private class LoadAllProducts extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            disableButtons();
        }

        protected String doInBackground(String... args) {
            loadTracks();
            return null;
        }
        protected void onPostExecute(String file_url) {
            // onPostExecute already runs on the UI thread, so runOnUiThread runs this at once.
            runOnUiThread(new Runnable() {
                public void run() {
                    recyclerView.setAdapter(mAdapter);
                }
            });
            // Unlocks forward and back as well, which onCreate left disabled.
            enableButtons();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the screen ends the one-second loops, the call and focus listeners and the player.
        handler.removeCallbacksAndMessages(null);
        // mUpdateTime is queued on the label's own message queue, so removing the handler's
        // callbacks alone would not stop it.
        elapsedTimeText.removeCallbacks(mUpdateTime);
        am.abandonAudioFocus(this);
        TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (mgr != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }
    // Doubles single quotes so a value can sit inside a quoted SQL literal
    private static String escapeSql(String value) {
        // For example O'Neil becomes O''Neil; null is passed through unchanged.
        return value == null ? null : value.replace("'", "''");
    }
    /**
     * Runs on the LoadAllProducts worker thread. Each row of the table supplies the songs and url
     * values, and the Title of the lenghtdb row whose Filename equals songs completes the Movie.
     */
    private void loadTracks() {
        // table is the name of the table to read, and it is also shown as the action bar title.
        final String table= AlbumsAdapter.table;
        // Runs on the worker thread, so the label is set through the UI thread.
        runOnUiThread(new Runnable() {
            public void run() {
                bartext.setText(table);
            }
        });
        // The table name is placed in the query unescaped and unquoted.
        Cursor cursor= DataBaseHelper.rawQuery("SELECT * FROM " + table);
        if (cursor != null && cursor.getCount() != 0) {
            String songName="";
            if (cursor.moveToFirst()) {
                do {
                    songName=cursor.getString(cursor.getColumnIndex("songs"));

                    // Every songs value needs a matching Filename row in lenghtdb, because Title
                    // is read from the first row of this cursor.
                    Cursor timecursor= DataBaseHelper.rawQuery("SELECT * FROM lenghtdb WHERE Filename='"+escapeSql(songName)+"';");
                    timecursor.moveToFirst();

                    // after getting all values from particular column we are inserting this values to our model class object
                    movie = new Movie(cursor.getString(cursor.getColumnIndex("songs")), cursor.getString(cursor.getColumnIndex("url")),timecursor.getString(timecursor.getColumnIndex("Title")));
                    timecursor.close();
                    // getUrl() of each Movie is later passed to play() as the stream URL.
                    movieList.add(movie);
                    // here we are notifying the update to adapter class
                    mAdapter.notifyDataSetChanged();
                } while (cursor.moveToNext());
            }
            cursor.close();  // we should close the cursor after completing our operation
        } else {
            // A missing or empty table is only logged, leaving movieList empty.
            Log.e("null","dtabsenull");
        }
    }
    private SeekBar seekBarProgress;
    private MediaPlayer mediaPlayer;
    /**
     * Set in onPrepared as the Length column (in seconds) times 1000, or 492,000 when no row
     * matches.
     */
    private int mediaFileLengthInMilliseconds; // this value contains the song duration in milliseconds
    /**
     * Runs the progress-bar loop; onDestroy clears everything queued on it.
     */
    private final Handler handler = new Handler();
    /**
     * Sets the bar to position/length*100 and, while playing, reposts itself every second together
     * with the elapsed-time update and a refresh of the total-time label. While the length is
     * still 0 and the position is 0, the float division gives NaN, which casts to 0.
     */
    private void primarySeekBarProgressUpdater() {
        seekBarProgress.setProgress((int)(((float)mediaPlayer.getCurrentPosition()/mediaFileLengthInMilliseconds)*100)); // This math construction give a percentage of "was playing"/"song length"
        if (mediaPlayer.isPlaying()) {
            Runnable notification = new Runnable() {
                public void run() {
                    primarySeekBarProgressUpdater();
                    elapsedTimeText.post(mUpdateTime);
                    totalTimeText.setText("" + milliSecondsToTimer(mediaFileLengthInMilliseconds)); //This displays the full-song length
                }
            };
            // Once the player pauses the loop ends, which is why resume and onPrepared start it
            // again.
            handler.postDelayed(notification, 1000);
        }
    }
    AudioManager am;
    private int count;
    /**
     * Always builds a new player, so callers must stop and release the previous one first.
     * Listeners are attached before preparing so that onPrepared and buffering updates reach this
     * activity.
     */
    void play(String url){
        try{
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            // The new player is not playing yet, so this only sets the bar once and schedules no
            // repeat.
            primarySeekBarProgressUpdater();
            // This returns immediately, and playback starts in onPrepared. An exception from
            // setDataSource is printed and gives the controls back, leaving the new player unprepared.
            mediaPlayer.prepareAsync();
            mediaPlayer.setLooping(false);
        }catch(Exception e){
            e.printStackTrace();
            enableButtons();
        }
    }
    @Override
    public void onPrepared(MediaPlayer mp) {
        // Relies on pos already pointing at the track that was just prepared.
        movie=movieList.get(pos);
        String songName=movie.getTitle();
        Log.d("mmgr",songName);
        Cursor cursor = DataBaseHelper.rawQuery("SELECT * FROM lenghtdb WHERE Filename='"+escapeSql(songName)+"';");
        if(cursor.getCount()>0){
            cursor.moveToFirst();
            mediaFileLengthInMilliseconds=cursor.getInt(cursor.getColumnIndex("Length"));
            Log.e("media lenth", String.valueOf(mediaFileLengthInMilliseconds));
            // Seconds to milliseconds; for example a Length of 240 becomes 240,000, shown as
            // "4:00".
            mediaFileLengthInMilliseconds=mediaFileLengthInMilliseconds*1000;
        }else{
            // Fallback length when no lenghtdb row matches, shown as "8:12".
            mediaFileLengthInMilliseconds=492000;
        }
        cursor.close();
        // Playback starts only here, then both update loops are started.
        mp.start();
        primarySeekBarProgressUpdater();
        elapsedTimeText.post(mUpdateTime);
    }
    @Override
    public void onCompletion(MediaPlayer mp) {
        Movie movie = movieList.get(pos+1);
        Toast.makeText(getApplicationContext(), movie.getUrl() + " is selected!", Toast.LENGTH_SHORT).show();
        play(movie.getUrl());
        clickCurrentRow();
    }
    @Override
    public void onAudioFocusChange(int focusChange) {
        // Transient and permanent focus loss both pause and show "="; other focus changes are
        // ignored, so playback does not resume on regaining focus.
        switch(focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (mediaPlayer!= null)
                {
                    mediaPlayer.pause();
                    buttonPlayPause.setText("=");
                }

                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                    buttonPlayPause.setText("=");
                }
                break;
        }
    }
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // The 0 to 100 buffering percent is shown as secondary progress on the 0 to 99 bar.
        seekBarProgress.setSecondaryProgress(percent);
        // This fires repeatedly while streaming; for example 15 locks the controls and 21 unlocks
        // them.
        if (percent<=20) {
            disableButtons();
        }else {
            enableButtons();
        }
    }
    @Override
    public void onClick(View v) {

    }
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
    /**
     * Formats as [h:]m:ss with minutes never zero-padded; for example 3,725,000 ms gives hours 1,
     * minutes 125,000/60,000 = 2 and seconds 5, so "1:2:05", and 492,000 ms gives "8:12".
     */
    public String milliSecondsToTimer(long milliSeconds){
        String finalTimerString = "";
        String secondsString = "";
        String minutesString = "";
        // Convert total duration into time
        int hours = (int)(milliSeconds / (1000*60*60));
        // The remainder is below 3,600,000, so casting it to int before dividing cannot overflow.
        int minutes = (int)(milliSeconds % (1000*60*60)) / (1000*60);
        int seconds = (int) ((milliSeconds % (1000*60*60)) % (1000*60) / 1000);
        // Add hours if there
        if(hours > 0) {
            finalTimerString = hours + ":";
        }
        if(minutes < 10) {
            minutesString = "" + minutes;
        } else {
            minutesString = "" + minutes;
        }
        finalTimerString = finalTimerString + minutesString+":";
        // Prepending 0 to seconds if it is one digit
        if(seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }
        finalTimerString = finalTimerString + secondsString;
        // return timer string
        return finalTimerString;
    }
    /**
     * Pauses without changing the button label, and nothing resumes playback when the call ends.
     */
    PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                if(mediaPlayer != null){
                    mediaPlayer.pause();
                }
                //Incoming call: Pause music

            } else if(state == TelephonyManager.CALL_STATE_OFFHOOK) {
                if(mediaPlayer != null){
                    mediaPlayer.pause();
                }
                //A call is dialing, active or on hold

            }
            super.onCallStateChanged(state, incomingNumber);
        }
    };
    /**
     * Updates the elapsed label every second while playing and stops itself once the player is
     * paused or stopped; it is only posted after a player exists.
     */
    private Runnable mUpdateTime = new Runnable() {
        public void run() {
            if (mediaPlayer.isPlaying()) {
                final int currentDuration = mediaPlayer.getCurrentPosition();
                updatePlayer(currentDuration);
                elapsedTimeText.postDelayed(this, 1000);
            }
            else{
                elapsedTimeText.removeCallbacks(this);
            }
        }
    };
    /**
     * Advances to the next entry when a track ends; for example with 3 entries pos 1 goes on to
     * entry 2, while at pos 2 the player is only paused.
     */
    MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer player) {
            count = movieList.size();
            Log.e("size",String.valueOf(count));

            if(pos==count-1){
                mediaPlayer.pause();
            }else {
                String url = movieList.get(pos + 1).getUrl();
                // pos is advanced before play() so onPrepared looks up the next track's length.
                pos++;
                mediaPlayer.stop();
                mediaPlayer.release();

                play(url);
                clickCurrentRow();
            }
        }
    };
    private void updatePlayer(int currentDuration) {
        elapsedTimeText.setText(""+milliSecondsToTimer(currentDuration));
    }
    /**
     * After 100 ms, clicks the item view of the row at pos if it has a view holder; rows not
     * currently laid out return null and are skipped.
     */
    void clickCurrentRow(){

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if(recyclerView.findViewHolderForAdapterPosition(pos)!=null)
                    recyclerView.findViewHolderForAdapterPosition(pos)
                            .itemView.performClick();
            }
        }, 100);
    }
    /**
     * enableButtons and disableButtons switch all three playback buttons together.
     */
    void enableButtons(){
        buttonPlayPause.setClickable(true);
        forward.setClickable(true);
        back.setClickable(true);
    }
    void disableButtons(){
        buttonPlayPause.setClickable(false);
        forward.setClickable(false);
        back.setClickable(false);
    }
    /**
     * Locks only forward and back, leaving play/pause usable.
     */
    void disableSkipButtons(){
        forward.setClickable(false);
        back.setClickable(false);
    }
    /**
     * Offline, a modal dialog is shown whose only button closes the activity.
     */
    void checkNetwork(){
        boolean net = isConnected();
        if(net){
            Toast.makeText(getApplicationContext(), "please wait", Toast.LENGTH_SHORT).show();
        }
        else{
            showNoInternetDialog();
        }
    }
    public boolean isConnected() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
                    .getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // Counts as connected only when an active network exists and is both available and
            // connected; any exception gives false.
            return netInfo != null && netInfo.isAvailable() && netInfo.isConnected();
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
            return false;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back pauses playback and finishes the activity, and the key is still passed on to the
        // default handling.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            if(mediaPlayer!= null) {
                mediaPlayer.pause();
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Opens a chooser to share a text message with the store link; any exception is ignored.
     */
    void shareapp(){
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
            String shareMessage= "\nLet me recommend you this application\n\n";
            shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=welbeto.app.saran110080\n\n";
            sendIntent.putExtra(Intent.EXTRA_TEXT,shareMessage);
            startActivity(Intent.createChooser(sendIntent, "choose one"));
        } catch(Exception e)  {}
    }

    /**
     * Builds a new dialog from the shared builder on every call; it cannot be cancelled and its
     * only button finishes the activity.
     */
    void showNoInternetDialog(){
        builder.setMessage("Do you want to close this application ?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                                Toast.makeText(getApplicationContext(), "Please Connect Internet", Toast.LENGTH_SHORT).show();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.setTitle("No Internet");
        alert.show();
    }
    /**
     * Database file name passed to DataBaseHelper.getInstance in onCreate.
     */
    private static final String DB_NAME = "database.db";
}
