/*
 * Builds and drives a floating now-playing card for a TV host UI, showing cover, title, artist,
 * play state and progress for whichever source is active. That source is the radio station when
 * Config has a station id, otherwise the MusicPlayer's playlist. The constructor lays out the
 * views with theme colors and registers RefreshListener instances with both sources. refresh
 * rebuilds a Playlist snapshot, opens or closes the host window, and updates the views. Cover
 * images load on a single-thread executor. Key events map remote buttons to focus moves,
 * navigation and playback control.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cz.milionar.plugin.PluginHost;
import cz.milionar.plugin.Window;
import cz.milionar.plugin.WindowEvents;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import unnamed.plugin.R;

public final class NowPlayingWidget implements WindowEvents {
    public final PluginHost host;
    public final MusicPlayer player;
    public final Config radio;
    public final ItemFactory strings;
    public final Context context;
    public final Handler handler;
    public final JSONObject theme;
    public final ImageView cover;
    public final TextView titleView;
    public final TextView artistView;
    public final ImageView playIcon;
    public final ProgressBar progressBar;
    public final FrameLayout root;
    /**
     * Posted to the main handler whenever a new window opens, and removed in closed.
     */
    public final DelayedTask refreshTicker;
    /**
     * One worker thread for cover loads, so image fetches run one at a time and off the main
     * thread.
     */
    public final ExecutorService executor;
    public final Subscription playerSubscription;
    public final Subscription radioSubscription;
    /**
     * Set when refresh opens the floating window and cleared by closed. While it is null, the next
     * refresh with content opens a new window.
     */
    public Window window;
    /**
     * Last cover path applied, with null stored as an empty string. refresh compares against it so
     * an unchanged cover is not reloaded.
     */
    public String currentCoverUrl;

    public NowPlayingWidget(PluginHost host, MusicPlayer player, Config config, ItemFactory itemFactory) {
        // Any failure, including a malformed theme JSON string from the host, is rethrown
        // unchanged through sneakyThrow.
        try {
            this.host = host;
            this.player = player;
            this.radio = config;
            this.strings = itemFactory;
            this.context = host.context();
            // Bound to the main looper, so posted tasks run on the UI thread no matter which
            // thread builds the widget.
            this.handler = new Handler(Looper.getMainLooper());
            this.theme = new JSONObject(host.ui().theme());
            this.executor = Executors.newSingleThreadExecutor();
            ImageView imageView = new ImageView(this.context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Clipping to the outline lets the rounded background shape mask the corners of the
            // cover image.
            imageView.setClipToOutline(true);
            int panelColor = colorFromTheme(-12303292, "panel");
            float coverRadius = dpToPx(10.0f);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(panelColor);
            gradientDrawable.setCornerRadius(coverRadius);
            imageView.setBackground(gradientDrawable);
            this.cover = imageView;
            this.titleView = createTextView(18.0f, true, colorFromTheme(-1, "text"));
            this.artistView = createTextView(15.0f, false, colorFromTheme(-3355444, "textDim"));
            ImageView icon = new ImageView(this.context);
            icon.setColorFilter(colorFromTheme(-1, "text"));
            this.playIcon = icon;
            ProgressBar bar = new ProgressBar(this.context, null, android.R.attr.progressBarStyleHorizontal);
            // A maximum of 1000 means progress is expressed in thousandths of the track, as
            // refresh computes it.
            bar.setMax(1000);
            bar.setProgressTintList(ColorStateList.valueOf(colorFromTheme(-256, "accent")));
            this.progressBar = bar;
            FrameLayout card = new FrameLayout(this.context);
            card.setFocusable(true);
            // 393216 is ViewGroup.FOCUS_BLOCK_DESCENDANTS, so the card itself takes focus and its
            // children never do.
            card.setDescendantFocusability(393216);
            // The radius is read in dp from the theme, with 16 as the default, and is also handed
            // to CardFocusListener.
            float cardRadius = (float) this.theme.optDouble("cardRadius", 16.0d);
            int cardColor = colorFromTheme(-16777216, "panel");
            float cardCornerRadius = dpToPx(cardRadius);
            GradientDrawable cardBackground = new GradientDrawable();
            cardBackground.setColor(cardColor);
            cardBackground.setCornerRadius(cardCornerRadius);
            card.setBackground(cardBackground);
            card.setOnFocusChangeListener(new CardFocusListener(card, this, cardRadius));
            LinearLayout textColumn = new LinearLayout(card.getContext());
            // Orientation 1 is vertical, so the artist line sits under the title. In the row
            // below, 0 is horizontal and gravity 16 centers the children vertically.
            textColumn.setOrientation(1);
            textColumn.addView(this.titleView);
            textColumn.addView(this.artistView);
            LinearLayout row = new LinearLayout(card.getContext());
            row.setOrientation(0);
            row.setGravity(16);
            row.setPadding(dpToPx(16.0f), dpToPx(16.0f), dpToPx(16.0f), dpToPx(16.0f));
            row.addView(this.cover, new LinearLayout.LayoutParams(dpToPx(72.0f), dpToPx(72.0f)));
            // Width 0 with weight 1 lets the text column take all the space left between the 72dp
            // cover and the 32dp icon.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
            layoutParams.setMarginStart(dpToPx(16.0f));
            layoutParams.setMarginEnd(dpToPx(12.0f));
            row.addView(textColumn, layoutParams);
            row.addView(this.playIcon, new LinearLayout.LayoutParams(dpToPx(32.0f), dpToPx(32.0f)));
            card.addView(row, new FrameLayout.LayoutParams(-1, -1));
            // Full width, 4dp high, gravity 80 (BOTTOM): the bar runs along the card's lower edge,
            // inset 16dp at the sides and 10dp from the bottom.
            FrameLayout.LayoutParams barParams = new FrameLayout.LayoutParams(-1, dpToPx(4.0f), 80);
            barParams.setMargins(dpToPx(16.0f), 0, dpToPx(16.0f), dpToPx(10.0f));
            card.addView(this.progressBar, barParams);
            this.root = card;
            this.refreshTicker = new DelayedTask(this, (byte) 1);
            this.playerSubscription = player.addListener(new RefreshListener(this, (byte) 0));
            RefreshListener radioListener = new RefreshListener(this, (byte) 1);
            // The controller returns its own Subscription from addListener. For Config, the
            // listener is added directly to its public list and a Subscription is then built
            // around the same listener.
            config.listeners.add(radioListener);
            this.radioSubscription = new Subscription(config, radioListener, (byte) 4);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns the theme color for key, or fallback when the key is absent or its text is not a
     * color Color.parseColor accepts. For a theme of {"text":"#FFFFFF"} this gives opaque white,
     * and for {"text":"nope"} the parse throws and fallback is returned.
     */
    public final int colorFromTheme(int fallback, String key) {
        Object color;
        try {
            color = Color.parseColor(this.theme.optString(key));
        } catch (Throwable th) {
            color = new ParseError(th);
        }
        Integer fallbackValue = fallback;
        // ParseError marks a failed parse; any other value is the parsed Integer.
        return ((Number) (color instanceof ParseError ? fallbackValue : color)).intValue();
    }

    public final int dpToPx(float f) {
        // Unit 1 is COMPLEX_UNIT_DIP, and the float result is truncated toward zero. For example,
        // 16dp at density 2.0 gives 32, and 3dp at density 1.5 gives 4 because 4.5 is cut down.
        return (int) TypedValue.applyDimension(1, f, this.context.getResources().getDisplayMetrics());
    }

    public final boolean back() {
        // 17 is View.FOCUS_LEFT. The back press is always reported as handled.
        this.host.ui().focusScreen(17);
        return true;
    }

    /**
     * Builds a Playlist snapshot from the active source, then syncs the window and views to it.
     * The station path is used whenever Config.streamUrl is set. Otherwise the controller's
     * current item is used, and when there is no item the window closes.
     */
    public final void refresh() {
        Config config = this.radio;
        String streamUrl = config.streamUrl;
        PluginHost host = this.host;
        // progress is expressed in thousandths, matching the progress bar maximum
        int progress = 0;
        Playlist playlist;
        if (streamUrl != null) {
            // Finds the track-list entry for the current position. When there is no entry, or it
            // has no title or artist, the title falls back to the station name and the artist
            // falls back to a live or recording label.
            JSONObject entry = (JSONObject) LyricsUtils.findAtTime(config.chat(), config.position()).first;
            double duration = config.duration;
            String title;
            if (entry == null || (title = entry.optString("title", null)) == null) {
                title = config.stationName;
            }
            String artist;
            if (entry == null || (artist = entry.optString("artist", null)) == null) {
                artist = host.ui().text(config.isLive() ? "radio.live" : "radio.recording", null);
            }
            String coverUrl = LyricsUtils.coverUrl(entry);
            boolean playing = config.playing;
            // Progress is only computed for recordings with a positive duration. For example,
            // position 90 of duration 360 gives 90 * 1000 / 360 = 250, a quarter of the bar. Live
            // streams stay at 0.
            int radioProgress = !config.isLive() && duration > 0.0 ? (int) (config.position() * 1000.0 / duration) : progress;
            // The sixth Playlist slot takes Config.screenOpen on this path but
            // MusicPlayer.prepared on the other path, and both are read back as
            // playlist.repeat below.
            boolean hidden = config.screenOpen;
            playlist = new Playlist(title, artist, coverUrl, playing, radioProgress, hidden);
        } else {
            MusicPlayer player = this.player;
            JSONObject item = (JSONObject) player.playlist.getCurrent();
            if (item == null) {
                playlist = null;
            } else {
                long duration = player.getDuration();
                String title = PluralUtil.title(item);
                String artist = item.optString("artist");
                String coverPath = item.optString("coverPath");
                boolean playing = player.playing;
                long noPosition = 0L;
                if (duration > 0L) {
                    IPlayer mediaPlayer = player.player;
                    // Computed in long arithmetic before the int cast, so 45000 of 180000 gives
                    // 250. With no player the position term is 0.
                    progress = (int) ((mediaPlayer != null ? mediaPlayer.currentPosition() : noPosition) * 1000L / duration);
                }
                boolean prepared = player.prepared;
                playlist = new Playlist(title, artist, coverPath, playing, progress, prepared);
            }
        }
        Window window = this.window;
        if (playlist == null) {
            // With no snapshot, an open window is closed. With no window, there is nothing to do.
            if (window != null) {
                window.close();
                return;
            }
        } else {
            boolean hidden = playlist.repeat;
            // This is the first snapshot since the window was cleared: the host opens a floating
            // window around the card with this object as its event handler. refreshTicker is
            // removed before it is posted, so only one copy is ever queued.
            if (window == null) {
                this.window = host.ui().floating(this.root, this);
                Handler handler = this.handler;
                DelayedTask task = this.refreshTicker;
                handler.removeCallbacks(task);
                handler.post(task);
            }
            Window shownWindow = this.window;
            if (shownWindow != null) {
                // show and hide are each guarded by shown(), so repeated refreshes leave an
                // already matching window alone.
                if (hidden) {
                    if (shownWindow.shown()) {
                        shownWindow.hide();
                    }
                } else if (!shownWindow.shown()) {
                    shownWindow.show();
                }
            }
            String title = (String) playlist.random;
            this.titleView.setText(title);
            String artist = (String) playlist.items;
            this.artistView.setText(artist);
            int iconRes = playlist.shuffled ? R.drawable.ic_playing : R.drawable.ic_paused;
            this.playIcon.setImageResource(iconRes);
            this.progressBar.setProgress(playlist.index);
            String coverPath = (String) playlist.shuffleOrder;
            // A null cover becomes an empty string so it can be compared and stored. When the
            // cover changes, the old image is cleared at once.
            if (coverPath == null) {
                coverPath = "";
            }
            if (!coverPath.equals(this.currentCoverUrl)) {
                this.currentCoverUrl = coverPath;
                this.cover.setImageDrawable(null);
                // When absoluteUrl returns null the cover stays empty. Otherwise the fetch runs
                // on the executor, which is given both the resolved URL and the original path.
                String imageUrl = this.strings.absoluteUrl(coverPath);
                if (imageUrl != null) {
                    this.executor.execute(new AppContext(this, imageUrl, coverPath, (byte) 5));
                }
            }
        }
    }

    public final void closed() {
        // Clearing window makes the next refresh with content open a fresh window, and the pending
        // refreshTicker is dropped.
        this.window = null;
        this.handler.removeCallbacks(this.refreshTicker);
    }

    public final TextView createTextView(float size, boolean bold, int color) {
        TextView textView = new TextView(this.context);
        textView.setTextSize(size);
        textView.setTextColor(color);
        // Text is limited to one line with an end ellipsis so long titles do not wrap. Style 1
        // below is Typeface.BOLD.
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        if (bold) {
            textView.setTypeface(textView.getTypeface(), 1);
        }
        return textView;
    }

    /**
     * Handled keys return true for both the down and the up event but act only on ACTION_DOWN (0),
     * so each press runs once. Unlisted keys return false so the host can handle them.
     */
    public final boolean key(KeyEvent event) {
        boolean down;
        if (event.getAction() == 0) {
            down = true;
        } else {
            down = false;
        }
        switch (event.getKeyCode()) {
            // DPAD_UP (19) and DPAD_RIGHT (22) are consumed with no effect.
            case 19:
            case 22:
                break;
            // DPAD_DOWN moves focus down (130 is View.FOCUS_DOWN). DPAD_LEFT below moves it left,
            // the same as back().
            case 20:
                if (down) {
                    this.host.ui().focusScreen(130);
                    break;
                }
                break;
            case 21:
                if (down) {
                    this.host.ui().focusScreen(17);
                    break;
                }
                break;
            // DPAD_CENTER (23) and ENTER (66) open the full screen that matches the active source.
            case 23:
            case 66:
                if (down) {
                    this.host.ui().navigate(this.radio.streamUrl != null ? "vinyl/radio/now" : "vinyl/player");
                    break;
                }
                break;
            // MEDIA_PLAY_PAUSE, MEDIA_PLAY and MEDIA_PAUSE all toggle, so PLAY on a source that is
            // already playing pauses it. The station is toggled when one is set, otherwise the
            // controller is.
            case 85:
            case 126:
            case 127:
                if (down) {
                    Config config = this.radio;
                    if (config.streamUrl != null) {
                        config.togglePlay();
                        break;
                    } else {
                        this.player.togglePlay();
                        break;
                    }
                }
                break;
            // MEDIA_NEXT (87) and MEDIA_PREVIOUS (88) always go to the controller, even while a
            // station is active.
            case 87:
                if (down) {
                    this.player.next();
                    break;
                }
                break;
            case 88:
                if (down) {
                    this.player.previous();
                    break;
                }
                break;
            default:
                return false;
        }
        return true;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
