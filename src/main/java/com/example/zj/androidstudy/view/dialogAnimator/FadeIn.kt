/*
 * Fades the view in by animating alpha from 0 to 1 over the base duration.
 */
package com.example.zj.androidstudy.view.dialogAnimator

import android.animation.ObjectAnimator
import android.view.View

/**
 * 由透明至不透明
 */
class FadeIn : BaseEffects() {
    override fun animate(view: View) {
        getAnimatorSet().playTogether(
            ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(getDuration())
        )
    }
}
