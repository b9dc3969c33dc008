/*
 * Common superclass for the app's view models; it adds nothing to ViewModel.
 */
package com.lornelia.app.base

import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel()
