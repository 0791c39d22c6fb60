/*
 * A progressive source's policy object; StreamFactory hands every source the shared DEFAULT.
 * minRetryCount: how often a load may fail before its error is thrown (6 for live progressive
 * streams, data type 7; 3 otherwise).
 */
package unnamed;

public final class LoadErrorHandlingPolicy {
    public static final LoadErrorHandlingPolicy DEFAULT = new LoadErrorHandlingPolicy();

    public int minRetryCount(int dataType) {
        return dataType == 7 ? 6 : 3;
    }
}
