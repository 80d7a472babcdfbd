/*
 * Robolectric tests of the export list. Recordings are inserted directly through the DAOs, and the
 * activity shows one card per recording, newest first. Each card's popup menu either saves the
 * recording as CSV or deletes it after a confirmation dialog. Saving from the menu goes through
 * MediaStore Downloads into an output stream the test registers. writeToFile, called directly,
 * writes a file under the public Downloads directory.
 */
package com.dravobex.sensor

import android.content.DialogInterface
import android.content.Intent
import android.hardware.Sensor
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.bridge.TaggedDispatcher
import app.export.ExportItemViewHolder
import app.export.ExportListAdapter
import entity.RecordEntity
import entity.SessionEntity
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import sensor.storage.RecordDao
import sensor.storage.SessionDao
import sensor.storage.insertSamples
import sensor.storage.insertSession

@RunWith(RobolectricTestRunner::class)
class ExportScreenTest {

    private val records by lazy { TaggedDispatcher(module.recordDaoProvider.get() as RecordDao) }

    /** A recording of [count] samples of [sensorType], started at [createdAt]. */
    private fun recording(sensorType: Int, createdAt: Long, count: Int): Long = runBlocking {
        val id = (module.sessionDaoProvider.get() as SessionDao).insertSession(SessionEntity(sensorType, createdAt))
        // Each sample has timestamp and x equal to its index, y 0 and z -1. So sample 7 exports as
        // 7,7.0,0.0,-1.0.
        records.recordDao.insertSamples((1..count).map { RecordEntity(0, id, it.toLong(), it.toFloat(), 0f, -1f) })
        id
    }

    /** The cards, once the list shows [count] of them. */
    private fun cards(activity: SensorsActivity, count: Int): List<ExportItemViewHolder> {
        val list = activity.findViewById<RecyclerView>(R.id.exportList)
        // Waits for both the adapter count and the laid-out children, so every position has a view
        // holder.
        idleUntil { list.adapter!!.itemCount == count && list.childCount == count }
        return (0 until count).map { list.findViewHolderForAdapterPosition(it) as ExportItemViewHolder }
    }

    /** Opens the card's menu and picks its item at [position] (0 save, 1 delete). */
    private fun choose(card: ExportItemViewHolder, position: Int) {
        card.menuView.performClick()
        idleUntil { shadowOf(app).latestPopupWindow?.isShowing == true }
        // The popup's ListView is nested somewhere inside its content view, so listIn searches for
        // it.
        val list = listIn(shadowOf(app).latestPopupWindow.contentView)!!
        list.performItemClick(null, position, list.adapter.getItemId(position))
    }

