// Stand-in for the YouTube Android Player's initialization result: the player is not served by any registry.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS
}
