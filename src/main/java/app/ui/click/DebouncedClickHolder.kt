/*
 * Forwards view clicks to onItemClick, dropping any that isTooSoon reports within 500 ms of the
 * previous click.
 */
package app.ui.click

import android.view.View

abstract class DebouncedClickHolder(sinkId: Long) : DebounceBase(sinkId), View.OnClickListener {

    abstract fun onItemClick(v: View?)

    final override fun onClick(view: View?) {
        // isTooSoon resets the stored time even for a dropped click, so taps kept under 500 ms
        // apart never get through.
        if (!isTooSoon()) {
            onItemClick(view)
        }
    }
}
