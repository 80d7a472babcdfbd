package sensor.storage;

import androidx.room.RoomSQLiteQuery;

import com.dravobex.sensor.repository.database.SensorDatabase;

public final class SessionDao {
    public final SensorDatabase database;
    public final RecordSessionInsertAdapter insertAdapter;
    public final DeleteStatement deleteAdapter;


    public SessionDao(SensorDatabase database) {
        this.database = database;
        // type 1 selects the session insert. deleteAdapter removes a session by id.
        insertAdapter = new RecordSessionInsertAdapter(database, 1);
        new DeleteUpdateAdapter(database, 2);
        new DeleteUpdateAdapter(database, 3);
        deleteAdapter = new DeleteStatement(database, 1);
    }

    /**
     * The recordings, newest first: per session its id, sensor type, start time and count of
     * records, in the column order of SensorPagingSource.convertRows.
     */
    public SensorPagingSource pagingSource() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT session.id, session.sensor_type, session.timestamp, COUNT(record.id)"
                + " FROM session LEFT JOIN record ON record.record_id = session.id GROUP BY session.id ORDER BY session.timestamp DESC", 0);
        return new SensorPagingSource(query, database, "session", "record");
    }

}
