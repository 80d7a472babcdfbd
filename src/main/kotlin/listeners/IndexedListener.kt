/*
 * Each click builds a new TaggedDispatcher around this listener and returns its answer as whether
 * the click was handled.
 */
package listeners

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import app.bridge.TaggedDispatcher

/**
 * A popup menu's click listener; kind 7 is an export card's menu, for [item] of the adapter
 * [owner]. The popup branch of TaggedDispatcher.onMenuItemSelected handles the choice.
 */
class IndexedListener(@JvmField val owner: Any, @JvmField val kind: Int, @JvmField val item: Any) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(menuItem: MenuItem) = TaggedDispatcher(1, this).onMenuItemSelected(null, menuItem)
}
