/*
 * Holds the settings screen's premium-state label and premium button, each found by id once when
 * built; a missing id throws at construction.
 */
package com.lornelia.app.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.lornelia.app.R

/** The binding of layout activity_settings, as data binding names it. */
class ActivitySettingsBinding(root: View) : ViewDataBinding(root) {
    val tvPremiumState: TextView = root.findViewById(R.id.tvPremiumState)
    val tvBtnPremium: TextView = root.findViewById(R.id.tvBtnPremium)
}
