// Stand-in for a GMS task continuation: compile-only, nothing here runs.
package tasks

interface TaskStep {
    fun then(task: PendingTask): Any?
}
