/*
 * Runs the home screen of a VPN client, where one button starts or stops an OpenVPN tunnel for the
 * location picked in a dialog. Each start needs either a watched rewarded ad or a non-zero premium
 * value. Connection state is never polled. It arrives through a locally registered broadcast,
 * whose "Status" extra sets isVpnStarted and the pulse animations. A rewarded ad is loaded on
 * create and reloaded each time one closes, and earning its reward sets
 * preferencesHelper.whatchAds, which the next button press or onStart uses up for one connection.
 */
package com.lornelia.app.ui.activity.home

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.view.View
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.lornelia.app.R
import com.lornelia.app.base.BaseActivity
import com.lornelia.app.databinding.ActivityMainBinding
import com.lornelia.app.model.VpnLocation
import com.lornelia.app.ui.activity.premium.PremiumActivity
import com.lornelia.app.utils.MyAlertDialog
import com.lornelia.app.utils.Utils
import de.blinkt.openvpn.DisconnectVPNActivity
import de.blinkt.openvpn.OpenVpnApi
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : BaseActivity<MainViewModel, ActivityMainBinding>() {

    /**
     * Set only by the broadcast receiver when the service reports LEVEL_CONNECTED or
     * LEVEL_NOTCONNECTED, not when startVpn is called, so it lags behind the button press.
     */
    var isVpnStarted = false
    var mReceiver : BroadcastReceiver? = null
    lateinit var mIntentFilter: IntentFilter
    /**
     * Replaced with a fresh instance by initAds after each ad closes; showAds reads it only while
     * isLoaded is true.
     */
    private lateinit var rewaredAds : RewardedAd
    val mainViewModel : MainViewModel by viewModel()
    /**
     * Stays AMSTERDAM until the location dialog picks another; passed to Utils.getProfile on every
     * start.
     */
    var selectedLocation : VpnLocation = VpnLocation.AMSTERDAM

    override fun getViewModel(): Class<MainViewModel> {
        return MainViewModel::class.java
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_main
    }

    override fun isActionBarEnabled(): Boolean {
        return true
    }

    override fun actionCenterDrawable(): Int {
        return R.drawable.icn_navigation
    }

    override fun actionRightMenuDrawable(): Int {
        return  R.drawable.ic_nav_menu
    }

    override fun actionLeftMenuDrawable(): Int {
        return R.drawable.ic_premium
    }

    override fun onCreateFinished() {
        binding.pulsator.start()
        binding.pulsatorDisconnect.start()
        // Points the base class's viewModel at the Koin-injected instance.
        viewModel = mainViewModel

        // The initialisation result is ignored, and initAds runs straight after without waiting
        // for it.
        MobileAds.initialize(this, object : OnInitializationCompleteListener {
            override fun onInitializationComplete(status: InitializationStatus?) {
            }

        })

        initAds()

        // Registered here and unregistered in onDestroy, so status updates reach the activity for
        // its whole lifetime, including while it is stopped.
        registerBroadcast()
        initClickListener()
    }

    private fun initAds(){
        // Load failures are ignored, which leaves isLoaded false, so showAds does nothing until a
        // later reload succeeds.
        rewaredAds = RewardedAd(this, "ca-app-pub-0000000000000000/0000000000")
        rewaredAds.loadAd(AdRequest.Builder().build(), object : RewardedAdLoadCallback(){
            override fun onRewardedAdFailedToLoad(error: Int) {

            }

            override fun onRewardedAdLoaded() {

            }
        })
    }

    private fun showAds(){
        // A tap before the ad has loaded does nothing.
        if (rewaredAds.isLoaded){
            val adCallback = object  : RewardedAdCallback(){
                override fun onRewardedAdClosed() {
                    // Loads the next ad as soon as this one closes, so the ads button works again.
                    initAds()
                }

                override fun onUserEarnedReward(reward: RewardItem) {
                    // Grants one free connection, which the VPN button or onStart uses up and
                    // resets to false.
                    preferencesHelper.whatchAds = true
                }

                override fun onRewardedAdFailedToShow(error: Int) {
                }

                override fun onRewardedAdOpened() {

                }

            }

            rewaredAds.show(this@MainActivity, adCallback)
        }
    }

    override fun onRightButtonClick() {
        super.onRightButtonClick()
        navigationHelper.navigateToSettingsActivity(this)
    }
    override fun isBillingEnabled(): Boolean {
        return true
    }

    override fun onLeftButtonClick() {
        super.onLeftButtonClick()
        navigationHelper.navigateToPremiumActivity(this)
    }


    fun initClickListener() {
        binding.tvBtnAds.setOnClickListener {
            showAds()

        }
        binding.tvBtnPremium.setOnClickListener {
            // onActivityResult checks request code 500 to start or stop the tunnel when the
            // premium screen returns RESULT_OK.
            startActivityForResult(Intent(this, PremiumActivity::class.java), 500)
        }
          binding.tvBtnCredit.setOnClickListener {
              // Purchase handling belongs to the base class's billing flow, which isBillingEnabled
              // turns on.
              launchProductPurchaseFlow("one_credit")
          }

          binding.ivDisconnect.setOnClickListener {
              // Reuses the main button's handler; while isVpnStarted is true, that handler takes
              // the disconnect branch.
              binding.ivVpnButton.performClick()
          }


        binding.ivVpnButton.setOnClickListener {
            // Order of checks when not connected: a watched ad wins, then a premium value of 0
            // opens the premium screen, otherwise the tunnel starts. When connected, a tap always
            // disconnects.
            if (!isVpnStarted){
                if (preferencesHelper.whatchAds){
                    binding.pulsator.visibility = View.INVISIBLE
                    binding.pulsatorDisconnect.visibility = View.VISIBLE
                    OpenVpnApi.startVpn(this, Utils.getProfile(this, selectedLocation), "", "")
                    // Clearing the flag means each rewarded ad pays for exactly one start.
                    preferencesHelper.whatchAds = false

                }
                else{
                    if (preferencesHelper.premium == 0){
                        startActivityForResult(Intent(this, PremiumActivity::class.java), 500)
                    }
                    else{
                        if (isVpnStarted){
                            binding.pulsator.visibility = View.VISIBLE
                            binding.pulsatorDisconnect.visibility = View.GONE
                            val intent = Intent(this, DisconnectVPNActivity::class.java)
                            intent.action = "de.blinkt.openvpn.DISCONNECT_VPN"
                            startActivity(intent)
                        }
                        else{
                            binding.pulsator.visibility = View.INVISIBLE
                            binding.pulsatorDisconnect.visibility = View.VISIBLE
                            OpenVpnApi.startVpn(this, Utils.getProfile(this, selectedLocation), "", "")
                        }
                    }
                }
            }
            else{
                // The OpenVPN library's DisconnectVPNActivity does the disconnecting, and the
                // receiver resets the UI once LEVEL_NOTCONNECTED arrives.
                val intent = Intent(this, DisconnectVPNActivity::class.java)
                intent.action = "de.blinkt.openvpn.DISCONNECT_VPN"
                startActivity(intent)
            }

        }
        binding.relativeBottom.setOnClickListener {
            MyAlertDialog.popupSelectedAction(this, object : MyAlertDialog.SingleValueDialogListener() {
                override fun onPositive(loation: VpnLocation) {
                    // Only changes the flag and label; a running tunnel keeps its old location
                    // until the next start.
                    selectedLocation = loation
                    when(selectedLocation){
                        VpnLocation.AMSTERDAM -> {
                            binding.ivFlag.setImageResource(R.drawable.netherlands)
                            binding.tvCountryName.setText("Amsterdam")
                        }
                        VpnLocation.FRANKFURT -> {
                            binding.ivFlag.setImageResource(R.drawable.germany)
                            binding.tvCountryName.setText("Frankfurt")
                        }
                        VpnLocation.LONDON -> {
                            binding.ivFlag.setImageResource(R.drawable.united_kingdom)
                            binding.tvCountryName.setText("London")
                        }
                        VpnLocation.NEWYORK ->{
                            binding.ivFlag.setImageResource(R.drawable.united_states)
                            binding.tvCountryName.setText("New York")
                        }
                        VpnLocation.SINGAPORE -> {
                            binding.ivFlag.setImageResource(R.drawable.singapore)
                            binding.tvCountryName.setText("Singapore")
                        }
                    }

                }
            })
        }
    }

    override fun onStart() {
        super.onStart()
        // Handles a reward earned while the ad screen covered the activity: the connection starts
        // here once the activity is visible again. The flag is cleared at once, before the delayed
        // start runs, so another onStart within the 1500 ms queues no second start.
        if (preferencesHelper.whatchAds){
            Handler().postDelayed({
                OpenVpnApi.startVpn(this, Utils.getProfile(this, selectedLocation), "", "")
            }, 1500)
            preferencesHelper.whatchAds = false
        }
    }

    private fun registerBroadcast() {
        // Only intents with action MESSAGE reach onReceive, so the action check inside repeats the
        // filter.
        mIntentFilter = IntentFilter("MESSAGE");
        mReceiver =  object: BroadcastReceiver(){

            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action != null){
                    if (intent.action == "MESSAGE") {
                        // Other status strings are ignored, and "no process running" also does
                        // nothing.
                        when(intent.getStringExtra("Status")){
                            "LEVEL_CONNECTED" -> {
                                // Only the flag and text change here, because the pulsators were
                                // already swapped when the button was tapped.
                                isVpnStarted = true
                                binding.tvVpn.setTexts(resources.getStringArray(R.array.active))
                                binding.tvVpn.setTextColor(resources.getColor(R.color.completed_task))
                            }
                            "no process running" -> {

                            }
                            "LEVEL_NOTCONNECTED" -> {
                                // Restores the idle look; this is the only place where
                                // isVpnStarted goes back to false.
                                binding.tvVpn.setTextColor(resources.getColor(R.color.black))
                                binding.tvVpn.setTexts(resources.getStringArray(R.array.not_active))
                                isVpnStarted = false
                                binding.pulsator.visibility = View.VISIBLE
                                binding.pulsatorDisconnect.visibility = View.GONE

                            }
                        }
                    }
                }

            }
        }
        // RECEIVER_NOT_EXPORTED exists from API 33 and keeps broadcasts from other apps out; older
        // versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mReceiver, mIntentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(mReceiver, mIntentFilter)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 500) {
            if (resultCode == Activity.RESULT_OK) {
                // A successful premium result switches the tunnel: it starts after 1500 ms if not
                // connected, otherwise it disconnects. Other results are ignored.
                if (!isVpnStarted){
                    Handler().postDelayed({
                        OpenVpnApi.startVpn(this, Utils.getProfile(this, selectedLocation), "", "")
                    }, 1500)
                }
                else{
                    val intent = Intent(this, DisconnectVPNActivity::class.java)
                    intent.action = "de.blinkt.openvpn.DISCONNECT_VPN"
                    startActivity(intent)
                }


            }
        }

    }

    override fun onDestroy() {
        // Clearing the field after unregistering means a repeated call cannot unregister the same
        // receiver twice.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver)
            mReceiver = null
        }
        super.onDestroy()
    }


}
