/*
 * Mutable holder for a video's width, height and pixel aspect ratio, with no checks on the values.
 */
package unnamed;

public final class VideoSize {

    public int width;
    public int height;

    public float pixelWidthHeightRatio;

}
