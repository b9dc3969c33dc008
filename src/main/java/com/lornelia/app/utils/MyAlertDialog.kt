/*
 * Builds and immediately shows popup dialogs from inflated layouts, wiring their buttons to
 * abstract listener classes declared alongside, which callers implement. Every builder follows the
 * same order: inflate a layout, wrap it with PopupLayout.init, enable rounded corners, install an
 * empty dismiss listener, look up child views by id, fill in text, attach click handlers, then
 * show the popup and return it. Click handlers play a short alpha animation through AnimationUtil
 * before calling the listener. The returned PopupLayout lets the caller dismiss the popup itself.
 */
package com.lornelia.app.utils

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.codingending.popuplayout.PopupLayout
import com.lornelia.app.R
import com.lornelia.app.model.VpnLocation

/**
 * Holds no state of its own: each call inflates a fresh view and builds a new PopupLayout, so
 * popups never share views or listeners.
 */
object MyAlertDialog {

    /**
     * Callback for the one-button info popup; its onPositive runs when that popup is dismissed,
     * not when the button is clicked.
     */
    abstract class SingleDialogListener {
        abstract fun onPositive()
    }

    /**
     * Shows popup_info centered with the given title and description. The single button only
     * animates and dismisses, so nothing is reported back to the caller.
     */
    fun popupLayoutInfo(context: Context, title: String, desc: String): PopupLayout {
        val view = View.inflate(context, R.layout.popup_info, null)
        val popupLayout = PopupLayout.init(context, view)
        popupLayout.setUseRadius(true)
        popupLayout.setDismissListener(object : PopupLayout.DismissListener {
            override fun onDismiss() {
            }
        })
        val button = view.findViewById<Button>(R.id.btnCancel)
        val titleText = view.findViewById<TextView>(R.id.tvErrorTitle)
        val descText = view.findViewById<TextView>(R.id.tvErrorDesc)
        titleText.text = title
        descText.text = desc
        button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AnimationUtil.viewClickAlphaAnimation(button, durationTime = 50, alpha = 0.5f)
                popupLayout.dismiss()
            }
        })
        popupLayout.show(PopupLayout.POSITION_CENTER)
        return popupLayout
    }
    /**
     * Builds the same popup as the overload above, but ties the caller's onPositive to dismissal
     * instead of to the button click.
     */
    fun popupLayoutInfo(context: Context, title: String, desc: String, dialogListener: SingleDialogListener): PopupLayout {
        val view = View.inflate(context, R.layout.popup_info, null)
        val popupLayout = PopupLayout.init(context, view)
        popupLayout.setUseRadius(true)
        popupLayout.setDismissListener(object : PopupLayout.DismissListener {
            override fun onDismiss() {
            }
        })
        val button = view.findViewById<Button>(R.id.btnCancel)
        val titleText = view.findViewById<TextView>(R.id.tvErrorTitle)
        val descText = view.findViewById<TextView>(R.id.tvErrorDesc)
        titleText.text = title
        descText.text = desc
        button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AnimationUtil.viewClickAlphaAnimation(button, durationTime = 50, alpha = 0.5f)
                popupLayout.dismiss()
            }
        })
        // The button's dismiss() call leads here, so onPositive fires on dismissal rather than
        // inside the click handler; anything that dismisses the popup through this listener
        // triggers the same callback.
        popupLayout.setDismissListener(object : PopupLayout.DismissListener {
            override fun onDismiss() {
                dialogListener.onPositive()
            }
        })
        popupLayout.show(PopupLayout.POSITION_CENTER)
        return popupLayout
    }

    /**
     * Two-outcome callback for popupYesNo: btnOK calls onPositive and btnCancel calls onNegative.
     */
    abstract class DialogListener {
        abstract fun onPositive()
        abstract fun onNegative()
    }

    /**
     * Shows popup_yes_no centered. Each button reports its outcome and then dismisses. Because the
     * dismiss listener is empty, a dismissal that does not come from either button reports neither
     * outcome.
     */
    fun popupYesNo(context: Context, title: String, desc: String, dialogListener: DialogListener): PopupLayout {
        val view  = View.inflate(context, R.layout.popup_yes_no, null)
        val popupLayout = PopupLayout.init(context, view)
        popupLayout.setUseRadius(true)
        popupLayout.setDismissListener(object : PopupLayout.DismissListener{
            override fun onDismiss() {
            }
        })
        val button = view.findViewById<Button>(R.id.btnCancel)
        val btnOK = view.findViewById<Button>(R.id.btnOK)
        val titleText = view.findViewById<TextView>(R.id.tvErrorTitle)
        val descText = view.findViewById<TextView>(R.id.tvErrorDesc)
        titleText.text = title
        descText.text = desc
        button.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                AnimationUtil.viewClickAlphaAnimation(button, durationTime = 50, alpha = 0.5f)
                // The listener runs before dismiss(), so its code executes while the popup is
                // still showing.
                dialogListener.onNegative()
                popupLayout.dismiss()
            }
        })
        btnOK.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                AnimationUtil.viewClickAlphaAnimation(button, durationTime = 50, alpha = 0.5f)
                dialogListener.onPositive()
                popupLayout.dismiss()
            }
        })
        popupLayout.show(PopupLayout.POSITION_CENTER)
        return popupLayout
    }

    /**
     * Receives the typed text; popupEditText calls it only when the field holds at least one
     * character.
     */
    abstract class EdittextDialogListener {
        abstract fun onPositive(text: String)
    }

    /**
     * Shows popup_edittext centered with a single text field. Cancel dismisses without any
     * callback, so the caller only hears about confirmed input that is not empty.
     */
    fun popupEditText(context: Context, title: String, desc: String, dialogListener: EdittextDialogListener): PopupLayout{
        val view = View.inflate(context, R.layout.popup_edittext, null)
        val popupLayout = PopupLayout.init(context, view)
        popupLayout.setUseRadius(true)
        popupLayout.setDismissListener(object : PopupLayout.DismissListener{
            override fun onDismiss() {
            }
        })

        val button = view.findViewById<Button>(R.id.btnCancel)
        val btnOK = view.findViewById<Button>(R.id.btnOK)
        val titleText = view.findViewById<TextView>(R.id.tvErrorTitle)
        val descText = view.findViewById<TextView>(R.id.tvErrorDesc)
        val edtText = view.findViewById<EditText>(R.id.editText)
        titleText.text = title
        descText.text = desc
        // View.GONE removes the description from the layout entirely, so no blank gap is left
        // above the text field.
        if(desc.isEmpty()){
            descText.visibility = View.GONE
        }

        button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AnimationUtil.viewClickAlphaAnimation(button, durationTime = 50, alpha = 0.5f)
                popupLayout.dismiss()
            }
        })
        btnOK.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                AnimationUtil.viewClickAlphaAnimation(button, durationTime = 50, alpha = 0.5f)
                // When nothing is typed, the handler returns early: the popup stays open and no
                // callback runs. If the field holds "abc", onPositive receives "abc" and the popup
                // then closes.
                if(edtText.text == null || edtText.text.isEmpty()){
                    return
                }
                dialogListener.onPositive(edtText.text.toString())
                popupLayout.dismiss()
            }
        })
        popupLayout.show(PopupLayout.POSITION_CENTER)
        return popupLayout
    }

    abstract class SelectionDialogListener{
        abstract fun first()
        abstract fun second()
        abstract fun third()
        abstract fun fourt()
    }

    /**
     * Receives the VpnLocation constant picked in popupSelectedAction.
     */
    abstract class SingleValueDialogListener {
        abstract fun onPositive(loation: VpnLocation)
    }

    /**
     * Shows popup_selected_action anchored at the bottom of the screen. Each of five rows sends
     * one fixed VpnLocation constant to the listener and then dismisses. Closing the popup any
     * other way reports nothing, since its dismiss listener is empty.
     */
    fun popupSelectedAction(context: Context, dialogListener: SingleValueDialogListener): PopupLayout{
        val view = View.inflate(context, R.layout.popup_selected_action, null)
        val popupLayout = PopupLayout.init(context, view)
        popupLayout.setUseRadius(true)
        popupLayout.setDismissListener(object : PopupLayout.DismissListener{
            override fun onDismiss() {
            }
        })
        // The location each row reports is set by its click handler below, not by the local
        // variable name or the view id.
        val newYork = view.findViewById<RelativeLayout>(R.id.relativeABD)
        val amsterdam = view.findViewById<RelativeLayout>(R.id.relativeAmsterdam)
        val london = view.findViewById<RelativeLayout>(R.id.relativeFrance)
        val germany = view.findViewById<RelativeLayout>(R.id.relativeGermany)
        val singapore = view.findViewById<RelativeLayout>(R.id.relativeSingapore)
        PreferencesHelper.getInstance(context)


        // The clicked row animates itself, then its location is reported before the popup closes,
        // so the callback runs while the popup is still visible.
        newYork.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                AnimationUtil.viewClickAlphaAnimation(newYork, durationTime = 50, alpha = 0.5f)
                dialogListener.onPositive(VpnLocation.NEWYORK)
                popupLayout.dismiss()
            }
        })
        amsterdam.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                AnimationUtil.viewClickAlphaAnimation(amsterdam, durationTime = 50, alpha = 0.5f)
                dialogListener.onPositive(VpnLocation.AMSTERDAM)
                popupLayout.dismiss()
            }
        })
        london.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                AnimationUtil.viewClickAlphaAnimation(london, durationTime = 50, alpha = 0.5f)
                dialogListener.onPositive(VpnLocation.LONDON)
                popupLayout.dismiss()
            }
        })
        singapore.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                AnimationUtil.viewClickAlphaAnimation(singapore, durationTime = 50, alpha = 0.5f)
                dialogListener.onPositive(VpnLocation.SINGAPORE)
                popupLayout.dismiss()
            }
        })
        germany.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                AnimationUtil.viewClickAlphaAnimation(germany, durationTime = 50, alpha = 0.5f)
                dialogListener.onPositive(VpnLocation.FRANKFURT)
                popupLayout.dismiss()
            }
        })


        // Unlike the other builders, which use POSITION_CENTER, this popup is shown with
        // POSITION_BOTTOM.
        popupLayout.show(PopupLayout.POSITION_BOTTOM)

        return popupLayout
    }

}
