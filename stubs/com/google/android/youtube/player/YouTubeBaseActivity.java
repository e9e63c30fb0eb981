// Stand-in for the YouTube Android Player API (com.google.android.youtube.player, not served by any registry here), written from the app's calls.
package com.google.android.youtube.player;

import android.app.Activity;

/** The app's player screens extend it; a plain Activity is all they need. */
public class YouTubeBaseActivity extends Activity {
}
