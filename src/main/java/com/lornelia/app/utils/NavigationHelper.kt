/*
 * Starts the home, settings and premium screens from whichever activity the caller passes in. Each
 * method builds an explicit intent aimed at one activity class and starts it at once, without
 * extras or flags.
 */
package com.lornelia.app.utils

import android.app.Activity
import android.content.Intent
import com.lornelia.app.ui.activity.home.MainActivity
import com.lornelia.app.ui.activity.premium.PremiumActivity
import com.lornelia.app.ui.activity.settings.SettingsActivity

object NavigationHelper {
    private var instance: NavigationHelper? = null

    /**
     * Inside an object, this is the single object itself, so every call returns the same
     * NavigationHelper that callers could reach directly.
     */
    fun getInstance(): NavigationHelper {
        if (instance == null) {
            instance = this
        }
        return instance!!
    }

    fun navigateToHomeActivity(activity: Activity) {
        activity.startActivity(Intent(activity, MainActivity::class.java))
    }

    fun navigateToSettingsActivity(activity: Activity) {
        activity.startActivity(Intent(activity, SettingsActivity::class.java))
    }

    fun navigateToPremiumActivity(activity: Activity) {
        activity.startActivity(Intent(activity, PremiumActivity::class.java))
    }
}
