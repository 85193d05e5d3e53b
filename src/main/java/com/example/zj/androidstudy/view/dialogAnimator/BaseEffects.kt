/*
 * Base for dialog animations: start puts the pivot at the view's centre, lets the subclass fill
 * the shared AnimatorSet through animate, then starts that set. Subclasses read the set and the
 * 300 ms duration through the getters.
 */
package com.example.zj.androidstudy.view.dialogAnimator

import android.animation.AnimatorSet
import android.view.View

/**
 * dialog基础动画
 */
abstract class BaseEffects {

    private var duration: Long = defaultDuration.toLong()

    companion object {
        private var defaultDuration = 300
    }

    private var animatorSet = AnimatorSet()

    fun start(view: View) {
        centerPivot(view)
        animate(view)
        animatorSet.start()
    }

    private fun centerPivot(view: View) {
        // If the view has not been measured yet, both sizes are 0 and the pivot ends up at the
        // top-left corner.
        view.pivotX = (view.measuredWidth / 2.0f)
        view.pivotY = (view.measuredHeight / 2.0f)
    }

    abstract fun animate(view: View)

    fun getAnimatorSet(): AnimatorSet {
        return animatorSet
    }

    fun getDuration(): Long {
        return duration
    }
}
