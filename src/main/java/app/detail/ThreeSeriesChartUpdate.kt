/*
 * Polls the view model in an endless loop and mirrors its X, Y and Z series into three text views
 * and a three-line chart until the coroutine is cancelled. The chartDrawn flag on the fragment
 * picks the path. While the flag is false, a full chart model is built and drawn and the flag is
 * set. After that, each pass only replaces the three series' data. The flag is shared with the
 * fragment, so resetting it there forces a full redraw on the next pass.
 */
package app.detail

import com.github.aachartmodel.aainfographics.aachartcreator.AAChartModel
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartType
import com.github.aachartmodel.aainfographics.aachartcreator.AASeriesElement
import com.dravobex.sensor.ui.detail.DetailFragment
import kotlinx.coroutines.delay

/** Coroutine that updates the three-series (X/Y/Z) chart and text views. */
class ThreeSeriesChartUpdate(private val fragment: DetailFragment) {
    private val state get() = fragment.viewModel

    suspend fun run() {
        while (true) {
            val series = state
            val x = series.xValues
            val sensorInfo = series.sensorInfo
            // Each text shows the last value of its series, or 0.0 when that series is empty, and
            // all three use the same unit format.
            fragment.xText.text = fragment.getString(sensorInfo.unit, (x.lastOrNull() as Float?) ?: 0.0)
            fragment.yText.text = fragment.getString(series.sensorInfo.unit, (series.yValues.lastOrNull() as Float?) ?: 0.0)
            fragment.zText.text = fragment.getString(series.sensorInfo.unit, (series.zValues.lastOrNull() as Float?) ?: 0.0)
            if (fragment.chartDrawn) {
                // The series order X, Y, Z matches the order used when the chart was first drawn.
                fragment.chart.aa_onlyRefreshTheChartDataWithChartOptionsSeriesArray(
                    arrayOf(
                        AASeriesElement().name("X").data(series.xValues.toTypedArray<Any>()),
                        AASeriesElement().name("Y").data(series.yValues.toTypedArray<Any>()),
                        AASeriesElement().name("Z").data(series.zValues.toTypedArray<Any>())
                    ),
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
                    arrayOf<Any>(
                        AASeriesElement().name("X").data(series.xValues.toTypedArray<Any>()),
                        AASeriesElement().name("Y").data(series.yValues.toTypedArray<Any>()),
                        AASeriesElement().name("Z").data(series.zValues.toTypedArray<Any>())
                    )
                )
                fragment.chart.aa_drawChartWithChartModel(model)
                fragment.chartDrawn = true
            }
            delay(16)
        }
    }
}
