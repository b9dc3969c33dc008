/*
 * Shows whether the user is premium and links to the premium screen. It sits under an action bar
 * titled Settings, whose left back icon closes the screen.
 */
package com.lornelia.app.ui.activity.settings

import com.lornelia.app.R
import com.lornelia.app.base.MainBaseActivity
import com.lornelia.app.databinding.ActivitySettingsBinding

class SettingsActivity : MainBaseActivity<ActivitySettingsBinding>() {

    override fun getLayoutRes(): Int {
        return R.layout.activity_settings
    }

    override fun isActionBarEnabled(): Boolean {
        return true
    }

    override fun getActionTitle(): String {
        return "Settings"
    }

    override fun actionLeftMenuDrawable(): Int {
        return R.drawable.ic_back
    }

    override fun onLeftButtonClick() {
        finish()
    }

    override fun onCreateFinished() {
        binding.tvBtnPremium.setOnClickListener { navigationHelper.navigateToPremiumActivity(this) }
    }

    /**
     * The label is refreshed in onResume, not at creation, so returning from the premium screen
     * shows the new state. Only the value 1 counts as on.
     */
    override fun onResume() {
        super.onResume()
        binding.tvPremiumState.text = if (preferencesHelper.premium == 1) "Premium: on" else "Premium: off"
    }
}
