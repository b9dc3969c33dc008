/*
 * Offers weekly and yearly subscriptions, with each button starting that purchase flow. On premium
 * success the screen returns RESULT_OK and closes. PremiumTest shows the home screen acting on
 * that result by connecting.
 */
package com.lornelia.app.ui.activity.premium

import android.app.Activity
import com.lornelia.app.R
import com.lornelia.app.base.MainBaseActivity
import com.lornelia.app.databinding.ActivityPremiumBinding

class PremiumActivity : MainBaseActivity<ActivityPremiumBinding>(), MainBaseActivity.IBaseActivity {

    override fun getLayoutRes(): Int {
        return R.layout.activity_premium
    }

    override fun isBillingEnabled(): Boolean {
        return true
    }

    override fun onCreateFinished() {
        setOnEventListener(this)
        binding.tvBtnWeekly.setOnClickListener { launchSubscriptionPurchaseFlow("weekly") }
        binding.tvBtnYearly.setOnClickListener { launchSubscriptionPurchaseFlow("yearly") }
    }

    override fun onSuccessPremium() {
        setResult(Activity.RESULT_OK)
        finish()
    }
}
