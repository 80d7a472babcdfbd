// Stand-in for GMS Tasks.forResult: compile-only, nothing here runs.
package tasks;

public final class Tasks {
    /**
     * Returns null, unlike GMS, which returns a completed task.
     */
    public static PendingTask forResult(Object result) { return null; }
}
