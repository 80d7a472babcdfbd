package sensor.storage;

import kotlin.jvm.internal.Intrinsics;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.dravobex.sensor.repository.database.EntityAdapter;
import com.dravobex.sensor.repository.database.SensorDatabase;

import entity.RecordEntity;
import entity.SessionEntity;

/**
 * type 0 is the record table; any other value is the session table. Its SQL and bind() switch on the
 * same value, so parameter order must match the column list.
 */
public final class RecordSessionInsertAdapter extends EntityAdapter {
    public final int type;

    public RecordSessionInsertAdapter(SensorDatabase database, int type) {
        super(database);
        this.type = type;
        Intrinsics.checkNotNullParameter(database, "database");
    }

    @Override
    public final String createQuery() {
        String query;
        switch (this.type) {
            case 0:
                // INSERT OR REPLACE: a nonzero id that already exists replaces that row, and an id
                // of 0 becomes NULL through nullif.
                query = "INSERT OR REPLACE INTO `record` (`id`,`record_id`,`timestamp`,`x`,`y`,`z`) VALUES (nullif(?, 0),?,?,?,?,?)";
                break;
            default:
                query = "INSERT OR REPLACE INTO `session` (`id`,`sensor_type`,`timestamp`) VALUES (nullif(?, 0),?,?)";
                break;
        }
        return query;
    }

    public final void bind(SupportSQLiteStatement statement, Object item) {
        switch (this.type) {
            case 0:
                RecordEntity recordEntity = (RecordEntity)item;
                // Indexes 1 to 6 follow the column order in createQuery().
                statement.bindLong(1, recordEntity.id);
                statement.bindLong(2, recordEntity.recordId);
                statement.bindLong(3, recordEntity.timestamp);
                statement.bindDouble(4, recordEntity.x);
                statement.bindDouble(5, recordEntity.y);
                statement.bindDouble(6, recordEntity.z);
                break;
            default:
                SessionEntity sessionEntity = (SessionEntity)item;
                sessionEntity.getClass();
                // The id is bound as 0 so that nullif() lets the database assign it
                statement.bindLong(1, 0L);
                statement.bindLong(2, sessionEntity.sensorType);
                statement.bindLong(3, sessionEntity.timestamp);
                break;
        }
    }
}
