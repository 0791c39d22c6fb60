/*
 * One track's samples as a renderer reads them. readData returns -5 with a format, -4 with a
 * sample (or end of stream) in the buffer, -3 when nothing is there yet; read flags: 1 peek,
 * 2 format required, 4 omit the data. getState gives 4 for an encrypted track, else 0.
 */
package unnamed;

public interface Stream {
    boolean isReady();

    void maybeThrowError();

    int getState();

    int readData(FormatHolder formatHolder, InputBuffer buffer, int readFlags);

    int skipData(long positionUs);
}
