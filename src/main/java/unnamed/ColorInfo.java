/*
 * Colour description of a video format (the format builder's colorInfo); no field of it is read.
 */
package unnamed;

public final class ColorInfo {
}
