/*
 * The stand-in host's console (not a test): starts the stand-in Vinyl server and the plug-in inside
 * Robolectric, takes one command a line and reports what the plug-in shows. Commands:
 *   open ROUTE | event TYPE PAYLOAD | back | reply [JSON-or-text] | cancel | key CODE
 *   media radio|music ACTION | setting get KEY | setting set KEY VALUE | approve [CODE]
 *   lifecycle EVENT | wait MS | quit
 * Host calls run on the main thread; "wait" lets time pass (real time for the network and
 * background threads, the same on the main looper's clock).
 */
package standin;

import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.os.Handler;
import android.os.Looper;
import cz.milionar.plugin.ScreenHandle;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import org.json.JSONObject;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import unnamed.VinylPlugin;

public final class Console {
    public final VinylServer server;
    public final Host host;
    public final VinylPlugin plugin;
    public final List<String> lines = Collections.synchronizedList(new ArrayList<>());
    private final PrintStream echo;
    private final Deque<Object[]> stack = new ArrayDeque<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private String sessions = "";
    private final Map<String, MediaSession> held = new HashMap<>();
    private final Map<String, String> metadata = new HashMap<>();
    private boolean opening;
    private boolean backWhileOpening;

    public Console(PrintStream echo) throws Exception {
        this.echo = echo;
        this.server = new VinylServer(new File("stubs/host/vinyl-data.json"));
        this.server.start();
        File files = Files.createTempDirectory("vinyl-host").toFile();
        Files.write(new File(files, "vinyl-base").toPath(), this.server.url().getBytes(StandardCharsets.UTF_8));
        JSONObject rows = new JSONObject(new String(Files.readAllBytes(new File("stubs/host/account.json").toPath()), StandardCharsets.UTF_8));
        this.host = new Host(this, files, rows);
        this.plugin = onMain(() -> new VinylPlugin(this.host));
    }

    void print(String line) {
        this.lines.add(line);
        if (this.echo != null) {
            this.echo.println(line);
        }
    }

    /** Runs one command; returns the lines it printed. */
    public List<String> run(String command) throws Exception {
        int from = this.lines.size();
        String[] p = command.trim().split(" ", 3);
        switch (p[0]) {
            case "open" -> onMain(() -> open(p[1]));
            case "event" -> onMain(() -> { top().event(p[1], p.length > 2 ? p[2] : "{}"); return null; });
            case "back" -> onMain(() -> { back(); return null; });
            case "reply" -> onMain(() -> { takeReply().ok(p.length > 1 ? command.trim().substring(6) : ""); return null; });
            case "cancel" -> onMain(() -> { takeReply().failed("cancelled", "cancelled"); return null; });
            case "key" -> onMain(() -> { print("key " + p[1] + ": " + (this.host.key(Integer.parseInt(p[1])) ? "handled" : "not handled")); return null; });
            case "media" -> onMain(() -> { media(p[1], p[2]); return null; });
            // The host tells its lifecycle listeners (function objects) of a device event.
            case "lifecycle" -> onMain(() -> { for (Object l : this.host.lifecycleListeners) ((unnamed.Converter) l).invoke(p[1]); return null; });
            case "setting" -> onMain(() -> {
                if (p[1].equals("get")) {
                    print("setting " + p[2] + " = " + this.plugin.settingStore().get(p[2]));
                } else {
                    String[] kv = p[2].split(" ", 2);
                    this.plugin.settingStore().set(kv[0], kv.length > 1 ? kv[1] : "");
                }
                return null;
            });
            case "approve" -> {
                String code = p.length > 1 ? p[1] : lastCode();
                print("approve " + code + ": " + AccountEndpoints.approve(this.server, code));
            }
            case "wait" -> await(Long.parseLong(p[1]));
            case "quit" -> { }
            default -> print("unknown command: " + command);
        }
        onMain(() -> { reportSessions(); return null; });
        return new ArrayList<>(this.lines.subList(from, this.lines.size()));
    }

    /** The link code on the last screen that showed one (what the user reads off the TV). */
    private String lastCode() {
        String code = null;
        synchronized (this.lines) {
            for (String l : this.lines) {
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("code=([0-9A-Z-]+)").matcher(l);
                if (l.startsWith("screen") && m.find()) {
                    code = m.group(1);
                }
            }
        }
        return code;
    }

