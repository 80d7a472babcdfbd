/*
 * Holds the database and a type 0 insert adapter; DatabaseTask uses the database for its cursor
 * query in case 0 and the adapter for the batch insert in case 1.
 */
package sensor.storage;

import com.dravobex.sensor.repository.database.SensorDatabase;

public final class RecordDao {
    public final SensorDatabase database;
    public final RecordSessionInsertAdapter insertAdapter;

    public RecordDao(SensorDatabase database) {
        this.database = database;
        insertAdapter = new RecordSessionInsertAdapter(database, 0);
        new DeleteUpdateAdapter(database, 0);
        new DeleteUpdateAdapter(database, 1);
        new DeleteStatement(database, 0);
    }

}
