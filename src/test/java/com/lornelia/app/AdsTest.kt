/*
 * Checks the rewarded-ad path of the home screen. Tapping the ads button opens an AdActivity,
 * finishing it sets whatchAds, and returning home clears the flag and connects after a delay. A
 * flag that is already set lets a free user connect once without being sent to the premium screen.
 */
package com.lornelia.app

import com.google.android.gms.ads.AdActivity
import com.lornelia.app.ui.activity.home.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class AdsTest : AppTest() {

    @Test
    fun rewardConnectsOnReturnToHomeAndClearsTheFlag() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val home = controller.get()
        home.binding.tvBtnAds.performClick()
        val ad = shadowOf(home).nextStartedActivity
        assertEquals(AdActivity::class.java.name, ad.component!!.className)

        // Pauses and stops home as leaving for the ad would, so that restart and resume below
        // replay the return.
        controller.pause().stop()
        assertTrue(Robolectric.buildActivity(AdActivity::class.java, ad).setup().get().isFinishing)
        assertTrue(preferences.whatchAds)
        controller.restart().resume()
        assertFalse(preferences.whatchAds)
        assertFalse(home.isVpnStarted)
        // The connect happens only after looper time passes; 1500 ms covers the delay, and the ads
        // button works again afterwards.
        idle(1500)

        assertTrue(home.isVpnStarted)
        home.binding.tvBtnAds.performClick()
        assertEquals(AdActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun watchedAdLetsAFreeUserConnectOnce() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        preferences.whatchAds = true
        home.binding.ivVpnButton.performClick()
        idle()

        assertTrue(home.isVpnStarted)
        assertFalse(preferences.whatchAds)
        assertEquals(null, shadowOf(home).nextStartedActivity)
    }
}
