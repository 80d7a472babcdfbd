package app.sensor.inject

/** What the application component offers the application itself. */
interface ApplicationEntryPoint
