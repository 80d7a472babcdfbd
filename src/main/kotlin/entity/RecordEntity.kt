package entity

/** One sample of table record, in the session [recordId]. */
data class RecordEntity(
    @JvmField val id: Long,
    @JvmField val recordId: Long,
    @JvmField val timestamp: Long,
    @JvmField val x: Float,
    @JvmField val y: Float,
    @JvmField val z: Float
) {
    /** The sample as one CSV row under the header TIMESTAMP,X,Y,Z. */
    fun formatForCSV() = "$timestamp,$x,$y,$z"
}
