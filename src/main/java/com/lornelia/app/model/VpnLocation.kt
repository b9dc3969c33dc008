/*
 * Selectable locations; Utils.getProfile maps each name to its profile asset.
 */
package com.lornelia.app.model

enum class VpnLocation {
    AMSTERDAM, FRANKFURT, LONDON, NEWYORK, SINGAPORE
}
