/*
 * Base activity for data-binding screens. onCreate inflates the subclass layout into `binding`,
 * optionally starts in-app billing, calls onCreateFinished, and then optionally builds a custom
 * action bar. Subclasses configure that action bar through the open hook methods, where 0 or an
 * empty string means "none". Billing results arrive in UpdateListener, which writes the premium
 * flag to preferences, calls setPremium, and notifies a listener registered through
 * setOnEventListener.
 */
package com.lornelia.app.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.loopj.android.http.RequestParams
import com.lornelia.app.R
import com.lornelia.app.billing.BillingManager
import com.lornelia.app.http.HttpClient
import com.lornelia.app.http.JsonObjectResponseHandlerFailure
import com.lornelia.app.ui.activity.splash.SplashScreen
import com.lornelia.app.utils.DelayedProgressDialog
import com.lornelia.app.utils.MyLog
import com.lornelia.app.utils.NavigationHelper
import com.lornelia.app.utils.PreferencesHelper
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import org.json.JSONObject

/**
 * DB is the binding class that DataBindingUtil generates for the layout returned by getLayoutRes.
 */
abstract class MainBaseActivity<DB : ViewDataBinding> : AppCompatActivity() {
    /**
     * These action bar views are assigned only in processActionBar. When isActionBarEnabled
     * returns false they stay uninitialized, and reading any of them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var actionRootLayout: RelativeLayout
    lateinit var leftButton: ImageView
    lateinit var rightButton: ImageView
    lateinit var rightSettingsButton: ImageButton
    lateinit var actionTitleTV: TextView
    lateinit var rightContainerLayout: LinearLayout
    lateinit var leftContainerLayout: LinearLayout

    /**
     * Optional listener. Every use is guarded with isInitialized, so it may never be set.
     */
    lateinit var iBaseActivity: IBaseActivity

    lateinit var binding: DB
    lateinit var mTvActionRightTitle: TextView
    lateinit var imgActionCenterIV: ImageView
    lateinit var mTvActionLeftMenuText: TextView

    protected abstract fun getLayoutRes(): Int
    protected abstract fun onCreateFinished()

    lateinit var mBillingManager: BillingManager
    private var mUpdateListener: UpdateListener? = null

    protected lateinit var delayedProgressDialog: DelayedProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        delayedProgressDialog = DelayedProgressDialog()

        // On a restore, the splash screen is started and this activity is finished. onCreate still
        // continues afterwards, so the layout, billing and hooks below still run.
        if (savedInstanceState != null) {
            reLaunchApplication()
        }

        // The binding is assigned before onCreateFinished, so subclasses can use it there.
        this.binding = DataBindingUtil.setContentView<DB>(this, this.getLayoutRes())

        if (isBillingEnabled()) {
            manageInAppBilling()
        }

        // This runs before processActionBar, so the action bar fields and setActionbarTitle are
        // not usable yet inside onCreateFinished.
        onCreateFinished()

