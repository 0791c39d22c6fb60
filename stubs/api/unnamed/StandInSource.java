/*
 * Stand-in for a media source of the bundled playback engine: the media key, the headers its
 * requests would carry, and a one-window timeline. Its duration is the key's; when the key gives
 * none, the stream is requested with those headers and, when the answer has a length and starts
 * with an MPEG-1 Layer III frame header, the duration is the length at the header's bit rate (a
 * live stream, sent without a length, stays unknown). Nothing else is read or decoded.
 */
package unnamed;

import android.net.Uri;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class StandInSource implements ResultSource {
    /** Bit rates (kbit/s) of MPEG-1 Layer III by the header's bitrate index; 0 is free format. */
    private static final int[] BITRATES = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};

    public final MediaKey key;
    public final Map headers;
    public final Object uid = new Object();
    public final SinglePeriodTimeline timeline;

    public StandInSource(MediaKey key, Map headers) {
        this.key = key;
        this.headers = headers;
        long durationMs = key.source == null ? Constants.TIME_UNSET : key.source.durationMs;
        if (durationMs == Constants.TIME_UNSET && key.source != null) {
            durationMs = streamDurationMs(key.source.uri, headers);
        }
        this.timeline = new SinglePeriodTimeline(Constants.msToUs(durationMs), false, false, key);
    }

    private static long streamDurationMs(Uri uri, Map headers) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            for (Object entry : headers.entrySet()) {
                connection.setRequestProperty((String) ((Map.Entry) entry).getKey(), (String) ((Map.Entry) entry).getValue());
            }
            try {
                long length = connection.getContentLengthLong();
                if (connection.getResponseCode() / 100 != 2 || length < 4) {
                    return Constants.TIME_UNSET;
                }
                byte[] header = new byte[4];
                new DataInputStream(connection.getInputStream()).readFully(header);
                int bitrateIndex = (header[2] >> 4) & 15;
                boolean mpeg1Layer3 = (header[0] & 0xFF) == 0xFF && (header[1] & 0xFE) == 0xFA;
                if (!mpeg1Layer3 || bitrateIndex == 0 || bitrateIndex == 15) {
                    return Constants.TIME_UNSET;
                }
                return length * 8 / BITRATES[bitrateIndex];
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return Constants.TIME_UNSET;
        }
    }

    @Override
    public final Object fetch() {
        return uid;
    }

    @Override
    public final Timeline fetchMeta() {
        return timeline;
    }
}
