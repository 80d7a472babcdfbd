// Stand-in for appcompat ToolbarActionBar's menu-click relay: compile-only, nothing here runs.
package compat;

import android.view.Window;

public class ToolbarMenuRelay {
    public ActionBar actionBar;

    public static class ActionBar {
        public Window.Callback windowCallback;
    }
}
