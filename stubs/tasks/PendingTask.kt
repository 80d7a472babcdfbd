// Stand-in for a GMS task: compile-only, nothing here runs.
package tasks

interface PendingTask
