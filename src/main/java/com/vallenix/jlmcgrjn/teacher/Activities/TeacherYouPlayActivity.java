/*
 * Plays one YouTube video chosen by the launching intent and replaces the player's built-in
 * controls with this screen's own seek bar, play/pause button and elapsed-time label. onCreate
 * reads the URL, description and title extras and extracts an 11-character video ID. It then
 * starts asynchronous player initialization. onInitializationSuccess stores the player, cues the
 * video and attaches the state and playback listeners. From then on, playback events start and
 * stop a 100 ms Handler loop that refreshes the time label, and the seek bar and button drive the
 * stored player.
 */
package com.vallenix.jlmcgrjn.teacher.Activities;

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

public class TeacherYouPlayActivity extends YouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener, View.OnClickListener {
    /**
     * Assigned at the end of onCreate; the timer runnable and the playback listener post and
     * remove callbacks through it.
     */
    Handler handler = null;
    /**
     * Stays null until onInitializationSuccess, so every use below either checks for null or is
     * wrapped in a catch.
     */
    YouTubePlayer YtPlayer;
    String Description ="";
    String titleT = "";
    String VideoURL = "";
    /**
     * Holds the extracted ID, or an empty string when the URL gives no 11-character ID; in that
     * case nothing is ever cued.
     */
    String Video_CODE = "";
    SeekBar seekBar;
    Button playButton;
    TextView playTime;
    TextView Descp;
    TextView title;
    final int PLAY_IMAGE_BUTTON = R.drawable.ic_baseline_play_arrow_24;
    final int PAUSE_IMAGE_BUTTON = R.drawable.ic_baseline_pause_24;

    SeekBar.OnSeekBarChangeListener videoSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            try {
                // Maps the 0–100 progress to a position in milliseconds, e.g. progress 25 on a
                // 200000 ms video seeks to 50000 ms; any failure, such as a null player, is
                // swallowed.
                long lengthPlayed = YtPlayer.getDurationMillis() * progress / 100;
                YtPlayer.seekToMillis((int) lengthPlayed);

            } catch (Exception ignored) {

            }
        }
    };

    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try{
            displayCurrentTime();
            } catch (Exception ignored) {}
            // Reposts itself every 100 ms, so the label keeps refreshing until onPaused, onStopped
            // or onDestroy removes it; the catch above keeps the chain going even when the refresh
            // throws.
            handler.postDelayed(this, 100);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_you_play);
        Intent intent = getIntent();
        VideoURL = intent.getStringExtra("video_code");
        Description = intent.getStringExtra("des");
        titleT = intent.getStringExtra("title");
        Video_CODE = getYoutubeVideoId(VideoURL);
        YouTubePlayerView youTubePlayerView = findViewById(R.id.YTPlayerviewT);
        Descp = findViewById(R.id.DescTextT);
        title = findViewById(R.id.TitleDescT);
        // Initialization runs asynchronously, and its result arrives later through
        // onInitializationSuccess or onInitializationFailure.
        youTubePlayerView.initialize(YoutubeConfig.getApi_Key(), this);
        seekBar = findViewById(R.id.video_seekbar);
        playButton = findViewById(R.id.btnPlay);
        playTime = findViewById(R.id.play_time);
        seekBar.setOnSeekBarChangeListener(videoSeekBarChangeListener);
        playButton.setOnClickListener(this);
        Descp.setText(Description);
        title.setText(titleT);
        handler = new Handler();
    }

    public static String getYoutubeVideoId(String youtubeUrl)
    {
        String video_id="";
        if (youtubeUrl != null && youtubeUrl.trim().length() > 0 && youtubeUrl.startsWith("http"))
        {
            String expression = "^.*((youtu.be" + "\\/)" + "|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??v?=?" + "([^#\\&\\?]*).*";
            CharSequence input = youtubeUrl;
            Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(input);
            if (matcher.matches())
            {
                // Group 7 is the run of characters after the matched marker and optional "?v=",
                // stopping at '#', '&' or '?'.
                String groupIndex1 = matcher.group(7);
                if(groupIndex1!=null && groupIndex1.length()==11)
                    video_id = groupIndex1;
            }
        }
        return video_id;
    }
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,YouTubeInitializationResult result) {
        Toast.makeText(this, "Failed to Play Video", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(runnable);
        if (YtPlayer != null) {
            YtPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {

        if (youTubePlayer != null){
        } else {
            return;
        }
        // Stored before displayCurrentTime, which reads the field rather than the parameter.
        YtPlayer = youTubePlayer;
        displayCurrentTime();
        // The flag is false on a fresh start; cueVideo loads the video without starting playback.
        if(!b) {
            if(Video_CODE.equals("")){
               // With no ID this returns before the style and listeners below are set, so the
               // button and seek bar then get no player events.
               return;
            }
            youTubePlayer.cueVideo(Video_CODE);
        }
        youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        youTubePlayer.setPlayerStateChangeListener(mPlayerStateChangeListener);
        youTubePlayer.setPlaybackEventListener(mPlaybackEventListener);
    }
    YouTubePlayer.PlayerStateChangeListener mPlayerStateChangeListener = new YouTubePlayer.PlayerStateChangeListener() {
        @Override
        public void onLoading() {

        }

        @Override
        public void onLoaded(String s) {

        }

        @Override
        public void onAdStarted() {
            // The seek bar is disabled while an ad plays and enabled again once the video itself
            // starts.
            seekBar.setEnabled(false);
        }

        @Override
        public void onVideoStarted() {
            seekBar.setEnabled(true);
        }

        @Override
        public void onVideoEnded() {
            playButton.setBackgroundResource(R.drawable.ic_baseline_play_arrow_24);
        }

        @Override
        public void onError(YouTubePlayer.ErrorReason errorReason) {

        }
    };

    YouTubePlayer.PlaybackEventListener mPlaybackEventListener = new YouTubePlayer.PlaybackEventListener() {
        @Override
        public void onPlaying() {
            // Starts the refresh loop and shows the pause icon whenever playback begins, including
            // playback started through the player itself.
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
            // Schedules a refresh so the label reflects the new position after a seek.
            handler.postDelayed(runnable, 100);
        }
    };

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.btnPlay){
            // Toggles on the player's current state and updates the icon at once rather than
            // waiting for the playback callbacks; clicks before initialization do nothing.
            if(YtPlayer!=null && !YtPlayer.isPlaying()) {
                YtPlayer.play();
                playButton.setBackgroundResource(PAUSE_IMAGE_BUTTON);
            }
            else if(YtPlayer!=null && YtPlayer.isPlaying()) {
                YtPlayer.pause();
                playButton.setBackgroundResource(PLAY_IMAGE_BUTTON);
            }
        }
    }


    private void displayCurrentTime() {
        if (YtPlayer == null) return;
        // The expression reduces to getCurrentTimeMillis(), the elapsed position.
        int curTime = YtPlayer.getDurationMillis() - (YtPlayer.getDurationMillis()-YtPlayer.getCurrentTimeMillis());;
        String formattedTime = formatTime(curTime);
        playTime.setText(formattedTime);
    }

    private String formatTime(int millis) {
        int seconds = millis / 1000;
        int minutes = seconds / 60;
        int hours = minutes / 60;

        // Hours appear only when non-zero, e.g. 3725000 ms gives 3725 s, 62 min, 1 h, formatted as
        // "1:02:05", while 65000 ms gives "01:05".
        return (hours == 0 ? "" : hours + ":") + String.format("%02d:%02d", minutes % 60, seconds % 60);
    }
}
