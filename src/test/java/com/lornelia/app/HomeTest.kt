/*
 * Drives the home screen through three cases. Choosing a location from the bottom dialog updates
 * the flag and name. A premium user connects and then disconnects through the DISCONNECT_VPN
 * activity. A free user with no watched ad is sent to the premium screen.
 */
package com.lornelia.app

import android.view.View
import com.lornelia.app.ui.activity.home.MainActivity
import com.lornelia.app.ui.activity.premium.PremiumActivity
import de.blinkt.openvpn.DisconnectVPNActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class HomeTest : AppTest() {

    private fun home() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Opens the location dialog from the bottom bar, taps the given row in the latest dialog, then
     * runs pending tasks so the choice is applied.
     */
    private fun pick(home: MainActivity, row: Int) {
        home.binding.relativeBottom.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(row).performClick()
        idle()
    }

    @Test
    fun pickedLocationChangesFlagAndName() {
        val home = home()
        pick(home, R.id.relativeFrance)

        assertEquals(R.drawable.united_kingdom, shadowOf(home.binding.ivFlag.drawable).createdFromResId)
        assertEquals("London", home.binding.tvCountryName.text)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun premiumUserConnectsWithTheLocationsProfileAndDisconnects() {
        val home = home()
        // Premium is set after the screen is built, so the premium check has to read the
        // preference when the button is tapped.
        preferences.premium = 1
        pick(home, R.id.relativeSingapore)
        home.binding.ivVpnButton.performClick()
        idle()

        // The connect shows up as a broadcast whose IP_ADRESS extra carries the picked location's
        // host.
        val sent = shadowOf(app).broadcastIntents.last()
        assertEquals("singapore.vpn.example", sent.getStringExtra("IP_ADRESS"))
        assertTrue(home.isVpnStarted)
        assertEquals(app.resources.getStringArray(R.array.active)[0], home.binding.tvVpn.text)
        assertEquals(View.VISIBLE, home.binding.pulsatorDisconnect.visibility)

        home.binding.ivDisconnect.performClick()
        // Disconnecting starts an activity with the DISCONNECT_VPN action. Running that activity
        // is what stops the connection and resets the screen.
        val disconnect = shadowOf(home).nextStartedActivity
        assertEquals("de.blinkt.openvpn.DISCONNECT_VPN", disconnect.action)
        Robolectric.buildActivity(DisconnectVPNActivity::class.java, disconnect).setup()
        idle()

        assertFalse(home.isVpnStarted)
        assertEquals(app.resources.getStringArray(R.array.not_active)[0], home.binding.tvVpn.text)
        assertEquals(View.VISIBLE, home.binding.pulsator.visibility)
        assertEquals(View.GONE, home.binding.pulsatorDisconnect.visibility)
    }

    @Test
    fun freeUserWithNoAdGoesToPremiumScreen() {
        val home = home()
        home.binding.ivVpnButton.performClick()

        val started = shadowOf(home).nextStartedActivityForResult
        assertEquals(PremiumActivity::class.java.name, started.intent.component!!.className)
        // The premium screen is started for a result with request code 500, and no connection is
        // made meanwhile.
        assertEquals(500, started.requestCode)
        assertFalse(home.isVpnStarted)
    }
}
