/*
 * Finds each view of the home screen once, when the binding is built from the inflated root, and
 * keeps it in a typed property for the activity and tests. Each property has a non-null type, so a
 * layout lacking any of these ids makes construction throw instead of failing later on first use.
 */
package com.lornelia.app.databinding

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.lornelia.app.R
import com.tomer.fadingtextview.FadingTextView
import pl.bclogic.pulsator4droid.library.PulsatorLayout

/** The binding of layout activity_main, as data binding names it. */
class ActivityMainBinding(root: View) : ViewDataBinding(root) {
    val pulsator: PulsatorLayout = root.findViewById(R.id.pulsator)
    val pulsatorDisconnect: PulsatorLayout = root.findViewById(R.id.pulsatorDisconnect)
    val ivVpnButton: ImageView = root.findViewById(R.id.ivVpnButton)
    val ivDisconnect: ImageView = root.findViewById(R.id.ivDisconnect)
    val tvBtnAds: TextView = root.findViewById(R.id.tvBtnAds)
    val tvBtnPremium: TextView = root.findViewById(R.id.tvBtnPremium)
    val tvBtnCredit: TextView = root.findViewById(R.id.tvBtnCredit)
    val relativeBottom: RelativeLayout = root.findViewById(R.id.relativeBottom)
    val ivFlag: ImageView = root.findViewById(R.id.ivFlag)
    val tvCountryName: TextView = root.findViewById(R.id.tvCountryName)
    /**
     * HomeTest compares this view's text with the first entry of the active and not_active string
     * arrays.
     */
    val tvVpn: FadingTextView = root.findViewById(R.id.tvVpn)
}
