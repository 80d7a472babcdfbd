package sensor.storage;

import A0.z_2;

import com.dravobex.sensor.repository.database.SensorDatabase;

/**
 * type 0 clears every record row and takes no parameter. Any other value deletes one session whose
 * id is bound at index 1.
 */
public final class DeleteStatement extends z_2 {
    public final int type;

    public DeleteStatement(SensorDatabase database, int type) {
        super(database);
        this.type = type;
    }

    @Override
    public final String l() {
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
