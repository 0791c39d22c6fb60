/*
 * A seeker over a stream's data (as for MP3): the data's start and end byte positions, average
 * bitrate, duration, the time at a byte position, and the seek points for a time.
 */
package unnamed;

public interface SeekMap {
    long getDataStartPosition();

    long getDataEndPosition();

    int getBitrate();

    long getDurationUs();

    long getTimeUsForPosition(long position);

    boolean isSeekable();

    SeekPoints getSeekPoints(long timeUs);
}
