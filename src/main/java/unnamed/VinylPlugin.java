/*
 * The plug-in's start: the host creates it with its PluginHost. It makes the shared objects once
 * (the Vinyl client, the string and screen factory, the library hub, the radio state, the music
 * player, the request parser, the menu and home layout configuration from vinyl-config.json),
 * every screen source, the floating now-playing card and both media sessions, and hands the host
 * the screen source for a route (longest matching prefix) and the settings store.
 */
package unnamed;

import cz.milionar.plugin.PluginHost;
import cz.milionar.plugin.ScreenSource;
import cz.milionar.plugin.SettingStore;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONObject;

public final class VinylPlugin {
    public final VinylClient client;
    public final ItemFactory items;
    public final Listeners listeners;
    public final Config radio;
    public final MusicPlayer player;
    public final RequestParser requests;
    public final MenuConfig menus;
    public final SettingsScreen settings;
    public final NowPlayingWidget widget;
    public final MediaSessionController mediaSessionController;
    public final MediaSessionBinder mediaSessionBinder;
    public final Map<String, ScreenSource> sources = new LinkedHashMap<>();

    public VinylPlugin(PluginHost host) throws Exception {
        this.client = new VinylClient(host);
        this.items = new ItemFactory(host.ui(), (String) this.client.baseUrl);
        this.player = new MusicPlayer(host, this.items);
        this.radio = new Config(host, this.client);
        this.requests = new RequestParser(this.client);
        try (InputStream in = VinylPlugin.class.getResourceAsStream("vinyl-config.json")) {
            this.menus = new MenuConfig(Collections.singletonList(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))));
        }
        this.listeners = new Listeners(host, this.client, this.items, this.menus, this.player);
        this.settings = new SettingsScreen(host, this.client, this.items, this.listeners);
        RadioScreens radioScreens = new RadioScreens(host, this.client, this.requests, this.radio, this.items);
        this.sources.put("vinyl", new VinylScreen(host, this.client, this.items, this.menus, this.listeners));
        this.sources.put("vinyl/link", new ScreenLinkController(host, this.listeners.api, this.client, this.items, this.listeners));
        this.sources.put("vinyl/settings", this.settings);
        this.sources.put("vinyl/player", new VinylPlayerScreen(host, this.player, this.items));
        this.sources.put("vinyl/item/", new MusicScreenSource(host, this.client, this.player, this.items, this.listeners, this.listeners.actions));
        this.sources.put("vinyl/radio", radioScreens.homeView);
        this.sources.put("vinyl/radio/now", radioScreens.onAirView);
        this.sources.put("vinyl/radio/studio", new MusicScreenSource(host, this.client, this.requests, this.radio, this.items));
        this.widget = new NowPlayingWidget(host, this.player, this.radio, this.items);
        this.mediaSessionController = new MediaSessionController(host, this.radio);
        this.mediaSessionBinder = new MediaSessionBinder(host, this.player);
        // One player at a time: music that starts leaves the radio, a radio stream that plays pauses the music.
        this.player.audioFocus = () -> {
            if (this.radio.streamUrl != null) {
                this.radio.leave();
            }
            return UnitValue.INSTANCE;
        };
        this.radio.listeners.add((Task) () -> {
            if (this.radio.playing && this.player.playing) {
                this.player.setPlaying(false);
            }
            return UnitValue.INSTANCE;
        });
    }

    /** The screen source for a route: the one whose route is the longest prefix of it. */
    public ScreenSource source(String route) {
        String best = null;
        for (String key : this.sources.keySet()) {
            if (route.startsWith(key) && (best == null || key.length() > best.length())) {
                best = key;
            }
        }
        return best == null ? null : this.sources.get(best);
    }

    public SettingStore settingStore() {
        return this.settings;
    }
}
