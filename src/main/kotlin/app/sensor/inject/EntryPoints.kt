/*
 * Casts the holder to GeneratedComponentManager and its component to type; either cast failing
 * throws ClassCastException.
 */
package app.sensor.inject

/** Looks up an entry point: the component of [holder], as [type]. */
object EntryPoints {
    @JvmStatic
    fun get(holder: Any, type: Class<*>): Any = type.cast((holder as GeneratedComponentManager).generatedComponent())!!
}
