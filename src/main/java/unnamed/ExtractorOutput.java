/*
 * An extractor's output: one track output per id (type 1 audio, 2 video, 4 image), endTracks
 * once all are known, and the stream's seek map.
 */
package unnamed;

public interface ExtractorOutput {
    TrackOutput track(int id, int type);

    void endTracks();

    void seekMap(SeekMapImpl seekMap);
}
