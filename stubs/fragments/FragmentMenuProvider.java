// Stand-in for FragmentManager's internal MenuProvider: compile-only, nothing here runs.
package fragments;

public class FragmentMenuProvider {
    public FragmentHost.Manager fragmentManager;
}
