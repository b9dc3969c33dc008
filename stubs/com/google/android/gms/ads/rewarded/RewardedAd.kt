// Stand-in for Google Mobile Ads' rewarded ads (not served here): an ad loads at once with no
// network; show opens AdActivity, and an ad that has not loaded is not shown.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdRequest

class RewardItem

abstract class RewardedAdLoadCallback {
    open fun onRewardedAdLoaded() {}
    open fun onRewardedAdFailedToLoad(error: Int) {}
}

abstract class RewardedAdCallback {
    open fun onRewardedAdOpened() {}
    abstract fun onUserEarnedReward(reward: RewardItem)
    open fun onRewardedAdClosed() {}
    open fun onRewardedAdFailedToShow(error: Int) {}
}

class RewardedAd(context: Context, adUnitId: String) {
    var isLoaded = false
        private set

    fun loadAd(request: AdRequest, callback: RewardedAdLoadCallback) {
        // Loads at once and calls back synchronously, whereas the SDK fetches over the network and
        // can fail to load.
        isLoaded = true
        callback.onRewardedAdLoaded()
    }

    fun show(activity: Activity, callback: RewardedAdCallback) {
        if (!isLoaded) {
            callback.onRewardedAdFailedToShow(NOT_LOADED)
            return
        }
        isLoaded = false
        showing = callback
        activity.startActivity(Intent(activity, AdActivity::class.java))
    }

    companion object {
        const val NOT_LOADED = 1
        internal var showing: RewardedAdCallback? = null
    }
}
