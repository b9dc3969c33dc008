/*
 * Empty view model for the home screen, with all behaviour inherited from BaseViewModel.
 */
package com.lornelia.app.ui.activity.home

import com.lornelia.app.base.BaseViewModel

class MainViewModel : BaseViewModel() {
}
