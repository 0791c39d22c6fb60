/*
 * Mutable holder of playback and media-format settings in public fields; the no-argument
 * constructor fills in defaults, while the int constructor leaves every field at its Java default.
 */
package unnamed;

import java.util.List;

public final class FormatBuilder {
    public boolean enabled;
    public int flags;
    public int state;
    public int quality;
    public int startIndex;
    public int endIndex;
    public int priority;
    public int maxWidth;
    public int maxHeight;
    public Metadata format;
    public byte[] payloadBytes;
    public String codecName;
    public String containerName;
    public String language;
    public String title;
    public ColorInfo colorInfo;
    public DrmInfo drmInfo;
    public int width;
    public int height;
    public int channels;
    public int sampleRate;
    public int sampleSize;
    public int bitrate;
    public float frameRate;
    public float aspectRatio;
    public long durationMicros;

    /**
     * width, height, maxWidth, maxHeight and bufferCount are not set here and stay 0, unlike
     * videoWidth and videoHeight, which start at -1.
     */
    public FormatBuilder() {
        FrozenListIterator listBuilder = ImmutableList.EMPTY_ITERATOR;
        this.defaultStyle = ArrayFrozenList.EMPTY;
        // Besides state and flags at 0, numeric fields start at -1 or -1.0f; repeatMode 1, volume
        // 1.0f and durationMicros Long.MAX_VALUE are the exceptions.
        this.state = 0;
        this.flags = 0;
        this.channelMask = -1;
        this.audioSession = -1;
        this.repeatMode = 1;
        this.volume = 1.0f;
        this.aspectRatio = -1.0f;
        this.zoom = -1;
        this.bitrate = -1;
        this.durationMicros = Long.MAX_VALUE;
        this.quality = -1;
        this.priority = -1;
        this.endIndex = -1;
        this.startIndex = -1;
        this.frameRate = -1.0f;
        this.videoHeight = -1;
        this.videoWidth = -1;
        this.maxBuffer = -1;
        this.minBuffer = -1;
        this.rotation = -1;
        this.endOffset = -1;
        this.startOffset = -1;
        this.sampleSize = -1;
        this.sampleRate = -1;
        this.channels = -1;
    }

    /**
     * Leaves durationMicros at 0 and volume at 0.0f, so objects built this way differ from the
     * no-argument defaults.
     */
    public FormatBuilder(int unused) {
    }

    public String subtitle;
    public List tags;
    public String mimeType;
    public String description;
    public ImmutableList defaultStyle;
    public int zoom;
    public boolean hasAudio;
    public int bufferCount;
    public int videoHeight;
    public int videoWidth;
    public int minBuffer;
    public int maxBuffer;
    public int startOffset;
    public int endOffset;
    public int channelMask;
    public int audioSession;
    public int rotation;
    public int repeatMode;
    public float volume;
}
