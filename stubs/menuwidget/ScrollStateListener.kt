// Stand-in for a library page-scroll callback: compile-only, nothing here runs.
package menuwidget

interface ScrollStateListener {
    fun onStateChanged(state: Int)
    fun onScrolled(position: Int, offset: Float)
    fun onPositionSelected(position: Int)
}
