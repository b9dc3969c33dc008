package com.lornelia.app.databinding

import android.view.View
import androidx.databinding.ViewDataBinding

/** The binding of layout activity_splash, as data binding names it. */
class ActivitySplashBinding(root: View) : ViewDataBinding(root)
