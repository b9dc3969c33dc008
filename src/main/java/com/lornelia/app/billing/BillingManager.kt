/*
 * Wraps one Play Billing client per activity and forwards its results to a BillingUpdatesListener.
 * Construction starts the connection, and only an OK setup tells the listener and then reports the
 * owned in-app and subscription purchases together. Purchases made later arrive through
 * onPurchasesUpdated, and consumption results through consumeAsync's callback.
 */
package com.lornelia.app.billing

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

/**
 * Connects to Play Billing, reports the owned purchases once set up, and hands every purchase the
 * client reports on to the listener.
 */
class BillingManager(private val activity: Activity, private val updatesListener: BillingUpdatesListener) :
    PurchasesUpdatedListener {

    interface BillingUpdatesListener {
        fun onBillingClientSetupFinished()
        fun onConsumeFinished(token: String, result: Int)
        fun onPurchasesUpdated(purchaseList: List<Purchase>)
    }

    /**
     * Must be built before the init block starts the connection, which Kotlin's declaration order
     * ensures.
     */
    private val billingClient = BillingClient.newBuilder(activity).setListener(this).build()

    init {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(responseCode: Int) {
                if (responseCode == BillingClient.BillingResponse.OK) {
                    updatesListener.onBillingClientSetupFinished()
                    queryPurchases()
                }
            }

            override fun onBillingServiceDisconnected() {}
        })
    }

    fun queryPurchases() {
        val purchases = ArrayList<Purchase>()
        // Each type is queried on its own and a failing type adds nothing. The listener is called
        // even with an empty list, which PremiumTest relies on to switch premium off.
        for (skuType in listOf(BillingClient.SkuType.INAPP, BillingClient.SkuType.SUBS)) {
            val result = billingClient.queryPurchases(skuType)
            if (result.responseCode == BillingClient.BillingResponse.OK) purchases.addAll(result.purchasesList)
        }
        updatesListener.onPurchasesUpdated(purchases)
    }

    fun initiatePurchaseFlow(sku: String, skuType: String) {
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSku(sku).setType(skuType).build())
    }

    fun consumeAsync(purchaseToken: String) {
        // The client gives the response code first and then the token, but the listener takes the
        // token first.
        billingClient.consumeAsync(purchaseToken) { responseCode, token -> updatesListener.onConsumeFinished(token, responseCode) }
    }

    override fun onPurchasesUpdated(responseCode: Int, purchases: List<Purchase>?) {
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            updatesListener.onPurchasesUpdated(purchases)
        }
    }
}
