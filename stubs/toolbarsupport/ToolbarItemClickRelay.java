// Stand-in for appcompat Toolbar's menu-item click relay, with the Toolbar internals it reads:
// compile-only, nothing here runs.
package toolbarsupport;

public class ToolbarItemClickRelay {
    public Toolbar toolbar;

    public static class Toolbar {
        public MenuHost menuHostHelper;
        public Object onMenuItemClickListener;
    }

    public static class MenuHost {
        public Object providers;
    }
}
