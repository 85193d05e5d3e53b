package com.lanvano.credmex.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanvano.credmex.R;
import com.selberio.statistics.AutoTrackHelper;

/**
 * First-run guide: an overlay over the whole parent layout. Its button takes the guide away
 * through removeFrom, which subclasses override to go on from there.
 */
public class MainGuideHelp {
    private final View guideView;

    public MainGuideHelp(Activity activity) {
        guideView = LayoutInflater.from(activity).inflate(R.layout.layout_main_guide, null);
    }

    public void attachTo(RelativeLayout parent) {
        parent.addView(guideView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        guideView.findViewById(R.id.btn_guide_ok).setOnClickListener(v -> {
            removeFrom(parent);
            AutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void removeFrom(RelativeLayout parent) {
        parent.removeView(guideView);
    }
}
