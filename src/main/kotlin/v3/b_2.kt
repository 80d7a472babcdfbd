package v3

/** Something that holds a component: [c] returns it, made on the first call. */
interface b_2 {
    fun c(): Any
}
