/*
 * Scores a format against track-selection preferences.
 */
package unnamed;

public final class FormatUtil {
    public static final ComparisonOrder ordering = new ComparisonOrder((byte) 2);

    /** null for an empty or undetermined ("und") language, else the language. */
    public static String normalizeLanguage(String language) {
        return language == null || language.isEmpty() || language.equals("und") ? null : language;
    }

    /**
     * 4 for the same language tag, 3 when one tag starts with the other, 2 for the same main
     * language, else 0; a format without a language scores 1 if allowUndetermined, else 0.
     */
    public static int languageScore(Format format, String language, boolean allowUndetermined) {
        if (language != null && !language.isEmpty() && language.equals(format.language)) {
            return 4;
        }
        language = normalizeLanguage(language);
        String formatLanguage = normalizeLanguage(format.language);
        if (formatLanguage == null || language == null) {
            return allowUndetermined && formatLanguage == null ? 1 : 0;
        }
        if (formatLanguage.startsWith(language) || language.startsWith(formatLanguage)) {
            return 3;
        }
        return formatLanguage.split("-", 2)[0].equals(language.split("-", 2)[0]) ? 2 : 0;
    }

    /** Position of the format's channel count among the preferred counts, or Integer.MAX_VALUE. */
    public static int channelScore(Format format, ImmutableList preferredChannels) {
        int index = preferredChannels.indexOf(format.channelCount);
        return index < 0 ? Integer.MAX_VALUE : index;
    }
}
