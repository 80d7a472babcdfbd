/*
 * Caches one coroutine dispatcher per database in its backingFieldMap under the key
 * QueryDispatcher, wrapping the query executor on the first request.
 */
package com.dravobex.sensor.repository.database

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

/** The dispatcher of a database's queries. */
object QueryDispatcher {

    /** The dispatcher of [database]'s queries: its query executor, made once. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun of(database: SensorDatabase): CoroutineDispatcher =
        (database.backingFieldMap as MutableMap<String, Any>).getOrPut("QueryDispatcher") {
            // A null queryExecutor throws NullPointerException here.
            database.queryExecutor!!.asCoroutineDispatcher()
        } as CoroutineDispatcher
}
