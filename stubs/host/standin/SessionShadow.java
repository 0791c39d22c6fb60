/*
 * Stand-in for the system's media session service (not a test): Robolectric's session drops the
 * metadata it is given, so this keeps the last one for the Console to print. Registered in
 * robolectric.properties.
 */
package standin;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.media.MediaMetadata;
import android.media.session.MediaSession;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(MediaSession.class)
public class SessionShadow extends ShadowMediaSession {
    @RealObject private MediaSession session;
    MediaMetadata metadata;

    @Implementation
    protected void setMetadata(MediaMetadata metadata) {
        this.metadata = metadata;
        reflector(Session.class, this.session).setMetadata(metadata);
    }

    @ForType(MediaSession.class)
    interface Session {
        @Direct void setMetadata(MediaMetadata metadata);
    }
}
