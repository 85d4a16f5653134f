package app.ui.click

abstract class DebounceBase(private val sinkId: Long) {
    /**
     * Starts at construction time, so clicks in the first 500 ms are dropped too.
     */
    var clickTime = System.currentTimeMillis()

    // Records the current click time and reports whether it came within 500 ms of the previous one
    protected fun isTooSoon(): Boolean {
        val clickTime = this.clickTime
        val now = System.currentTimeMillis()
        // Updated even for rejected clicks, so taps under 500 ms apart keep being dropped.
        this.clickTime = now
        return now - clickTime < 500
    }
}
