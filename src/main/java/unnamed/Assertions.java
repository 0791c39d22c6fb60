/*
 * Preconditions: checkState and checkArgument throw when their condition is false,
 * checkElementIndex when an index is outside 0..size-1. Also the log warning and the audio
 * manager lookup that the engine code reaches here.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

public final class Assertions {
    public static void checkState(boolean state) {
        if (!state) {
            throw new IllegalStateException();
        }
    }

    public static void checkState(String message, boolean state) {
        if (!state) {
            throw new IllegalStateException(message);
        }
    }

    public static void checkArgument(boolean argument) {
        if (!argument) {
            throw new IllegalArgumentException();
        }
    }

    public static int checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index (" + index + ") must be less than size (" + size + ")");
        }
        return index;
    }

    public static void log(String tag, String message) {
        Log.w(tag, message);
    }

    public static AudioManager getAudioManager(Context context) {
        return (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }
}
