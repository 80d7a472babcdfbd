/*
 * Robolectric tests of the storage layer against the app's Room database. They cover new session
 * ids, record pages by limit and offset, the export paging source and its invalidation, deleting a
 * session together with its records, and validation of a database file whose session table has
 * another shape. DAOs come from module's providers, and TaggedDispatcher supplies the page and
 * paging-source queries. Expectations such as ids 1 and 2 depend on each test starting from an
 * empty database.
 */
package com.dravobex.sensor

import android.database.sqlite.SQLiteDatabase
import androidx.paging.PagingSource
import app.bridge.TaggedDispatcher
import data.ExportItem
import entity.RecordEntity
import entity.SessionEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sensor.storage.RecordDao
import sensor.storage.SessionDao
import sensor.storage.delete
import sensor.storage.insertSamples
import sensor.storage.insertSession

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {

    private val sessions by lazy { TaggedDispatcher(module.sessionDaoProvider.get() as SessionDao) }
    private val records by lazy { TaggedDispatcher(module.recordDaoProvider.get() as RecordDao) }

    /**
     * Builds samples 1..count. Timestamp and x equal the index, y is its negative and z is 0.5, so
     * count 3 gives timestamps 1, 2, 3.
     */
    private fun samples(session: Long, count: Int) = (1..count).map { RecordEntity(0, session, it.toLong(), it.toFloat(), -it.toFloat(), 0.5f) }

    private fun firstPage(source: PagingSource<Int, ExportItem>) = runBlocking {
        // A Refresh with a null key and loadSize 50 reads from offset 0. The cast fails if the
        // load returns anything other than a Page.
        source.load(PagingSource.LoadParams.Refresh(null, 50, false)) as PagingSource.LoadResult.Page
    }

    @Test
    fun sessionInsertReturnsItsNewId() = runBlocking {
        assertEquals(1L, sessions.sessionDao.insertSession(SessionEntity(1, 100)))
        assertEquals(2L, sessions.sessionDao.insertSession(SessionEntity(8, 200)))
    }

    @Test
    fun pageQueryReturnsABatchInOrderByLimitAndOffset() = runBlocking {
        val first = sessions.sessionDao.insertSession(SessionEntity(1, 100))
        val second = sessions.sessionDao.insertSession(SessionEntity(1, 200))
        records.recordDao.insertSamples(samples(first, 5) + samples(second, 2))

        // Limit 2 and offset 1 over first's five samples skip timestamp 1 and return 2 and 3. The
        // second session's rows never appear.
        val page = records.queryRecordsPage(first, 2, 1)
        assertEquals(listOf(2L, 3L), page.map { it.timestamp })
        assertEquals(RecordEntity(page[0].id, first, 2, 2f, -2f, 0.5f), page[0])
        assertEquals(5, records.queryRecordsPage(first, 10, 0).size)
        // Offset 5 equals first's row count, so the page is empty.
        assertTrue(records.queryRecordsPage(first, 10, 5).isEmpty())
    }

    @Test
    fun pagingSourceGivesOneItemPerSessionAndALaterInsertInvalidatesIt() {
        val (first, second) = runBlocking {
            val first = sessions.sessionDao.insertSession(SessionEntity(1, 100))
            val second = sessions.sessionDao.insertSession(SessionEntity(8, 200))
            records.recordDao.insertSamples(samples(first, 3))
            first to second
        }
        val source = sessions.pagingSource()

        // Items come newest first. The session created at 200, with no records, comes before the
        // one at 100 with its 3.
        assertEquals(listOf(ExportItem(8, 0, second, 200), ExportItem(1, 3, first, 100)), firstPage(source).data)
        assertFalse(source.invalid)
        runBlocking { records.recordDao.insertSamples(samples(second, 1)) }
        // Inserting a record after the load invalidates the loaded source. A fresh source then
        // counts 1 and 3 values.
        idleUntil { source.invalid }
        assertEquals(listOf(1, 3), firstPage(sessions.pagingSource()).data.map { it.valueCount })
    }

    @Test
    fun deletingASessionDeletesItsRecords() = runBlocking {
        val kept = sessions.sessionDao.insertSession(SessionEntity(1, 100))
        val deleted = sessions.sessionDao.insertSession(SessionEntity(1, 200))
        records.recordDao.insertSamples(samples(kept, 2) + samples(deleted, 3))

        sessions.sessionDao.delete(deleted)
        assertTrue(records.queryRecordsPage(deleted, 10, 0).isEmpty())
        assertEquals(2, records.queryRecordsPage(kept, 10, 0).size)
        assertEquals(listOf(kept), firstPage(sessions.pagingSource()).data.map { it.id })
    }

    @Test
    fun aDatabaseWithOtherTablesFailsValidationOnOpen() {
        // Creates the database file before Room opens it, with a differently shaped session table
        // and version 1.
        val file = app.getDatabasePath("sensor_database").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use {
            it.execSQL("CREATE TABLE session (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, sensor_type TEXT)")
            it.version = 1
        }

        // Room's schema check throws on first use, and its message names the expected session
        // entity.
        val error = assertThrows(IllegalStateException::class.java) {
            runBlocking { sessions.sessionDao.insertSession(SessionEntity(1, 100)) }
        }
        assertTrue(error.message!!, error.message!!.contains("session(com.dravobex.sensor.repository.entity.SessionEntity)"))
    }
}
