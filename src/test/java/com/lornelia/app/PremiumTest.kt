/*
 * Covers purchases end to end. A weekly subscription turns premium on, reports it to a local
 * backend under the user's token and lets home connect. A credit purchase leaves premium off, and
 * its consumption is reported token first. A setup that finds no purchases turns a stale premium
 * flag off.
 */
package com.lornelia.app

import android.app.Activity
import backend.BackendStub
import com.android.billingclient.api.BillingClient.BillingResponse
import com.android.billingclient.api.Purchase
import com.lornelia.app.billing.BillingManager
import com.lornelia.app.ui.activity.home.MainActivity
import com.lornelia.app.ui.activity.premium.PremiumActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class PremiumTest : AppTest() {

    /**
     * Builds a one-item purchase list from a JSON body holding only the product id and token.
     */
    private fun purchase(sku: String, token: String) =
        listOf(Purchase("""{"productId":"$sku","purchaseToken":"$token"}"""))

    @Test
    fun weeklyPurchaseMakesPremiumTellsBackendAndHomeConnects() {
        val backend = BackendStub(0)
        // HttpClient reads this property on each request, so the premium report goes to the local
        // backend; the finally block clears it.
        System.setProperty("lornelia.backend", "http://127.0.0.1:${backend.port}")
        try {
            preferences.setAccesToken("token-1")
            val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            home.binding.tvBtnPremium.performClick()
            val request = shadowOf(home).nextStartedActivityForResult
            val premium = Robolectric.buildActivity(PremiumActivity::class.java, request.intent).setup().get()

            premium.binding.tvBtnWeekly.performClick() // the stand-in's flow ends unpaid
            assertEquals(0, preferences.premium)
            // Delivers the purchase by calling the billing listener directly, as the client would
            // after a paid flow.
            premium.mBillingManager.onPurchasesUpdated(BillingResponse.OK, purchase("weekly", "p1"))

            assertEquals(1, preferences.premium)
            assertEquals(Activity.RESULT_OK, shadowOf(premium).resultCode)
            assertTrue(premium.isFinishing)
            val deadline = System.currentTimeMillis() + 10_000
            // The report travels on the HTTP library's own thread, so the test polls every 50 ms
            // for up to 10 s. The entry is keyed by the access token set above, and a weekly
            // purchase must record 1.
            while (backend.premiumTypes["token-1"] == null && System.currentTimeMillis() < deadline) Thread.sleep(50)
            assertEquals(1, backend.premiumTypes["token-1"])

            // Robolectric does not pass results between separately built activities, so the OK
            // result is handed to home by hand; 1500 ms then covers the delayed connect.
            shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, null)
            idle(1500)
            assertTrue(home.isVpnStarted)
        } finally {
            System.clearProperty("lornelia.backend")
            backend.stop()
        }
    }

    @Test
    fun creditPurchaseIsConsumedAndPremiumStays() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.binding.tvBtnCredit.performClick()
        home.mBillingManager.onPurchasesUpdated(BillingResponse.OK, purchase("one_credit", "c1"))
        assertEquals(0, preferences.premium)

        val consumed = ArrayList<String>()
        val manager = BillingManager(home, object : BillingManager.BillingUpdatesListener {
            override fun onBillingClientSetupFinished() {}
            override fun onPurchasesUpdated(purchaseList: List<Purchase>) {}
            override fun onConsumeFinished(token: String, result: Int) {
                consumed.add("$token:$result")
            }
        })
        manager.consumeAsync("c1")
        // Asserting straight after the call requires the callback to have run before consumeAsync
        // returned; each entry is the token, a colon, then the response code.
        assertEquals(listOf("c1:${BillingResponse.OK}"), consumed)
    }

    @Test
    fun setupWithNoPurchasesLeavesPremiumOff() {
        // Setup's purchase query finds nothing here, and that empty report switches premium back
        // to 0 without closing the screen.
        preferences.premium = 1
        val premium = Robolectric.buildActivity(PremiumActivity::class.java).setup().get()
        assertEquals(0, preferences.premium)
        assertFalse(premium.isFinishing)
    }
}
