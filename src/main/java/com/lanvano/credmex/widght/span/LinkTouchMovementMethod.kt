package com.lanvano.credmex.widght.span

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

/**
 * Link movement that shows the TouchableSpan under the finger as pressed until the finger lifts or
 * leaves it; the tap itself is handled by LinkMovementMethod.
 */
class LinkTouchMovementMethod : LinkMovementMethod() {
    private var pressedSpan: TouchableSpan? = null

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val span = spanAt(widget, buffer, event)
        if (event.action == MotionEvent.ACTION_DOWN) {
            pressedSpan = span
            span?.setPressed(true)
        } else if (event.action != MotionEvent.ACTION_MOVE || span !== pressedSpan) {
            pressedSpan?.setPressed(false)
            pressedSpan = null
        }
        widget.invalidate()
        return super.onTouchEvent(widget, buffer, event)
    }

    private fun spanAt(widget: TextView, buffer: Spannable, event: MotionEvent): TouchableSpan? {
        val layout = widget.layout ?: return null
        val x = event.x - widget.totalPaddingLeft + widget.scrollX
        val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
        val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x)
        return buffer.getSpans(offset, offset, TouchableSpan::class.java).firstOrNull()
    }

    companion object {
        /** One shared instance, made on first use. */
        val instanceLazy: LinkTouchMovementMethod by lazy { LinkTouchMovementMethod() }
    }
}
