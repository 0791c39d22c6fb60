package unnamed;

import static org.junit.Assert.assertNotNull;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import standin.Console;

/** Runs the plug-in through VinylPlugin, the stand-in host and the stand-in Vinyl server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public abstract class JobTestBase {
    protected Console console;

    @Before
    public void startHost() throws Exception {
        this.console = new Console(null);
    }

    @After
    public void stopHost() {
        this.console.server.stop();
    }

    /** The account is linked to the user with this id, as the host keeps it after a TV link. */
    protected void signIn(int userId) throws Exception {
        this.console.server.accountSecrets = new JSONObject().put("vinyl_token", this.console.server.issueToken(userId)).put("vinyl_status", "Jana").toString();
    }

    protected void run(String... commands) throws Exception {
        for (String command : commands) {
            this.console.run(command);
        }
    }

    /** The first printed line containing text, waiting for it up to 5 s. */
    protected String await(String text) throws Exception {
        String line = this.console.awaitLine(text, 5000);
        assertNotNull("no line with " + text + " in " + this.console.lines, line);
        return line;
    }

    /** The JSON of the last screen shown for a route. */
    protected JSONObject screen(String route) throws Exception {
        String last = null;
        synchronized (this.console.lines) {
            for (String l : this.console.lines) {
                if (l.startsWith("screen " + route + ": ")) {
                    last = l.substring(("screen " + route + ": ").length());
                }
            }
        }
        assertNotNull("no screen for " + route, last);
        return new JSONObject(last);
    }
}
