// Stand-in for a fragment-internal host and its FragmentManager: compile-only, nothing here runs.
package fragments;

public class FragmentHost {
    public Manager childManager;

    public static class Manager {
        public boolean dispatchItemSelected() { return false; }
        public void dispatchUpdate() {}
    }
}
