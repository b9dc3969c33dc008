/*
 * Base for the Robolectric tests. It gives typed access to the App and its preferences, resets the
 * preferences singleton before each test and stops Koin after it, and runs the main looper.
 */
package com.lornelia.app

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.lornelia.app.utils.PreferencesHelper
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Each test starts the app as Robolectric does (App from the manifest), with new, empty preferences:
 * PreferencesHelper's singleton would otherwise keep the previous test's.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app: App get() = RuntimeEnvironment.getApplication() as App
    val preferences: PreferencesHelper get() = PreferencesHelper.getInstance(app)

    @Before
    fun forgetPreferences() {
        // Clears the static field by reflection, so the next getInstance builds a new helper.
        PreferencesHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun stopApp() {
        stopKoin()
    }

    fun idle(millis: Long = 0) {
        // Advances the main looper's clock by millis and runs everything due; 0 runs only what is
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }
}
