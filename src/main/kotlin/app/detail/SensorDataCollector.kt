/*
 * Reflects the recording flag on the record button: while recording is true the button is disabled
 * and shows the recording label, so taps cannot start another recording until emit(false).
 */
package app.detail

import com.dravobex.sensor.R
import com.dravobex.sensor.ui.detail.DetailFragment

/** Shows the recording state on the detail screen's record control. */
class SensorDataCollector(private val fragment: DetailFragment) {

    fun emit(recording: Boolean) {
        fragment.recordButton.isEnabled = !recording
        fragment.recordButton.setText(if (recording) R.string.recording_label else R.string.record_label)
    }
}
