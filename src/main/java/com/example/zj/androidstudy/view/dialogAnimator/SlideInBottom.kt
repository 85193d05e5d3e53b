/*
 * Moves the view up 300 px to its resting place while fading it in, and both animators run for the
 * base duration.
 */
package com.example.zj.androidstudy.view.dialogAnimator

import android.animation.ObjectAnimator
import android.view.View

class SlideInBottom : BaseEffects() {
    override fun animate(view: View) {
        getAnimatorSet().setDuration(getDuration()).playTogether(
            ObjectAnimator.ofFloat(view, "translationY", 300f, 0f),
            ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f)
        )
    }
}
