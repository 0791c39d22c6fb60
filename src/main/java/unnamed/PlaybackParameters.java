/*
 * Immutable speed and pitch pair with a shared 1.0/1.0 DEFAULT, value equality, and speed also
 * stored as a rounded integer count of thousandths.
 */
package unnamed;

import java.util.Locale;

public final class PlaybackParameters {
    public static final PlaybackParameters DEFAULT;
    public final float pitch;
    public final float speed;
    public final int speedMillis;

    static {
        DEFAULT = new PlaybackParameters(1.0F, 1.0F);
    }

    public PlaybackParameters(float speed, float pitch) {
        // Both values must be strictly positive, which also rejects NaN, since every comparison
        // with NaN is false.
        Assertions.checkArgument(speed > 0.0F);
        Assertions.checkArgument(pitch > 0.0F);
        this.speed = speed;
        this.pitch = pitch;
        // Example: speed 1.5 gives 1500, and 0.0015 rounds 1.5 up to 2.
        this.speedMillis = Math.round(speed * 1000.0F);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        Class<?> objectClass = object.getClass();
        if (PlaybackParameters.class != objectClass) {
            return false;
        }
        PlaybackParameters parameters = (PlaybackParameters)object;
        // Floats compare with ==; since the constructor rules out zeros and NaN, equal objects
        // also have equal raw bits, which keeps hashCode consistent.
        return speed == parameters.speed && pitch == parameters.pitch;
    }

    @Override
    public final int hashCode() {
        return Float.floatToRawIntBits(pitch) + ((Float.floatToRawIntBits(speed) + 527) * 31);
    }

    @Override
    public final String toString() {
        Object[] args = new Object[]{this.speed, this.pitch};
        // Locale.US fixes the decimal separator, so speed 1.5 always prints as 1.50.
        return String.format(Locale.US, "PlaybackParameters(speed=%.2f, pitch=%.2f)", args);
    }
}
