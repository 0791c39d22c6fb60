/*
 * Settings and positions of a time-stretching buffer: window size (frames) and channels, the
 * frame positions of the sample, reference and output data, the interpolation step ratio and
 * segment, and how many frames are valid.
 */
package unnamed;

public final class StreamConfig {
    public final int windowSize;
    public final int channels;
    public int sampleIndex;
    public int referenceIndex;
    public int outputIndex;
    public int validCount;
    public long stepRatio;
    public long segmentIndex;

    public StreamConfig(int windowSize, int channels) {
        this.windowSize = windowSize;
        this.channels = channels;
    }
}
