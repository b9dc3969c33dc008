/*
 * Holds the premium screen's weekly and yearly buttons, each found by id once when built; a
 * missing id throws at construction.
 */
package com.lornelia.app.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.lornelia.app.R

/** The binding of layout activity_premium, as data binding names it. */
class ActivityPremiumBinding(root: View) : ViewDataBinding(root) {
    val tvBtnWeekly: TextView = root.findViewById(R.id.tvBtnWeekly)
    val tvBtnYearly: TextView = root.findViewById(R.id.tvBtnYearly)
}
