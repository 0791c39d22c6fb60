/*
 * Runnables chosen by kind. 5 loads a cover image for the now-playing card off the main thread
 * (first: the widget, second: the image URL, third: the cover path) and hands it to kind 6 on the
 * main thread, which shows it while that path is still the card's current cover. 7 is the radio
 * studio's debounced save (first: the unsaved prefs, second: the studio source, third: its page):
 * it moves the unsaved prefs to kind 8, which stores them on the client's pool.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public final class AppContext implements Runnable {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public AppContext(Object first, Object second, Object third, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 5: {
                NowPlayingWidget widget = (NowPlayingWidget) this.first;
                Bitmap bitmap;
                // A failed load leaves the cover empty.
                try (InputStream in = new URL((String) this.second).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    bitmap = null;
                }
                if (bitmap != null) {
                    widget.handler.post(new AppContext(widget, bitmap, this.third, (byte) 6));
                }
                break;
            }
            case 6: {
                NowPlayingWidget widget = (NowPlayingWidget) this.first;
                if (this.third.equals(widget.currentCoverUrl)) {
                    widget.cover.setImageBitmap((Bitmap) this.second);
                }
                break;
            }
            case 7: {
                JSONObject pending = (JSONObject) this.first;
                MusicScreenSource source = (MusicScreenSource) this.second;
                if (pending.length() > 0) {
                    HashMap unsaved = new HashMap();
                    for (Object key : JsonKeyIterables.keys(pending)) {
                        unsaved.put(key, pending.remove((String) key));
                    }
                    ((ExecutorService) source.client.taskPool).execute(new AppContext(new JSONObject(unsaved), source, this.third, (byte) 8));
                }
                break;
            }
            case 8:
                ((RequestParser) ((MusicScreenSource) this.second).player).applyChanges((Pair) this.third, (JSONObject) this.first);
                break;
        }
    }
}
