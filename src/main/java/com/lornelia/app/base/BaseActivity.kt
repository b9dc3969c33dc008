/*
 * Adds a view model that subclasses assign and whose class they report.
 */
package com.lornelia.app.base

import androidx.databinding.ViewDataBinding

abstract class BaseActivity<VM : BaseViewModel, DB : ViewDataBinding> : MainBaseActivity<DB>() {

    lateinit var viewModel: VM

    abstract fun getViewModel(): Class<VM>
}
