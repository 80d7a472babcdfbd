/*
 * Supplies SQL by type: 0 deletes a record, 1 updates a record, 2 deletes a session, and any other
 * value updates a session. The update forms bind the new column values first and the matched id
 * last, so a record update has seven placeholders with the old id at position 7, and a session
 * update has four. UPDATE OR REPLACE replaces a conflicting row rather than failing.
 */
package sensor.storage;

import com.dravobex.sensor.repository.database.EntityAdapter;
import com.dravobex.sensor.repository.database.SensorDatabase;

public final class DeleteUpdateAdapter extends EntityAdapter {
    public final int type;

    public DeleteUpdateAdapter(SensorDatabase database, int type) {
        super(database);
        this.type = type;
    }

    @Override
    public final String createQuery() {
        String query;
        switch(this.type) {
            case 0:
                query = "DELETE FROM `record` WHERE `id` = ?";
                break;
            case 1:
                query = "UPDATE OR REPLACE `record` SET `id` = ?,`record_id` = ?,`timestamp` = ?,`x` = ?,`y` = ?,`z` = ? WHERE `id` = ?";
                break;
            case 2:
                query = "DELETE FROM `session` WHERE `id` = ?";
                break;
            default:
                query = "UPDATE OR REPLACE `session` SET `id` = ?,`sensor_type` = ?,`timestamp` = ? WHERE `id` = ?";
                break;
        }

        return query;
    }
}
