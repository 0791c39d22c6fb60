/*
 * The media data a load carries, passed to a LoadEventListener; no field of it is read.
 */
package unnamed;

public final class MediaLoadData {
}
