// Stand-in for the data binding runtime (not served here): setContentView inflates the layout and
// builds the binding class that data binding would generate for it, <package>.databinding.<Layout>Binding.
package androidx.databinding

import android.app.Activity
import android.view.View
import android.view.ViewGroup

abstract class ViewDataBinding(val root: View)

object DataBindingUtil {
    @JvmStatic
    fun <T : ViewDataBinding> setContentView(activity: Activity, layoutId: Int): T {
        activity.setContentView(layoutId)
        val root = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        val name = activity.resources.getResourceEntryName(layoutId).split('_')
            .joinToString("") { it.replaceFirstChar(Char::uppercaseChar) }
        // Finds the binding class by name through reflection, whereas the real library looks it up
        // in its generated mapper.
        @Suppress("UNCHECKED_CAST")
        return Class.forName(activity.packageName + ".databinding." + name + "Binding")
            .getConstructor(View::class.java).newInstance(root) as T
    }
}
