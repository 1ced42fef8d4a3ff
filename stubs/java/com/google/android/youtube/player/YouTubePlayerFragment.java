// Stand-in for the YouTube Android Player's fragment: the player is not served by any registry.
// A plain player whose view shows the video it was cued with; it plays nothing.
package com.google.android.youtube.player;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer, YouTubePlayer.Provider {
    private static final String KEY_VIDEO = "video";
    private String videoId;
    private boolean fullscreen;
    private boolean restored;
    private TextView view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restored = savedInstanceState != null;
        if (restored) {
            videoId = savedInstanceState.getString(KEY_VIDEO);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = new TextView(getActivity());
        show();
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_VIDEO, videoId);
    }

    /**
     * Calls back at once, with this fragment as both provider and player, and never reports
     * failure; the real fragment connects to the YouTube service first and may call
     * onInitializationFailure.
     */
    public void initialize(String apiKey, OnInitializedListener listener) {
        listener.onInitializationSuccess(this, this, restored);
    }

    @Override
    public void cueVideo(String videoId) {
        this.videoId = videoId;
        show();
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public String getVideoId() {
        return videoId;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    private void show() {
        if (view != null) {
            view.setText(videoId == null ? "" : "▶ " + videoId);
        }
    }
}
