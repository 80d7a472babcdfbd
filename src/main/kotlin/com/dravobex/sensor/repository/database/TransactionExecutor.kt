/*
 * Serializes tasks onto the shared I/O executor: each runs wrapped so that finishing, or throwing,
 * hands over to the next.
 */
package com.dravobex.sensor.repository.database

import androidx.arch.core.executor.ArchTaskExecutor
import java.util.concurrent.Executor

/** Runs database transactions one after another on the query executor. */
class TransactionExecutor : Executor {

    private val executor = ArchTaskExecutor.getIOThreadExecutor()
    private val tasks = ArrayDeque<Runnable>()
    private var active: Runnable? = null

    @Synchronized
    override fun execute(command: Runnable) {
        tasks.addLast(Runnable {
            try {
                command.run()
            } finally {
                scheduleNext()
            }
        })
        // Example: A starts at once; B, queued while A runs, starts when A's finally calls
        // scheduleNext.
        if (active == null) scheduleNext()
    }

    @Synchronized
    private fun scheduleNext() {
        active = tasks.removeFirstOrNull()
        active?.let { executor.execute(it) }
    }
}
