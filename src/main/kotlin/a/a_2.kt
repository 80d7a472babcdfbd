package a

/** Looks up an entry point: the component of [holder], as [type]. */
object a_2 {
    @JvmStatic
    fun j(holder: Any, type: Class<*>): Any = type.cast((holder as v3.b_2).c())!!
}