    /**
     * Returns the view itself if it is a ListView. Otherwise it returns the first ListView found
     * depth first among the children in order, or null if there is none.
     */
    private fun listIn(view: View): ListView? =
        view as? ListView ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { listIn(group.getChildAt(it)) } }

    /**
     * Uses the same time zone and pattern that the card's message is expected to use.
     */
    private fun day(millis: Long) = LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault())
        .format(DateTimeFormatter.ofPattern("dd.MM.yyyy, HH:mm:ss"))

    @Test
    fun twoRecordingsShowAsCardsWithSensorDateAndCount() {
        recording(Sensor.TYPE_ACCELEROMETER, 1_700_000_000_000, 3)
        recording(Sensor.TYPE_PROXIMITY, 1_700_000_100_000, 0)

        // The newer recording comes first in the list.
        val (newest, oldest) = cards(startActivity(), 2)
        assertEquals(app.getString(R.string.proximity_sensor_label), newest.titleView.text)
        // A recording without samples still gets a card, which reads 0 values.
        assertEquals("${day(1_700_000_100_000)}, 0 values", newest.messageView.text)
        assertEquals(app.getString(R.string.acceleration_sensor_label), oldest.titleView.text)
        assertEquals("${day(1_700_000_000_000)}, 3 values", oldest.messageView.text)
    }

    @Test
    fun saveWritesTheCsvAndTheSnackbarOpensIt() {
        // 10,005 samples cross the 10,000-row mark that the next test checks line by line.
        val id = recording(Sensor.TYPE_ACCELEROMETER, 1_700_000_000_000, 10_005)
        val activity = startActivity()
        val resolver = shadowOf(activity.contentResolver)
        // Robolectric answers the first insert with the row id 1.
        val uri = Uri.withAppendedPath(MediaStore.Downloads.EXTERNAL_CONTENT_URI, "1")
        val file = ByteArrayOutputStream()
        // Writes to the expected Uri go into this buffer rather than real storage.
        resolver.registerOutputStream(uri, file)

        choose(cards(activity, 1).single(), 0)
        // The snackbar shows up once the save has finished, so its text view marks the end of the
        // write.
        idleUntil { activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) != null }
        val lines = file.toString(Charsets.UTF_8).lines()
        assertTrue(lines[0], lines[0].startsWith("TIMESTAMP,X,Y,Z,"))
        // Apart from the header, there is one line per sample in order, plus a final empty string
        // left by the trailing line break.
        assertEquals((1..10_005).map { "$it,$it.0,0.0,-1.0" } + "", lines.drop(1))
        // Exactly one MediaStore insert happens, and its display name carries the recording id.
        assertEquals("recording-$id-export.txt", resolver.insertStatements.single().contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))

        // The snackbar action should start ACTION_VIEW on the saved Uri as text/plain, with read
        // permission granted.
        activity.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(uri, view.data)
        assertEquals("text/plain", view.type)
        assertTrue(view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun saveToAFileBeforeApi29EndsEveryPageOnItsOwnLine() {
        val id = recording(Sensor.TYPE_ACCELEROMETER, 1_700_000_000_000, 10_005)
        val viewModel = (startActivity().findViewById<RecyclerView>(R.id.exportList).adapter as ExportListAdapter).viewModel
        // The Downloads directory must exist before writeToFile creates its file there.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs()

        val uri = runBlocking { viewModel.writeToFile(Sensor.TYPE_ACCELEROMETER, id, "recording-$id-export.txt") }
        val lines = File(uri.path!!).readLines()
        // With the header at index 0, samples 10000 and 10001 sit on separate lines. So the join
        // between pages neither merges them nor adds a blank line.
        assertEquals(listOf("10000,10000.0,0.0,-1.0", "10001,10001.0,0.0,-1.0"), lines.subList(10_000, 10_002))
        // The file holds the header plus 10,005 samples, with no extra line.
        assertEquals(10_006, lines.size)
    }

    @Test
    fun deleteAsksAndOkRemovesTheRecordingWhileCancelKeepsIt() {
        val kept = recording(Sensor.TYPE_ACCELEROMETER, 1_700_000_000_000, 2)
        val deleted = recording(Sensor.TYPE_ACCELEROMETER, 1_700_000_100_000, 3)
        val activity = startActivity()

        // Card 0 is the newer recording, and menu position 1 is delete.
        choose(cards(activity, 2)[0], 1)
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idleUntil { !ShadowDialog.getLatestDialog().isShowing }
        // Cancel closes the dialog and leaves both cards and the three records of the newer
        // recording.
        assertEquals(2, cards(activity, 2).size)
        assertEquals(3, runBlocking { records.queryRecordsPage(deleted, 10, 0) }.size)

        choose(cards(activity, 2)[0], 1)
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.delete_dialog_title), dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        // OK removes the newer recording and its records. The one card left is the older recording
        // with 2 values.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("${day(1_700_000_000_000)}, 2 values", cards(activity, 1).single().messageView.text)
        assertTrue(runBlocking { records.queryRecordsPage(deleted, 10, 0) }.isEmpty())
        assertEquals(2, runBlocking { records.queryRecordsPage(kept, 10, 0) }.size)
    }
}
