/*
 * Reads a location's profile asset as text.
 */
package com.lornelia.app.utils

import android.content.Context
import com.lornelia.app.model.VpnLocation
import java.util.Locale

object Utils {
    /**
     * The OpenVPN profile of a location, shipped as assets/profiles/<location>.ovpn.
     */
    fun getProfile(context: Context, location: VpnLocation): String {
        return context.assets.open("profiles/" + location.name.lowercase(Locale.ROOT) + ".ovpn")
            .bufferedReader().use { it.readText() }
    }
}
