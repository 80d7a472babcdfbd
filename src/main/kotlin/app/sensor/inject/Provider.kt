/*
 * Each implementation decides whether get builds anew; SensorModule's database provider caches.
 */
package app.sensor.inject

/** Hands out one kind of object on each [get]. */
interface Provider<T> {
    fun get(): T
}
