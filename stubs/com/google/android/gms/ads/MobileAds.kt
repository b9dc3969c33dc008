// Stand-in for Google Mobile Ads (not served here): a plain ad service with no network. Initialising
// completes at once, and a shown ad covers the screen with AdActivity, which grants one reward and closes.
package com.google.android.gms.ads

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        // Calls the listener at once with an empty status, whereas the real SDK reports completion
        // later.
        listener.onInitializationComplete(object : InitializationStatus {})
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val callback = RewardedAd.showing
        RewardedAd.showing = null
        callback?.onRewardedAdOpened()
        callback?.onUserEarnedReward(RewardItem())
        finish()
        callback?.onRewardedAdClosed()
    }
}
