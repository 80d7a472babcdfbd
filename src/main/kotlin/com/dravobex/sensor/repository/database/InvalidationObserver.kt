/*
 * The registered flag makes registerIfNecessary add the observer at most once, even under racing
 * calls; the tracker keeps only a weak reference, so callers must hold the observer themselves.
 */
package com.dravobex.sensor.repository.database

import java.util.concurrent.atomic.AtomicBoolean

/** Calls [onInvalidated] when any of [tables] changes, once registered with a database's tracker. */
class InvalidationObserver(@JvmField val tables: Array<out String>, private val onInvalidated: () -> Unit) {

    private val registered = AtomicBoolean(false)

    fun registerIfNecessary(database: SensorDatabase) {
        if (registered.compareAndSet(false, true)) database.invalidationTracker.addObserver(this)
    }

    fun onInvalidated() = onInvalidated.invoke()
}
