/*
 * Plays one YouTube video named by the caller's intent, with its own play/pause button, seek bar
 * and elapsed-time label beside a minimal-style player. onCreate reads the URL and description
 * extras, extracts the 11-character video id and starts player initialization.
 * onInitializationSuccess stores the player, cues the id and attaches the two listeners. The
 * playback listener starts and stops a handler loop that refreshes the time label every 100 ms,
 * and the seek bar maps its progress to a position in the video. YtPlayer is shared by all these
 * paths and stays null until initialization succeeds.
 */
package com.vallenix.jlmcgrjn.student.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.student.ModelClasses.YoutubeConfig;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YoutubePlayActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener,View.OnClickListener{

    // Handler to update Play Time Of Each Video
    Handler handler=null;
    // YouTube Video Url
    String VideoURL = "";
    // Video Description
    String Description="";
    // Video YouTube Code Key
    String Video_CODE = "";
    TextView Descp;
    /**
     * Null until onInitializationSuccess runs, so every reader either checks for null or catches
     * the failure.
     */
    YouTubePlayer YtPlayer;
    SeekBar seekBar;
    Button playButton;
    TextView playTime;
    // Image Icons to setting Play and Pause on Image Button.
    final int PLAY_IMAGE_BUTTON = R.drawable.ic_baseline_play_arrow_24;
    final int PAUSE_IMAGE_BUTTON = R.drawable.ic_baseline_pause_24;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_play);
        setTitle("Youtube");
        // Set Video Url and Description from Intent to variables
        Intent i = getIntent();
        // A missing URL extra comes back null, and getYoutubeVideoId turns that into an empty id
        // rather than failing.
        VideoURL=i.getStringExtra("Video_C");
        Description=i.getStringExtra("Descp_C");

        //Assign Youtube Video Id from Video URL
        Video_CODE=getYoutubeVideoId(VideoURL);

        // Video Description view
        Descp=(TextView)findViewById(R.id.DescText);

        //YouTubePlayerView for play youtube video.
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.YTPlayerviewStudent);
        // Initialization finishes later through this activity's OnInitializedListener callbacks,
        // so the player is not available when onCreate returns.
        youTubePlayerView.initialize(YoutubeConfig.getApi_Key(),YoutubePlayActivity.this);

        seekBar = (SeekBar)findViewById(R.id.video_seekbarStudent);
        playButton = (Button)findViewById(R.id.btnPlayStudent);
        playTime = (TextView)findViewById(R.id.play_timeStudent);

        seekBar.setOnSeekBarChangeListener(videoSeekBarChangeListener);
        playButton.setOnClickListener(this);

        //Display Video Description
        Descp.setText(Description);
        //Initialize Handler
        handler = new Handler();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Stop the time-label loop, then release Youtube Player to avoid resource leaks.
        if (handler != null)
            handler.removeCallbacks(runnable);
        if (YtPlayer != null)
            YtPlayer.release();
        super.onDestroy();
    }


    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        if(youTubePlayer==null)return;
        YtPlayer=youTubePlayer;
        displayCurrentTime();

        // On a restore the player keeps its earlier video, so a video is cued only on a fresh
        // start; cueVideo loads the video without starting playback.
        if (!wasRestored) {
            // An empty id returns here, so the player style and both listeners are left unset.
            if(Video_CODE.equals("")) return;
            youTubePlayer.cueVideo(Video_CODE);
        }
        youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        youTubePlayer.setPlayerStateChangeListener(mPlayerStateChangeListener);
        youTubePlayer.setPlaybackEventListener(mPlaybackEventListener);
    }


    /**
     * Self-rescheduling loop: each run refreshes the time label and posts itself again 100 ms
     * later, until onPaused, onStopped or onDestroy removes it from the handler.
     */
    private final Runnable runnable=new Runnable() {
        @Override
        public void run() {
            try{
                // Any player exception is swallowed so the loop keeps running.
                displayCurrentTime();
            }catch (Exception ignored){}

            handler.postDelayed(this, 100);
        }
    };

    YouTubePlayer.PlayerStateChangeListener mPlayerStateChangeListener = new YouTubePlayer.PlayerStateChangeListener() {
        @Override
        public void onLoading() {

        }

        @Override
        public void onLoaded(String s) {

        }

        @Override
        public void onAdStarted() {
            // Seeking is turned off while an ad plays and back on when the video itself starts.
            seekBar.setEnabled(false);
        }

        @Override
        public void onVideoStarted() {
            seekBar.setEnabled(true);
        }

        @Override
        public void onVideoEnded() {
            playButton.setBackgroundResource(PLAY_IMAGE_BUTTON);
        }

        @Override
        public void onError(YouTubePlayer.ErrorReason errorReason) {

        }
    };

    YouTubePlayer.PlaybackEventListener mPlaybackEventListener = new YouTubePlayer.PlaybackEventListener() {
        @Override
        public void onPlaying() {
            // Starts the time-label loop, and shows the pause icon because a tap on the button now
            // pauses.
            handler.postDelayed(runnable, 100);
            playButton.setBackgroundResource(PAUSE_IMAGE_BUTTON);
        }

        @Override
        public void onPaused() {
            handler.removeCallbacks(runnable);
            playButton.setBackgroundResource(PLAY_IMAGE_BUTTON);
        }

        @Override
        public void onStopped() {
            handler.removeCallbacks(runnable);
        }

        @Override
        public void onBuffering(boolean b) {

        }

        @Override
        public void onSeekTo(int i) {
            // Posts the loop again after a seek so the label catches up with the new position.
            handler.postDelayed(runnable, 100);
        }
    };


    // Catching Youtube ID from Youtube Video URL.
    public static String getYoutubeVideoId(String youtubeUrl) {
        String video_id="";
        // Only non-blank strings starting with "http" are parsed; anything else returns an empty
        // string, never null.
        if (youtubeUrl != null && youtubeUrl.trim().length() > 0 && youtubeUrl.startsWith("http")) {
            // Group 7 is the id: the text after one of the markers youtu.be/, v/, /u/w/, embed/ or
            // watch?, past an optional ?, v and =, and up to the first #, & or ?. For a watch URL
            // whose query is v= followed by an 11-character id and then &t=, group 7 is just that
            // id.
            String expression = "^.*((youtu.be"+ "\\/)" + "|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??v?=?([^#\\&\\?]*).*";
            CharSequence input = youtubeUrl;
            Pattern pattern = Pattern.compile(expression,Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(input);
            if (matcher.matches()) {
                String groupIndex1 = matcher.group(7);
                // Captures of any length other than 11 characters are rejected and also give an
                // empty string.
                if(groupIndex1!=null && groupIndex1.length()==11)
                    video_id = groupIndex1;
            }
        }
        return video_id;
    }


    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        Toast.makeText(this, "Failed to Play Video", Toast.LENGTH_LONG).show();
    }


    @Override
    public void onClick(View v) {
        // Update Play and Pause On Play Button Click
        if(v.getId()==R.id.btnPlayStudent) {
            // Toggles on the player's own playing state, not on the icon shown; before the player
            // exists a tap does nothing.
            if (YtPlayer != null && !YtPlayer.isPlaying()) {
                YtPlayer.play();
                playButton.setBackgroundResource(PAUSE_IMAGE_BUTTON);

            } else if (YtPlayer != null && YtPlayer.isPlaying()){
                YtPlayer.pause();
                playButton.setBackgroundResource(PLAY_IMAGE_BUTTON);
            }
        }
    }

    SeekBar.OnSeekBarChangeListener videoSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            try{
                // Progress is taken as a percentage of the duration: a 240000 ms video at progress
                // 25 gives 240000*25/100 = 60000 ms. Multiplying before dividing keeps the result
                // exact, and a null player or any player error is dropped by the catch.
                int v = YtPlayer.getDurationMillis() * i/100;
                YtPlayer.seekToMillis(v);
            }catch (Exception ignored){}
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };


    private void displayCurrentTime() {
        if(YtPlayer==null) return;
        int totalTimeMillis = YtPlayer.getDurationMillis();
        int currentTimeMillis =YtPlayer.getCurrentTimeMillis();
        int remainingTimeMillis=totalTimeMillis-currentTimeMillis;
        // Shows the elapsed play time
        String formattedTime = formatTime(totalTimeMillis - remainingTimeMillis);
        playTime.setText( formattedTime );
    }
    private String formatTime(int millis) {
        int seconds = millis / 1000;
        int minutes = seconds / 60;
        int hours = minutes / 60;

        // Hours are shown only when non-zero: 65000 ms gives 01:05, while 3725000 ms gives 3725 s,
        // 62 min and 1 h, shown as 1:02:05.
        return (hours == 0 ? "" : hours+":") + String.format("%02d:%02d", minutes % 60, seconds % 60);
    }
}
