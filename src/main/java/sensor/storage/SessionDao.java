package sensor.storage;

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

}
