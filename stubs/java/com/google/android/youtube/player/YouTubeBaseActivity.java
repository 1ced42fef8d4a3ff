// Stand-in for the YouTube Android Player's host activity: the player is not served by any registry.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
