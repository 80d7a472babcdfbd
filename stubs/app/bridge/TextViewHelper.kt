// Stand-in for emoji2's internal TextView helper: compile-only, nothing here runs.
package app.bridge

import android.widget.TextView

class TextViewHelper(view: TextView)
