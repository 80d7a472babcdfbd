/*
 * Binds the detail layout, then starts three coroutines in the view's lifecycle scope: the value
 * observer, a chart updater chosen by axis count, and a recording start per tap.
 */
package com.dravobex.sensor.ui.detail

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.detail.RecordingStarter
import app.detail.SensorDataObserver
import app.detail.SingleSeriesChartUpdate
import app.detail.ThreeSeriesChartUpdate
import app.sensor.inject.RecordServiceHolder
import com.dravobex.sensor.R
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView
import kotlinx.coroutines.launch

/** A sensor's screen: its live values and chart, and the control that starts a recording. */
class DetailFragment : Fragment(R.layout.fragment_detail) {

    /**
     * Built by the activity's default factory, not the fragment's, but kept in the fragment's own
     * ViewModelStore.
     */
    val viewModel: DetailViewModel by viewModels { requireActivity().defaultViewModelProviderFactory }

    /**
     * Shared with the activity, so every fragment sees the same service binding and recording
     * flag.
     */
    val serviceHolder: RecordServiceHolder by activityViewModels()

    lateinit var xText: TextView
    lateinit var yText: TextView
    lateinit var zText: TextView
    lateinit var chart: AAChartView
    lateinit var recordButton: Button

    var chartDrawn = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        xText = view.findViewById(R.id.xText)
        yText = view.findViewById(R.id.yText)
        zText = view.findViewById(R.id.zText)
        chart = view.findViewById(R.id.chart)
        recordButton = view.findViewById(R.id.recordButton)
        chartDrawn = false
        // Only exactly three axes counts; otherwise the y and z rows are hidden and the
        // single-series chart is used.
        val threeAxes = viewModel.sensorInfo.axes == 3
        yText.isVisible = threeAxes
        zText.isVisible = threeAxes
        val scope = viewLifecycleOwner.lifecycleScope
        // The scope belongs to the view, so a start still running is cancelled when the view is
        // destroyed.
        recordButton.setOnClickListener { scope.launch { RecordingStarter(this@DetailFragment).run() } }
        scope.launch { SensorDataObserver(this@DetailFragment).run() }
        scope.launch {
            if (threeAxes) ThreeSeriesChartUpdate(this@DetailFragment).run() else SingleSeriesChartUpdate(this@DetailFragment).run()
        }
    }
}
