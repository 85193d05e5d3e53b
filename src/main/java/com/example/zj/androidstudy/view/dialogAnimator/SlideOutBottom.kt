/*
 * Moves the view down 300 px from its resting place while fading it out, and both animators run
 * for the base duration.
 */
package com.example.zj.androidstudy.view.dialogAnimator

import android.animation.ObjectAnimator
import android.view.View

class SlideOutBottom : BaseEffects() {
    override fun animate(view: View) {
        getAnimatorSet().setDuration(getDuration()).playTogether(
            ObjectAnimator.ofFloat(view, "translationY", 0f, 300f),
            ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
        )
    }
}
