// Stand-in for the PopupLayout library (not served here): a dialog holding the view, at the centre
// or the bottom of the screen, that tells its dismiss listener when it closes.
package com.codingending.popuplayout

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View

class PopupLayout private constructor(context: Context, private val view: View) {

    interface DismissListener {
        fun onDismiss()
    }

    private val dialog = Dialog(context)

    fun setUseRadius(useRadius: Boolean) {
        if (useRadius) {
            view.background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = 12 * view.resources.displayMetrics.density
            }
        }
    }

    fun setDismissListener(listener: DismissListener) {
        dialog.setOnDismissListener { listener.onDismiss() }
    }

    fun show(position: Int) {
        dialog.setContentView(view)
        dialog.window?.setGravity(if (position == POSITION_BOTTOM) Gravity.BOTTOM else Gravity.CENTER)
        dialog.show()
    }

    fun dismiss() {
        dialog.dismiss()
    }

    companion object {
        const val POSITION_CENTER = 0
        const val POSITION_BOTTOM = 1

        @JvmStatic
        fun init(context: Context, view: View) = PopupLayout(context, view)
    }
}
