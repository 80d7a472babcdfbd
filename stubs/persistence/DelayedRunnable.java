// Stand-in for appcompat's delayed submenu-hover runnable: compile-only, nothing here runs.
package persistence;

public class DelayedRunnable implements Runnable {
    public DelayedRunnable(Object owner, Object level, Object item, Object menu, int kind) {}

    @Override
    public void run() {}
}
