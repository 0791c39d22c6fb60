/*
 * Starts the stand-in host (not a test): java ... standin.HostMain < commands.txt
 */
package standin;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

public final class HostMain {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(HostSession.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
