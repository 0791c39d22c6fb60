/*
 * Stand-in for the TV host program (not a test): implements the plug-in API the way the host
 * would, and reports everything the plug-in shows to the Console (screens, dialogs, toasts,
 * navigation, the floating window). Routes are opened through the plug-in's start class.
 */
package standin;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import cz.milionar.plugin.Account;
import cz.milionar.plugin.Device;
import cz.milionar.plugin.Handle;
import cz.milionar.plugin.Net;
import cz.milionar.plugin.PluginHost;
import cz.milionar.plugin.Reply;
import cz.milionar.plugin.Secrets;
import cz.milionar.plugin.Ui;
import cz.milionar.plugin.Window;
import cz.milionar.plugin.WindowEvents;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

public final class Host implements PluginHost, Ui, Device, Net, Secrets, Account {
    private final Console console;
    private final File files;
    public final JSONObject rows;
    public Reply pendingReply;
    public WindowEvents windowEvents;
    public final List<Object> lifecycleListeners = new ArrayList<>();

    Host(Console console, File files, JSONObject rows) {
        this.console = console;
        this.files = files;
        this.rows = rows;
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
    }

    @Override public Ui ui() { return this; }
    @Override public Device device() { return this; }
    @Override public Net net() { return this; }
    @Override public Secrets secrets() { return this; }
    @Override public Account account() { return this; }
    @Override public File files() { return this.files; }
    @Override public Context context() { return RuntimeEnvironment.getApplication(); }

    @Override
    public Handle lifecycle(Object listener) {
        this.lifecycleListeners.add(listener);
        return new Handle() { };
    }

    @Override
    public String authorization() {
        String token;
        try {
            token = new JSONObject(this.console.server.accountSecrets).optString("vinyl_token");
        } catch (org.json.JSONException e) {
            token = "";
        }
        return "Bearer " + (token.isEmpty() ? "anonymous" : token);
    }

    @Override public String accountSecrets() { return this.console.server.accountSecrets; }

    @Override
    public String row(String table, String key) {
        JSONObject t = this.rows.optJSONObject(table);
        if (t == null || !t.has(key)) {
            throw new IllegalArgumentException("no row " + table + "/" + key);
        }
        return t.opt(key).toString();
    }

    private void dialog(String kind, String json, Reply reply) {
        this.pendingReply = reply;
        this.console.print("dialog " + kind + ": " + json);
    }

    @Override public void dialogList(String json, Reply reply) { dialog("list", json, reply); }
    @Override public void dialogText(String json, Reply reply) { dialog("text", json, reply); }
    @Override public void dialogConfirm(String json, Reply reply) { dialog("confirm", json, reply); }
    @Override public void toast(String text) { this.console.print("toast: " + text); }
    @Override public void navigate(String route) { this.console.print("navigate: " + route); this.console.open(route); }
    @Override public void back() { this.console.print("back"); this.console.back(); }
    @Override public void focusScreen(int direction) { this.console.print("focus screen: " + direction); }
    @Override public String theme() { return "{\"panel\":\"#202020\",\"text\":\"#FFFFFF\",\"textDim\":\"#B0B0B0\",\"accent\":\"#E53935\",\"cardRadius\":12}"; }
    @Override public String text(String key, String args) { return args == null ? key : key + " " + args; }
    @Override public String language() { return "cs"; }
    @Override public void claimForeground(String kind) { this.console.print("foreground: " + kind); }

    @Override
    public Window floating(View view, WindowEvents events) {
        this.windowEvents = events;
        this.console.print("window open");
        return new Window() {
            boolean shown;
            String drawn;
            final Handler main = new Handler(Looper.getMainLooper());
            // Each frame (16 ms, while shown) draws the window as it is by then: shown with the card's
            // texts, or hidden; a change is printed.
            final Runnable frame = new Runnable() {
                @Override public void run() {
                    String now = shown ? "window show: " + texts(view) : "window hide";
                    if (!now.equals(drawn)) {
                        drawn = now;
                        Host.this.console.print(now);
                    }
                    if (shown) {
                        main.postDelayed(this, 16);
                    }
                }
            };

            private void draw() { this.main.removeCallbacks(this.frame); this.main.post(this.frame); }
            @Override public void show() { this.shown = true; draw(); }
            @Override public void hide() { this.shown = false; draw(); }
            @Override public boolean shown() { return this.shown; }
            @Override public void close() { this.shown = false; this.main.removeCallbacks(this.frame); Host.this.windowEvents = null; Host.this.console.print("window close"); events.closed(); }
        };
    }

    /** The texts a viewer of the card would read, in layout order; an image from a resource by its name. */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        Drawable image = view instanceof ImageView ? ((ImageView) view).getDrawable() : null;
        if (image != null && Shadows.shadowOf(image).getCreatedFromResId() != -1) {
            return "[" + view.getResources().getResourceEntryName(Shadows.shadowOf(image).getCreatedFromResId()) + "]";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String t = texts(((ViewGroup) view).getChildAt(i));
                if (!t.isEmpty()) {
                    sb.append(sb.length() > 0 ? " | " : "").append(t);
                }
            }
        }
        return sb.toString();
    }

    boolean key(int code) {
        // The back key goes to back(), as the host delivers it.
        return this.windowEvents != null && (code == KeyEvent.KEYCODE_BACK ? this.windowEvents.back() : this.windowEvents.key(new KeyEvent(KeyEvent.ACTION_DOWN, code)));
    }
}
