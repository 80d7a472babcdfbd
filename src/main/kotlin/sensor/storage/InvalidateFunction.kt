/*
 * A no-argument function that invalidates the PagingSource it was given. The receiver must be a
 * PagingSource, or the call throws ClassCastException.
 */
package sensor.storage

import androidx.paging.PagingSource

/** A reference to [receiver]'s invalidate(); kind, owner, name, signature and flags describe it. */
class InvalidateFunction(
    val kind: Int,
    private val receiver: Any,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    arity: Int
) : () -> Unit {

    override fun invoke() = (receiver as PagingSource<*, *>).invalidate()
}
