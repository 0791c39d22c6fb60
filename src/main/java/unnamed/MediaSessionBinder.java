/*
 * Ties a RadioController to the host's Context by registering a ReflectiveCallback that refers to
 * this object and the name update. The Subscription returned by addListener is kept in
 * updateHandle.
 */
package unnamed;

import android.content.Context;
import android.media.session.MediaSession;

import cz.milionar.plugin.PluginHost;

public final class MediaSessionBinder {

    public final RadioController scheduler;
    public final Context context;
    public final Subscription updateHandle;
    public MediaSession mediaSession;

    public MediaSessionBinder(PluginHost host, RadioController scheduler) {
        this.scheduler = scheduler;
        this.context = host.context();
        this.updateHandle = scheduler.addListener(new ReflectiveCallback(0, this, MediaSessionBinder.class, "update", "update()V", (byte) 5));
    }
}
