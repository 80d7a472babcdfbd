/*
 * Implemented by the application, activity and service managers, each returning its component.
 */
package app.sensor.inject

/** Something that holds a component: [generatedComponent] returns it, made on the first call. */
interface GeneratedComponentManager {
    fun generatedComponent(): Any
}
