// Stand-in for the YouTube Android Player API (com.google.android.youtube.player, not served by any registry here), written from the app's calls.
package com.google.android.youtube.player;

/** Handed to onInitializationFailure; this stand-in never fails. */
public enum YouTubeInitializationResult {
}
