/*
 * Fades the view out by animating alpha from 1 to 0 over the base duration.
 */
package com.example.zj.androidstudy.view.dialogAnimator

import android.animation.ObjectAnimator
import android.view.View

/**
 * 由不透明至透明
 */
class FadeOut : BaseEffects() {
    override fun animate(view: View) {
        getAnimatorSet().playTogether(
            ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).setDuration(getDuration())
        )
    }
}
