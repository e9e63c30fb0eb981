// Stand-in for the YouTube Android Player API (com.google.android.youtube.player, not served by any registry here), written from the app's calls.
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Keeps the cued video's id, whether it plays, and its position (advancing with the clock while
 * playing). There is no video stream here, so every video is taken to last DURATION_MILLIS.
 * Listener calls are posted to the main looper, as a real player reports them later.
 */
public class YouTubePlayer {
    public interface Provider {}

    public interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);
        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    /**
     * Of these, this stub calls only onLoading, onLoaded, onVideoStarted and onVideoEnded;
     * onAdStarted and onError never come, unlike with the real player.
     */
    public interface PlayerStateChangeListener {
        void onLoading();
        void onLoaded(String videoId);
        void onAdStarted();
        void onVideoStarted();
        void onVideoEnded();
        void onError(ErrorReason reason);
    }

    public interface PlaybackEventListener {
        void onPlaying();
        void onPaused();
        void onStopped();
        void onBuffering(boolean buffering);
        void onSeekTo(int newPositionMillis);
    }

    public enum PlayerStyle { MINIMAL }

    public enum ErrorReason {}

    static final int DURATION_MILLIS = 180000;

    private final YouTubePlayerView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable end = this::ended;
    private PlayerStateChangeListener stateListener;
    private PlaybackEventListener playbackListener;
    private String videoId;
    private boolean playing, started;
    private int position;
    private long playingSince;

    YouTubePlayer(YouTubePlayerView view) { this.view = view; }

    public void cueVideo(String id) {
        stopClock();
        videoId = id;
        position = 0;
        started = false;
        view.setText("YouTube video " + id);
        handler.post(() -> { if (stateListener != null) { stateListener.onLoading(); stateListener.onLoaded(id); } });
    }

    /**
     * The style is ignored, so the view looks the same for every style; the real player changes
     * its controls to match.
     */
    public void setPlayerStyle(PlayerStyle style) {}
    public void setPlayerStateChangeListener(PlayerStateChangeListener l) { stateListener = l; }
    public void setPlaybackEventListener(PlaybackEventListener l) { playbackListener = l; }

    public boolean isPlaying() { return playing; }
    public int getDurationMillis() { return videoId == null ? 0 : DURATION_MILLIS; }

    public int getCurrentTimeMillis() {
        return playing ? (int) Math.min(DURATION_MILLIS, position + SystemClock.uptimeMillis() - playingSince) : position;
    }

    public void play() {
        if (videoId == null || playing) return;
        if (position >= DURATION_MILLIS) position = 0;
        playing = true;
        playingSince = SystemClock.uptimeMillis();
        handler.postDelayed(end, DURATION_MILLIS - position);
        boolean first = !started;
        started = true;
        handler.post(() -> {
            if (first && stateListener != null) stateListener.onVideoStarted();
            if (playbackListener != null) playbackListener.onPlaying();
        });
    }

    public void pause() {
        if (!playing) return;
        stopClock();
        handler.post(() -> { if (playbackListener != null) playbackListener.onPaused(); });
    }

    public void seekToMillis(int millis) {
        boolean wasPlaying = playing;
        stopClock();
        position = Math.max(0, Math.min(DURATION_MILLIS, millis));
        if (wasPlaying) {
            playing = true;
            playingSince = SystemClock.uptimeMillis();
            handler.postDelayed(end, DURATION_MILLIS - position);
        }
        int p = position;
        handler.post(() -> { if (playbackListener != null) playbackListener.onSeekTo(p); });
    }

    /**
     * After release this stub still takes calls, just with no listeners; the real API throws
     * IllegalStateException on a released player.
     */
    public void release() {
        stopClock();
        handler.removeCallbacksAndMessages(null);
        stateListener = null;
        playbackListener = null;
    }

    private void stopClock() {
        position = getCurrentTimeMillis();
        playing = false;
        handler.removeCallbacks(end);
    }

    private void ended() {
        stopClock();
        if (playbackListener != null) playbackListener.onStopped();
        if (stateListener != null) stateListener.onVideoEnded();
    }
}
