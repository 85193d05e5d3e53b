package com.selberio.statistics.autotrack;

import android.view.View;

import com.selberio.statistics.R;

/**
 * Gives a view a track name, which prefixes its elementId in click events.
 */
public class TrackDataApi {
    private static final TrackDataApi instance = new TrackDataApi();

    public static TrackDataApi getInstance() {
        return instance;
    }

    public void setViewTrackName(View view, String trackName) {
        view.setTag(R.id.analytics_tag_view_id_prefix, trackName);
    }
}
