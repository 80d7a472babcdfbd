/*
 * Keeps a line chart and the X text view in step with the view model by polling it in an endless
 * loop until the coroutine is cancelled. The first pass builds and draws a full chart model and
 * sets the fragment's chartDrawn flag. Later passes only swap in new series data, so the chart
 * configuration is built once for each drawn chart.
 */
package app.detail

import com.github.aachartmodel.aainfographics.aachartcreator.AAChartModel
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartType
import com.github.aachartmodel.aainfographics.aachartcreator.AASeriesElement
import com.dravobex.sensor.ui.detail.DetailFragment
import kotlinx.coroutines.delay

/** Coroutine that updates the single-series chart and text view. */
class SingleSeriesChartUpdate(private val fragment: DetailFragment) {
    private val state get() = fragment.viewModel

    suspend fun run() {
        while (true) {
            val series = state
            val x = series.xValues
            val sensorInfo = series.sensorInfo
            // An empty list gives 0.0, so the text shows zero before any sample arrives.
            fragment.xText.text = fragment.getString(sensorInfo.unit, (x.lastOrNull() as Float?) ?: 0.0)
            if (fragment.chartDrawn) {
                fragment.chart.aa_onlyRefreshTheChartDataWithChartOptionsSeriesArray(
                    arrayOf(AASeriesElement().name("X").data(series.xValues.toTypedArray<Any>())),
                    false
                )
            } else {
                // Positional constructor arguments; the last parameter keeps its default.
                val model = AAChartModel(
                    null, 0, null, null, null, null, null, "#78909C",
                    AAChartType.Line, null, null, null, null, null, null, null, null, false,
                    null, null, null, null, false, null, false,
                    null, null, null, null, null, null, "",
                    null, null, null, null, 0.0f,
                    null, null, null, null, null, false
                )
                model.series(
                    arrayOf<Any>(mapOf("name" to "X", "data" to series.xValues.toTypedArray<Float>()))
                )
                fragment.chart.aa_drawChartWithChartModel(model)
                fragment.chartDrawn = true
            }
            // The 16 ms pause suspends the loop between passes, which frees the main thread and
            // lets cancellation take effect.
            delay(16)
        }
    }
}
