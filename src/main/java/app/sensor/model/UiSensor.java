/*
 * Value holder for one sensor as shown in the UI: its platform type, its axis and data-point
 * counts, and int ids for name, unit, info, color and icon. RecordService matches sensorType
 * against entries of this type and reads name as a string resource. Equality, hashing and the
 * string form cover the eight constructor fields and leave out callback.
 */
package app.sensor.model;

import kotlin.jvm.functions.Function1;

public final class UiSensor {
    public final int sensorType;
    public final int axes;
    public final int dataPoints;
    public final int name;
    public final int unit;
    public final int info;
    public final int color;
    public final int icon;
    /**
     * The only mutable field. The constructor does not set it, and equals, hashCode and toString
     * ignore it, so two instances with different callbacks still compare equal.
     */
    public Function1 callback;

    public UiSensor(int sensorType, int axes, int dataPoints, int name, int unit, int info, int color, int icon) {
        this.sensorType = sensorType;
        this.axes = axes;
        this.dataPoints = dataPoints;
        this.name = name;
        this.unit = unit;
        this.info = info;
        this.color = color;
        this.icon = icon;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof UiSensor)) {
            return false;
        }

        UiSensor other = (UiSensor) obj;
        if (sensorType != other.sensorType) {
            return false;
        }

        if (axes != other.axes) {
            return false;
        }

        if (dataPoints != other.dataPoints) {
            return false;
        }

        if (name != other.name) {
            return false;
        }

        if (unit != other.unit) {
            return false;
        }

        if (info != other.info) {
            return false;
        }

        if (color != other.color) {
            return false;
        }

        return icon == other.icon;
    }

    @Override
    public final int hashCode() {
        // Folds each field into a running sum that is multiplied by 31, so field order matters.
        // For example, instances that differ only by icon 1 versus 2 hash 1 apart, while a color
        // difference of 1 shifts the hash by 31. Intermediate products wrap on overflow, as int
        // arithmetic does.
        int hasher1 = Integer.hashCode(sensorType) * 31;
        int hasher2 = (Integer.hashCode(axes) + hasher1) * 31;
        int hasher3 = (Integer.hashCode(dataPoints) + hasher2) * 31;
        int hasher4 = (Integer.hashCode(name) + hasher3) * 31;
        int hasher5 = (Integer.hashCode(unit) + hasher4) * 31;
        int hasher6 = (Integer.hashCode(info) + hasher5) * 31;
        int hasher7 = (Integer.hashCode(color) + hasher6) * 31;
        return Integer.hashCode(icon) + hasher7;
    }

    @Override
    public final String toString() {
        return "UISensor(sensorType=" + sensorType +
                ", axes=" + axes +
                ", dataPoints=" + dataPoints +
                ", name=" + name +
                ", unit=" + unit +
                ", info=" + info +
                ", color=" + color +
                ", icon=" + icon + ")";
    }
}
