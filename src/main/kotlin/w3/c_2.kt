package w3

/** Hands out one kind of object on each [get]. */
interface c_2<T> {
    fun get(): T
}
