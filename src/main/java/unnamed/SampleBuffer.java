/*
 * The sample store of a time-stretching audio processor: PCM in, period (lag) searches,
 * blending and interpolation into output, and PCM out.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface SampleBuffer {
    void interpolate(int referenceFrame, long t, long t0);

    void clearSamples(int sampleIndex, int frameCount);

    void readSamples(int byteCount, ByteBuffer pcm);

    void blend(int overlapFrames, int channels, int outputFrame, int previousIndex, int currentIndex);

    void findAverageLag(int offset, int spread);

    int findPeriod(int offset, int start, int end);

    void growSamples(int frameCount);

    void growReference(int frameCount);

    void growOutput(int frameCount);

    boolean isReady();

    void writeOutput(int frames, ByteBuffer out);

    void flush();

    void saveError();

    Object getSamples();

    int getBytesPerSample();

    Object getReference();

    Object getOutput();

    int findAveragePeriod(int start, int end);
}
