/*
 * Checks start-up. Before any activity runs, the application has started Koin and created the
 * notification channel with the given id. The splash opens the home screen after one second of
 * looper time and finishes. A home screen restored from saved state relaunches the splash as a
 * fresh task and finishes.
 */
package com.lornelia.app

import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import com.lornelia.app.ui.activity.home.MainActivity
import com.lornelia.app.ui.activity.splash.SplashScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class StartTest : AppTest() {

    @Test
    fun startUpKoinAndChannelThenSplashLeadsHome() {
        assertNotNull(GlobalContext.getOrNull())
        assertNotNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel("56646465"))

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashScreen::class.java, launch).setup().get()
        idle(1000)

        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun activityRecreatedFromSavedStateRelaunchesSplash() {
        // Passing a non-null Bundle to create makes the activity behave as if the system had
        // restored it.
        val controller = Robolectric.buildActivity(MainActivity::class.java).create(Bundle())
        val home = controller.get()

        val relaunch = shadowOf(home).nextStartedActivity
        assertEquals(SplashScreen::class.java.name, relaunch.component!!.className)
        // Masks out only CLEAR_TASK, so other flags may also be set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, relaunch.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
        assertTrue(home.isFinishing)
        controller.destroy()
    }
}
