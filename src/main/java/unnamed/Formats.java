/*
 * Format checks: matches tells whether a track only carries metadata (an application/ MIME type).
 */
package unnamed;

public final class Formats {
    public static boolean matches(Format format) {
        return format.sampleMimeType != null && format.sampleMimeType.startsWith("application/");
    }
}
