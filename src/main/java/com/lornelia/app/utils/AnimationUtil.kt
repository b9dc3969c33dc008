/*
 * Press feedback for views.
 */
package com.lornelia.app.utils

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

object AnimationUtil {
    /**
     * Fades the view to the given alpha and back, each way taking durationTime milliseconds.
     */
    fun viewClickAlphaAnimation(view: View, durationTime: Long, alpha: Float) {
        view.startAnimation(AlphaAnimation(1f, alpha).apply {
            duration = durationTime
            repeatMode = Animation.REVERSE
            // REVERSE with one repeat plays the fade forward and then back. For example,
            // durationTime 150 and alpha 0.5 dim the view to half over 150 ms and make it opaque
            // again by 300 ms.
            repeatCount = 1
        })
    }
}
