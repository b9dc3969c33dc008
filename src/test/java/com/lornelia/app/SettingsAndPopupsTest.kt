/*
 * Checks three things: navigation through the action bar to Settings and back, the three
 * MyAlertDialog popups and the listener each button calls, and how PreferencesHelper stores values
 * in the default shared preferences file and empties it.
 */
package com.lornelia.app

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.lornelia.app.ui.activity.home.MainActivity
import com.lornelia.app.ui.activity.premium.PremiumActivity
import com.lornelia.app.ui.activity.settings.SettingsActivity
import com.lornelia.app.utils.MyAlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class SettingsAndPopupsTest : AppTest() {

    @Test
    fun rightActionBarButtonOpensSettingsWhichShowsPremiumAndReturns() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The right action bar button opens Settings, and its intent is then used to build that
        // screen.
        home.rightContainerLayout.performClick()
        val intent = shadowOf(home).nextStartedActivity
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()

        assertEquals("Settings", settings.actionTitleTV.text)
        // Each test starts with empty preferences, so premium reads as off.
        assertEquals("Premium: off", settings.binding.tvPremiumState.text)
        settings.binding.tvBtnPremium.performClick()
        assertEquals(PremiumActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        // The left button, which shows the back icon, finishes Settings.
        settings.leftContainerLayout.performClick()
        assertTrue(settings.isFinishing)
    }

    @Test
    fun popupsCallTheirListeners() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val calls = ArrayList<String>()
        // Each lookup searches the most recently shown dialog, so it refers to the popup just
        // opened.
        fun <T : android.view.View> find(id: Int) = ShadowDialog.getLatestDialog().findViewById<T>(id)

        MyAlertDialog.popupLayoutInfo(activity, "Title", "Text", object : MyAlertDialog.SingleDialogListener() {
            override fun onPositive() { calls.add("info") }
        })
        assertEquals("Title", find<TextView>(R.id.tvErrorTitle).text)
        assertEquals("Text", find<TextView>(R.id.tvErrorDesc).text)
        find<Button>(R.id.btnCancel).performClick()
        idle()

        // One listener object serves two popups. Each call opens a fresh dialog, and OK and Cancel
        // reach onPositive and onNegative.
        val yesNo = object : MyAlertDialog.DialogListener() {
            override fun onPositive() { calls.add("yes") }
            override fun onNegative() { calls.add("no") }
        }
        MyAlertDialog.popupYesNo(activity, "Q", "?", yesNo)
        find<Button>(R.id.btnOK).performClick()
        MyAlertDialog.popupYesNo(activity, "Q", "?", yesNo)
        find<Button>(R.id.btnCancel).performClick()
        idle()

        MyAlertDialog.popupEditText(activity, "Name", "", object : MyAlertDialog.EdittextDialogListener() {
            override fun onPositive(text: String) { calls.add("text $text") }
        })
        // OK with an empty field calls nothing and keeps the popup open; only after text is
        // entered does OK pass it on and close.
        find<Button>(R.id.btnOK).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        find<EditText>(R.id.editText).setText("abc")
        find<Button>(R.id.btnOK).performClick()
        idle()

        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // The order confirms that each listener ran once per button, in the order tapped.
        assertEquals(listOf("info", "yes", "no", "text abc"), calls)
    }

    @Test
    fun preferencesPersistInTheDefaultFileUntilCleared() {
        preferences.premium = 1
        preferences.whatchAds = true
        preferences.accessToken = "token-2"
        assertEquals("token-2", preferences.accessToken)
        // Values are written to the default shared preferences under the keys premium and
        // whatced.ads.
        val stored = android.preference.PreferenceManager.getDefaultSharedPreferences(app)
        assertEquals(1, stored.getInt("premium", 0))
        assertTrue(stored.getBoolean("whatced.ads", false))

        // After clear the file is empty, and reads fall back to defaults: premium 0 and
        // languageCode tr.
        preferences.clear()
        assertEquals(0, preferences.premium)
        assertEquals("tr", preferences.languageCode)
        assertTrue(stored.all.isEmpty())
    }
}
