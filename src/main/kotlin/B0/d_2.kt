package B0

import androidx.paging.PagingSource

/** A reference to [receiver]'s invalidate(); kind, owner, name, signature and flags describe it. */
class d_2(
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
