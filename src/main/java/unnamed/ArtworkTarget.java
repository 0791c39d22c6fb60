/*
 * Collects a stream's artwork from its metadata entries: a front cover (picture type 3) replaces
 * any other picture, and other pictures only fill in while no front cover is set.
 */
package unnamed;

public final class ArtworkTarget {
    public byte[] artworkData;
    public int artworkType = -1;

    public void setArtwork(byte[] data, int pictureType) {
        if (artworkData == null || pictureType == 3 || artworkType != 3) {
            artworkData = data.clone();
            artworkType = pictureType;
        }
    }
}
