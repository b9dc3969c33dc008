/*
 * Keeps a stack of activity controllers that mirrors the back stack. Each started activity is
 * built and pushed with its request code, and settle pops finished ones and delivers results to
 * the one beneath. Every tap looks up its id in the showing popup first and then in the top
 * screen, so an id present in both goes to the popup.
 */
package com.lornelia.app

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * Runs the app as a user would (README): the manifest's launcher activity, through the splash, to the
 * home screen; then taps each view named in -Dtaps (ids, comma-separated) on the screen or popup that
 * shows, and prints that screen and its visible texts after every step. Not part of the test suite.
 */
class AppRun : AppTest() {
    /**
     * Each entry pairs a controller with the request code it was started for; -1 means no result
     * is expected.
     */
    private val stack = ArrayList<Pair<ActivityController<out Activity>, Int>>()
    private val top get() = stack.last().first.get()

    @Test
    fun run() {
        // Request code -1 marks the root, which never sends a result and is never popped.
        start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!, -1)
        settle("start")
        for (name in System.getProperty("taps", "").split(',').filter { it.isNotBlank() }) {
            val id = app.resources.getIdentifier(name.trim(), "id", app.packageName)
            val view = popup()?.findViewById(id) ?: top.window.decorView.findViewById<View>(id)
            // A view that exists but is not shown is reported instead of clicked, so taps reach
            // only what a user could see.
            if (view?.isShown != true) println("== $name is not on the screen") else view.performClick()
            settle("tap $name")
        }
    }

    private fun start(intent: Intent, requestCode: Int) {
        val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        stack.add(Robolectric.buildActivity(activityClass, intent).setup() to requestCode)
    }

    /** Lets time pass, opens the screens that were started and closes the ones that finished. */
    private fun settle(step: String) {
        while (true) {
            // 2000 ms of looper time per pass lets delayed posts such as the splash timer run
            // before new screens are checked for.
            idle(2000)
            val started = shadowOf(top).nextStartedActivityForResult
            if (started != null) {
                stack.last().first.pause().stop()
                start(started.intent, started.requestCode)
            } else if (top.isFinishing && stack.size > 1) {
                val (finished, requestCode) = stack.removeAt(stack.size - 1)
                val result = shadowOf(finished.get())
                finished.pause().stop().destroy()
                // Results go back only to screens started for a result. The finished controller is
                // destroyed first, as after a real finish.
                if (requestCode >= 0) shadowOf(top).receiveResult(finished.intent, result.resultCode, result.resultIntent)
                stack.last().first.restart().resume()
            } else break
        }
        println("== after $step: ${top.javaClass.simpleName}" + (if (popup() != null) " with a popup" else ""))
        print(top.window.decorView, "  ")
        popup()?.let { print(it.window!!.decorView, "  popup: ") }
    }

    private fun popup(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun print(view: View, indent: String) {
        if (!view.isShown) return
        val name = if (view.id > 0) app.resources.getResourceEntryName(view.id) + ": " else ""
        if (view is TextView && view.text.isNotEmpty()) println("$indent$name${view.text}")
        // An image is named by the drawable resource it was created from; drawables not made from
        // a resource are not printed.
        val drawable = (view as? ImageView)?.drawable?.let { shadowOf(it).createdFromResId }
        if (drawable != null && drawable > 0) println("$indent${name}image ${app.resources.getResourceEntryName(drawable)}")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), indent)
    }
}
