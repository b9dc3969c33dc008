/*
 * Shows an indeterminate spinner as a dialog fragment's content.
 */
package com.lornelia.app.utils

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment

/**
 * A progress spinner in a dialog fragment.
 */
class DelayedProgressDialog : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Built in code from the inflater's context, so no layout resource is needed.
        return ProgressBar(inflater.context)
    }
}
