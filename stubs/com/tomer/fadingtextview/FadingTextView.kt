// Stand-in for the fading text view library (not served here): a text view that shows its texts in
// turn, one every three seconds; the layout's android:entries gives the first ones.
package com.tomer.fadingtextview

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class FadingTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    private var texts: Array<out CharSequence> = emptyArray()
    private var position = 0
    private val next = Runnable { show(position + 1) }

    init {
        val entries = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.entries))
        entries.getTextArray(0)?.let { setTexts(it) }
        entries.recycle()
    }

    fun setTexts(texts: Array<out CharSequence>) {
        this.texts = texts
        show(0)
    }

    private fun show(index: Int) {
        removeCallbacks(next)
        if (texts.isEmpty()) return
        position = index % texts.size
        text = texts[position]
        if (texts.size > 1) postDelayed(next, 3000)
    }
}
