/*
 * Declares a view model that adds no state or methods beyond what BaseViewModel provides.
 */
package com.lornelia.app.ui.activity.splash

import com.lornelia.app.base.BaseViewModel

class SplashModelView : BaseViewModel()
