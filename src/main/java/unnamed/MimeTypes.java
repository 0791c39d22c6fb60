/*
 * MIME type helpers: normalize lower-cases a type and maps legacy aliases to their standard name.
 */
package unnamed;

import java.util.Locale;

public final class MimeTypes {
    public static String normalize(String mimeType) {
        if (mimeType == null) {
            return null;
        }
        String type = mimeType.toLowerCase(Locale.ROOT);
        switch (type) {
            case "audio/x-flac":
                return "audio/flac";
            case "audio/mp3":
                return "audio/mpeg";
            case "audio/x-wav":
                return "audio/wav";
            default:
                return type;
        }
    }
}
