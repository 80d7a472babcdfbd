/*
 * Supplies the SQL for a shared statement chosen by type: 0 empties the whole record table, and
 * any other value deletes the one session whose id is bound to its single placeholder.
 */
package sensor.storage;

import com.dravobex.sensor.repository.database.SharedSQLiteStatement;

import com.dravobex.sensor.repository.database.SensorDatabase;

public final class DeleteStatement extends SharedSQLiteStatement {
    public final int type;

    public DeleteStatement(SensorDatabase database, int type) {
        super(database);
        this.type = type;
    }

    @Override
    public final String createQuery() {
        String query;
        switch (this.type) {
            case 0:
                query = "DELETE FROM record";
                break;
            default:
                query = "DELETE FROM session WHERE session.id = ?";
                break;
        }

        return query;
    }
}
