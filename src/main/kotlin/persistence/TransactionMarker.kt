/*
 * A coroutine-context element found through its companion key, KEY. It carries the dispatcher that
 * the transaction uses.
 */
package persistence

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/** Marks a coroutine context as inside a database transaction that runs on [dispatcher]. */
class TransactionMarker(@JvmField val dispatcher: ContinuationInterceptor) : CoroutineContext.Element {

    companion object KEY : CoroutineContext.Key<TransactionMarker>

    override val key: CoroutineContext.Key<*> get() = KEY
}
