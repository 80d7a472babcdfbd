package appbar

import androidx.appcompat.widget.Toolbar

/** The view of the app bar that the activity uses. */
class AppBarMainBinding(val toolbar: Toolbar)