    Object open(String route) {
        if (this.plugin.source(route) == null) {
            print("host screen: " + route);
            return null;
        }
        this.opening = true;
        ScreenHandle handle = this.plugin.source(route).open(route, json -> print("screen " + route + ": " + json));
        this.opening = false;
        this.stack.push(new Object[] {route, handle});
        if (this.backWhileOpening) {
            this.backWhileOpening = false;
            back();
        }
        return null;
    }

    void back() {
        // A back asked for while a screen opens leaves that screen once it is there.
        if (this.opening) {
            this.backWhileOpening = true;
            return;
        }
        Object[] top = this.stack.poll();
        if (top != null) {
            ((ScreenHandle) top[1]).close();
        }
    }

    private ScreenHandle top() {
        return (ScreenHandle) this.stack.peek()[1];
    }

    private cz.milionar.plugin.Reply takeReply() {
        cz.milionar.plugin.Reply reply = this.host.pendingReply;
        this.host.pendingReply = null;
        return reply;
    }

    /** Presses a media button on a session, as the system's media key dispatch would. */
    private void media(String which, String action) {
        MediaSession session = session(which);
        if (session == null) {
            print("media " + which + ": no session");
            return;
        }
        MediaSession.Callback cb = ReflectionHelpers.getField(ReflectionHelpers.getField(session, "mCallback"), "mCallback");
        switch (action) {
            case "play" -> cb.onPlay();
            case "pause" -> cb.onPause();
            case "next" -> cb.onSkipToNext();
            case "previous" -> cb.onSkipToPrevious();
            case "stop" -> cb.onStop();
            default -> cb.onSeekTo(Long.parseLong(action.replace("seek:", "")));
        }
    }

    private MediaSession session(String which) {
        return which.equals("radio") ? this.plugin.mediaSessionController.session : this.plugin.mediaSessionBinder.mediaSession;
    }

    private void reportSessions() {
        StringBuilder sb = new StringBuilder();
        for (String which : new String[] {"music", "radio"}) {
            MediaSession s = session(which);
            if (this.held.get(which) != null && this.held.get(which) != s) {
                print("session " + which + ": released");
                this.metadata.remove(which);
            }
            this.held.put(which, s);
            if (s != null) {
                // Robolectric's session binder drops what is sent: the state is read from the session itself,
                // the metadata from what SessionShadow kept (printed once per change).
                android.media.session.PlaybackState state = ReflectionHelpers.getField(s, "mPlaybackState");
                sb.append("session ").append(which).append(": ").append(state == null ? "-" : "state " + state.getState() + " actions " + state.getActions()).append('\n');
                MediaMetadata m = ((SessionShadow) Shadow.extract(s)).metadata;
                String line = m == null ? null : "metadata " + which + ": " + m.getString(MediaMetadata.METADATA_KEY_TITLE) + " | " + m.getString(MediaMetadata.METADATA_KEY_ARTIST) + " | "
                        + m.getString(MediaMetadata.METADATA_KEY_ALBUM) + (m.containsKey(MediaMetadata.METADATA_KEY_DURATION) ? " | " + m.getLong(MediaMetadata.METADATA_KEY_DURATION) + " ms" : "");
                if (line != null && !line.equals(this.metadata.put(which, line))) {
                    print(line);
                }
            }
        }
        if (!sb.toString().equals(this.sessions)) {
            this.sessions = sb.toString();
            for (String l : this.sessions.split("\n")) {
                if (!l.isEmpty()) {
                    print(l);
                }
            }
        }
    }

    /** Lets ms milliseconds pass. */
    public void await(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 20) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Waits up to ms for a printed line containing text, and returns it (null on time-out). */
    public String awaitLine(String text, long ms) throws InterruptedException {
        for (long t = 0; t <= ms; t += 20) {
            synchronized (this.lines) {
                for (String l : this.lines) {
                    if (l.contains(text)) {
                        return l;
                    }
                }
            }
            await(20);
        }
        return null;
    }

    private <T> T onMain(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        this.main.post(task);
        return task.get();
    }
}
