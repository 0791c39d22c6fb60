/*
 * Cause of a stuck-player error: what was stuck (1 buffering without loading) and for how long
 * (milliseconds).
 */
package unnamed;

public final class ErrorInfo extends IllegalStateException {
    public final int stuckType;
    public final int timeoutMs;

    public ErrorInfo(int stuckType, int timeoutMs) {
        super("Player stuck (type " + stuckType + ") for " + timeoutMs + " ms");
        this.stuckType = stuckType;
        this.timeoutMs = timeoutMs;
    }
}