        if (isActionBarEnabled()) {
            processActionBar()
        }
    }

    protected open fun isBillingEnabled(): Boolean = false

    protected fun manageInAppBilling() {
        mUpdateListener = UpdateListener()
        // mBillingManager exists only when isBillingEnabled returns true. Both launch functions
        // below need it.
        mBillingManager = BillingManager(this, mUpdateListener!!)
    }

    protected fun launchSubscriptionPurchaseFlow(sku: String) {
        mBillingManager.initiatePurchaseFlow(sku, BillingClient.SkuType.SUBS)
    }

    protected fun launchProductPurchaseFlow(sku: String) {
        mBillingManager.initiatePurchaseFlow(sku, BillingClient.SkuType.INAPP)
    }

    private inner class UpdateListener : BillingManager.BillingUpdatesListener {

        override fun onBillingClientSetupFinished() {

        }

        internal lateinit var lastPurchaseList: List<Purchase>

        /**
         * An empty list sets premium to 0. Otherwise, each "weekly" or "yearly" purchase sets
         * premium to 1, calls setPremium and notifies the listener, and any other SKU is consumed.
         * For example, a list holding one weekly and one yearly purchase calls setPremium and
         * onSuccessPremium twice each.
         */
        override fun onPurchasesUpdated(purchaseList: List<Purchase>) {

            if (purchaseList.isEmpty()) {

                preferencesHelper.premium = 0
            } else {
                // The list is stored only in this branch, which is also the only place
                // consumeAsync is called. So this listener's own consumes find it set when
                // onConsumeFinished iterates it.
                lastPurchaseList = purchaseList
                for (i in purchaseList.indices) {
                    val purchase = purchaseList[i]

                    // Both premium branches store premium = 1 before notifying the listener. They
                    // differ only in whether setPremium runs before or after that write.
                    if (purchase.sku == "weekly") {
                        preferencesHelper.premium = 1
                        setPremium()
                        MyLog.log("PREMİUM OLDU")
                        if (::iBaseActivity.isInitialized) iBaseActivity.onSuccessPremium()
                    } else if (purchase.sku == "yearly") {
                        setPremium()
                        preferencesHelper.premium = 1
                        if (::iBaseActivity.isInitialized) iBaseActivity.onSuccessPremium()
                    } else {
                        mBillingManager.consumeAsync(purchase.purchaseToken)
                    }
                }

            }
        }

        override fun onConsumeFinished(token: String, result: Int) {

            for (purchase in lastPurchaseList) {
                if (purchase.purchaseToken == token) {

                }
            }

        }

    }

    fun setPremium() {
        // The Authorization header is rebuilt from the stored access token each time, before
        // posting premium_type 1 to "set-premium". All three response callbacks do nothing.
        HttpClient.addHeader("Authorization", "Bearer " + preferencesHelper.accessToken)
        val rp = RequestParams()
        rp.put("premium_type", 1)
        HttpClient.post("set-premium", rp, object : JsonObjectResponseHandlerFailure() {
            override fun onSuccess(response: JSONObject) {

            }

            override fun onFailure(response: JSONObject) {

            }

            override fun onError(error: Throwable) {

            }
        })
    }

    /**
     * Replaces any earlier listener, so only the last one registered is notified.
     */
    fun setOnEventListener(listener: IBaseActivity) {
        this.iBaseActivity = listener
    }

    interface IBaseActivity {
        fun onSuccessPremium()
    }

    protected open fun isActionBarEnabled(): Boolean = false

    private fun processActionBar() {
        // The theme must supply a support action bar, otherwise the !! throws.
        val actionBar = supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(false)
        actionBar.setDisplayShowCustomEnabled(true)
        actionBar.setDisplayShowTitleEnabled(false)
        actionBar.elevation = 0f

        val layout = ActionBar.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The view is inflated without a parent, and MATCH_PARENT params are given to
        // setCustomView instead.
        val view = layoutInflater.inflate(R.layout.layout_custom_actionbar, null)
        actionBar.setCustomView(view, layout)
        (view.parent as Toolbar).setContentInsetsAbsolute(0, 0)

        // Every one of these IDs must exist in layout_custom_actionbar, or the typed findViewById
        // assignments fail.
        actionRootLayout = view.findViewById(R.id.actionRootLayout)
        actionTitleTV = view.findViewById(R.id.actionTitle)
        leftButton = view.findViewById(R.id.btnLeft)
        rightButton = view.findViewById(R.id.btnRight)
        rightSettingsButton = view.findViewById(R.id.rightSettingsButton)
        rightContainerLayout = view.findViewById(R.id.rightContainerLayout)
        leftContainerLayout = view.findViewById(R.id.leftContainerLayout)
        mTvActionRightTitle = view.findViewById(R.id.tvActionRightTitle)
        imgActionCenterIV = view.findViewById(R.id.imgActionCenterIV)

        // A missing left icon makes the button INVISIBLE, so it still takes up space. A missing
        // right icon hides its button with GONE.
        if (actionLeftMenuDrawable() != 0) {
            leftButton.setImageDrawable(ContextCompat.getDrawable(this, actionLeftMenuDrawable())!!)
        } else {
            leftButton.visibility = View.INVISIBLE
        }

        // When the hook returns an empty string, the layout's default text is kept.
        if (!TextUtils.isEmpty(getActionRightTitle())) {
            mTvActionRightTitle.setText(getActionRightTitle())
        }

        if (actionBarRightTitleColor() != 0) {
            mTvActionRightTitle.setTextColor(ContextCompat.getColor(this, actionBarRightTitleColor()))
        }

        // rightSettingsButton is GONE in both branches, although its click listener is still
        // attached below.
        if (actionRightMenuDrawable() != 0) {
            rightButton.setImageDrawable(ContextCompat.getDrawable(this, actionRightMenuDrawable())!!)
            rightSettingsButton.visibility = View.GONE
        } else {
            rightButton.visibility = View.GONE
            rightSettingsButton.visibility = View.GONE
        }

        if (actionCenterDrawable() != 0) {
            imgActionCenterIV.setImageResource(actionCenterDrawable())
        } else {
            imgActionCenterIV.visibility = View.GONE
        }

        // An empty title hides the TextView entirely. A later setActionbarTitle call sets the text
        // but does not make it visible again.
        if (!TextUtils.isEmpty(getActionTitle())) {
            actionTitleTV.text = getActionTitle()
        } else {
            actionTitleTV.visibility = View.GONE
        }

        if (actionBarBackgroundColor() != 0) {
            actionRootLayout.setBackgroundColor(ContextCompat.getColor(this, actionBarBackgroundColor()))
        }

        rightSettingsButton.setOnClickListener { onRightSettingsButtonClick() }

        // Left and right clicks are attached to the container layouts, not the buttons, so the
        // whole container area responds.
        leftContainerLayout.setOnClickListener { onLeftButtonClick() }

        rightContainerLayout.setOnClickListener { onRightButtonClick() }

        mTvActionRightTitle.setOnClickListener { onRigthTitleClick() }


    }

    /**
     * Call this only after processActionBar has run, meaning the action bar is enabled and
     * onCreate has finished.
     */
    protected fun setActionbarTitle(title: String) {
        actionTitleTV.text = title
    }

    protected open fun getActionTitle(): String {
        return ""
    }

    protected open fun getActionRightTitle(): String {
        return ""
    }

    protected open fun actionLeftMenuTextDrawable(): String {
        return ""
    }

    protected open fun actionLeftMenuDrawable(): Int {
        return 0
    }

    protected open fun actionRightMenuDrawable(): Int {
        return 0
    }

    protected open fun actionCenterDrawable(): Int {
        return 0
    }

    protected open fun actionBarBackgroundColor(): Int {
        return 0
    }

    protected open fun actionBarRightTitleColor(): Int {
        return 0
    }

    protected open fun onLeftButtonClick() {}

    protected open fun onRightButtonClick() {}

    protected open fun onRigthTitleClick() {}

    protected open fun onRightSettingsButtonClick() {}

    private fun reLaunchApplication() {
        val intent = Intent(this, SplashScreen::class.java)
        // CLEAR_TASK together with NEW_TASK empties the existing task, so the splash screen
        // becomes its only activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    /**
     * Wrapping the base context with ViewPump routes view inflation through ViewPump's
     * interceptors. A null base throws at the !!.
     */
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base!!))
    }

    /**
     * Each access calls getInstance again; nothing is cached in this class.
     */
    val navigationHelper: NavigationHelper
        get() = NavigationHelper.getInstance()

    val preferencesHelper: PreferencesHelper
        get() = PreferencesHelper.getInstance(this)

}
