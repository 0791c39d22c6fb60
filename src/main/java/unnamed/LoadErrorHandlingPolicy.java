/*
 * A progressive source's policy object; StreamFactory hands every source the shared DEFAULT.
 */
package unnamed;

public final class LoadErrorHandlingPolicy {
    public static final LoadErrorHandlingPolicy DEFAULT = new LoadErrorHandlingPolicy();
}
