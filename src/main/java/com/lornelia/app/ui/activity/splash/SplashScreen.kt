/*
 * Shows the splash layout for one second, then opens the home screen and finishes itself so that
 * back does not return here.
 */
package com.lornelia.app.ui.activity.splash

import android.os.Handler
import android.os.Looper
import com.lornelia.app.R
import com.lornelia.app.base.BaseActivity
import com.lornelia.app.databinding.ActivitySplashBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashScreen : BaseActivity<SplashModelView, ActivitySplashBinding>() {

    val splashViewModel: SplashModelView by viewModel()

    override fun getViewModel(): Class<SplashModelView> {
        return SplashModelView::class.java
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_splash
    }

    override fun onCreateFinished() {
        // Fills BaseActivity's lateinit viewModel from the Koin-provided instance; reading it
        // before this line would throw.
        viewModel = splashViewModel
        Handler(Looper.getMainLooper()).postDelayed({
            navigationHelper.navigateToHomeActivity(this)
            finish()
        }, 1000)
    }
}
