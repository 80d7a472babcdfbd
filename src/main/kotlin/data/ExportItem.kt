package data

/** One recording in the list: its session [id], sensor, start time and number of samples. */
data class ExportItem(
    @JvmField val sensorType: Int,
    @JvmField val valueCount: Int,
    @JvmField val id: Long,
    @JvmField val createdAt: Long
) {
    /** The base name of the recording's export file. */
    val name get() = "recording-$id"
}
