/*
 * Plays several roles depending on the constructor, since its five untyped fields hold different
 * objects in each: HTTP client for the Vinyl API, holder of other components, timed text cue set,
 * or cache of media source factory suppliers. The PluginHost constructor sets the base URL and the
 * two pools used by request, submitTask and loadTrackLists, whose responses loadEntryDetails and
 * loadTrackLists reshape into entry, track and section JSON. The TimedTextNode constructor
 * precomputes sorted event times for the CueSet methods. Each method casts fields to what one
 * constructor stores, so it works only on instances built that way.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.util.Base64;
import android.util.Pair;

import cz.milionar.plugin.PluginHost;
import cz.milionar.plugin.Ui;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VinylClient implements CueSet {
   /**
    * Its type varies by constructor: a PluginHost, another VinylClient, a TimedTextNode or a
    * MediaFactory; methods cast it to what they expect.
    */
   public final Object host;
   /**
    * A main-looper Handler, a MusicPlayer, another VinylClient, the region map, or the
    * contentType cache used by mediaSourceFactory, by constructor.
    */
   public final Object mainHandler;
   /**
    * The base URL string ending in '/', an ItemFactory, a RequestParser, the image map, or an
    * empty HashMap, by constructor.
    */
   public final Object baseUrl;
   /**
    * The six-thread pool for endpoint fetches, a Ui, an ItemFactory, the read-only style map, or a
    * MediaComponent, by constructor.
    */
   public Object workerPool;
   /**
    * The two-thread pool for submitted tasks, a Listeners, a Config, or the sorted cue event times
    * as a long[]; the MediaFactory constructor leaves it null.
    */
   public Object taskPool;

   // bits in defaults reset body (4), anonymous (8) and readTimeout (16) to their default values
   public static JSONObject request(VinylClient client, String method, String path, JSONObject body, boolean anonymous, int readTimeout, int defaults) {
      // Every failure, checked or not, leaves through sneakyThrow unchanged, so callers get
      // IOException, JSONException or UnauthorizedException without a throws clause.
      try {
         String message = null;
         // The common value 28 sets all three bits (4+8+16): no body, the stored token, a 20000 ms
         // read timeout; 24 keeps the caller's body.
         if ((defaults & 4) != 0) {
            body = null;
         }

         if ((defaults & 8) != 0) {
            anonymous = false;
         }

         if ((defaults & 16) != 0) {
            readTimeout = 20000;
         }

         String token;
         if (anonymous) {
            token = "anonymous";
         } else {
            token = client.getToken();
            // A missing or unreadable token fails here, before any connection is opened.
            if (token.length() == 0) {
               throw new UnauthorizedException();
            }
         }

         // The base URL from the PluginHost constructor always ends in '/', and the path goes
         // through trimStart with '/' before being appended.
         URLConnection opened = (new URL((String) client.baseUrl + StringUtil.trimStart(path, '/'))).openConnection();
         HttpURLConnection connection = (HttpURLConnection) opened;

         try {
            connection.setRequestMethod(method);
            // Connecting is capped at 10 s whatever the caller asks; only the read timeout varies.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(readTimeout);
            connection.setRequestProperty("Authorization", "Bearer ".concat(token));
            if (body != null) {
               connection.setDoOutput(true);
               connection.setRequestProperty("Content-Type", "application/json");
               OutputStream output = connection.getOutputStream();

               // If writing fails the stream is closed through closeFinally and the first error
               // rethrown; on success it is closed right after.
               try {
                  byte[] bytes = body.toString().getBytes(TextEncoding.CHARSET);
                  output.write(bytes);
               } catch (Throwable e) {
                  CommonUtil.closeFinally(output, e);
                  throw e;
               }

               output.close();
            }

            // This call sends the request; a 401 is reported before any body is read.
            int responseCode = connection.getResponseCode();
            if (responseCode == 401) {
               throw new UnauthorizedException();
            }

            InputStream input;
            // Error codes read the error stream, which can be null; either way a missing body
            // becomes the empty string.
            if (responseCode < 400) {
               input = connection.getInputStream();
            } else {
               input = connection.getErrorStream();
            }

            String text;
            if (input == null) {
               text = null;
            } else {
               BufferedReader reader = new BufferedReader(new InputStreamReader(input, TextEncoding.CHARSET), 8192);
               try {
                  text = CommonUtil.readAll(reader);
               } catch (Throwable e) {
                  CommonUtil.closeFinally(reader, e);
                  throw e;
               }
               reader.close();
            }

            if (text == null) {
               text = "";
            }

            if (responseCode >= 400) {
               Object error;
               // ParseError marks a body that is not JSON. The message is the body's non-empty
               // "error" field if any, else the code: a 500 with body "oops" gives "Vinyl 500".
               try {
                  error = new JSONObject(text).optString("error");
               } catch (Throwable e) {
                  error = new ParseError(e);
               }

               String errorText = (String) (error instanceof ParseError ? null : error);
               if (errorText != null && errorText.length() > 0) {
                  message = errorText;
               }

               if (message == null) {
                  message = "Vinyl " + responseCode;
               }

               throw new IllegalStateException(message);
            }

            // a blank body yields an empty object
            boolean blank = true;
            for (int i = 0; i < text.length(); i++) {
               char c = text.charAt(i);
               // Both tests count, so a body of only no-break spaces, which isWhitespace rejects
               // but isSpaceChar accepts, is still blank.
               if (!Character.isWhitespace(c) && !Character.isSpaceChar(c)) {
                  blank = false;
                  break;
               }
            }

            return blank ? new JSONObject() : new JSONObject(text);
         } finally {
            // Runs on success and on every thrown error, including the IllegalStateException for
            // error codes.
            connection.disconnect();
         }
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   /**
    * Queues one BackgroundJob per task on the two-thread pool, handing it this client and both
    * callbacks; only instances from the PluginHost constructor have that pool.
    */
   public final void submitTask(Task task, Converter onResult, Converter onError) {
      ((ExecutorService) this.taskPool).execute(new BackgroundJob(task, this, onResult, onError, (byte) 2));
   }
   
   /**
    * The host is cast to VinylClient, so this works on instances whose host is a client; the task
    * runs on that client's pool, with this instance and next given to the result callback.
    */
   public final void fetchThenShow(Task task, Task next) {
      VinylClient client = (VinylClient) this.host;
      client.submitTask(task, new ResultForwarder(this, next, (byte) 1), new ErrorHandler(this, (byte) 1));
   }

   /**
    * Only album URLs carry a query: "album", "A B", "7", "X" gives browse/album/ plus encoded A B,
    * then /songs?albumId=7&artist= plus encoded X; kind and id go in unencoded.
    */
   public static String browseUrl(String kind, String name, String id, String artist) {
      return kind.equals("album")
         ? "browse/album/" + JsonUtils.urlEncode(name) + "/songs?albumId=" + id + "&artist=" + JsonUtils.urlEncode(artist)
         : "browse/" + kind + "/" + JsonUtils.urlEncode(name) + "/songs";
   }

   public static JSONArray firstTracks(JSONArray songs) throws JSONException {
      JSONArray tracks = new JSONArray();
      // Looks only at the first 20 positions, and non-object entries there are dropped rather than
      // replaced, so 25 songs with one bad entry among the first 20 give 19 tracks.
      int count = Math.min(20, songs.length());

      for (int i = 0; i < count; ++i) {
         JSONObject song = songs.optJSONObject(i);
         if (song != null) {
            tracks.put(TrackMapper.toTrack(song));
         }
      }

      return tracks;
   }

   public final JSONArray loadTrackLists(List requested) {
      try {
         // Called only for its effect: it throws when the token is missing or refused, before any
         // fetch is queued; the response is discarded.
         request(this, "GET", "auth/me", null, false, 0, 28);
         ArrayList types = VinylCatalog.filterTypes(requested);
         ArrayList keys = new ArrayList<>(CollectionUtil.sizeOrDefault(types));
         int typeCount = types.size();
         for (int i = 0; i < typeCount; i++) {
            keys.add(((VinylType) types.get(i)).endpointKey);
         }

         // Each endpoint is fetched once even when several types share it; the set keeps
         // first-seen order.
         Iterable distinctKeys = CollectionsKt.toList(new LinkedHashSet<>(keys));
         int capacity = MapUtil.capacity(CollectionUtil.sizeOrDefault(distinctKeys));
         // The map never starts below capacity 16.
         LinkedHashMap pending = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
         for (Object key : distinctKeys) {
            String name = (String) key;
            ApiEndpoint endpoint = (ApiEndpoint) MapUtil.getValue(VinylCatalog.ENDPOINTS, name);
            // All fetches are submitted before any result is awaited, so they run in parallel on
            // the six-thread pool.
            pending.put(key, ((ExecutorService) this.workerPool).submit(new EndpointFetch(this, endpoint, name)));
         }

         LinkedHashMap results = new LinkedHashMap<>(MapUtil.capacity(pending.size()));
         for (Map.Entry entry : (Set<Map.Entry>) pending.entrySet()) {
            // Waits in insertion order; one failed fetch makes get throw ExecutionException, which
            // aborts the whole call.
            results.put(entry.getKey(), (JSONObject) ((Future) entry.getValue()).get());
         }

         JSONArray sections = new JSONArray();
         ArrayList sectionTypes = VinylCatalog.filterTypes(requested);
         int sectionCount = sectionTypes.size();
         for (int i = 0; i < sectionCount; i++) {
            VinylType type = (VinylType) sectionTypes.get(i);
            String kind = type.kind;
            // A type whose response lacks its list still yields a section, with an empty items
            // array.
            JSONObject response = (JSONObject) results.get(type.endpointKey);
            JSONArray found;
            if (response != null) {
               found = response.optJSONArray(type.listKey);
            } else {
               found = null;
            }

            JSONArray items = new JSONArray();
            if (found != null) {
               int length = found.length();

               for (int j = 0; j < length; ++j) {
                  JSONObject item = found.optJSONObject(j);
                  // Keeps at most 30 items per section, counting only those the type's filter
                  // accepts.
                  if (item != null && (Boolean) type.filter.invoke(item) && items.length() < 30) {
                     items.put(TrackMapper.toEntry(kind, item));
                  }
               }
            }

            sections.put((new JSONObject()).put("id", type.key).put("source", type.source).put("kind", kind).put("titleId", type.titleId).put("items", items));
         }

         return sections;
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   public final void addSongToPlaylist(int playlistId, JSONObject song) throws JSONException {
      // Goes through the host client; defaults 24 keeps the body, and a song without "id" sends
      // song_id 0, since optInt falls back to 0.
      request((VinylClient) this.host, "POST", "playlists/" + playlistId + "/songs", (new JSONObject()).put("song_id", song.optInt("id")), false, 0, 24);
   }
   
   public final JSONObject loadEntryDetails(JSONObject entry) throws JSONException {
      String kind = entry.optString("kind");
      int id = entry.optInt("id");
      boolean isPlaylist = CommonUtil.areEqual(kind, "playlist");
      // Songs load one record, playlists and radio go to the playlist branch below, and every
      // other kind is browsed.
      if (!isPlaylist && !CommonUtil.areEqual(kind, "radio")) {
         if (CommonUtil.areEqual(kind, "song")) {
            JSONObject song = request(this, "GET", HashUtil.concat(id, "songs/"), null, false, 0, 28);
            return (new JSONObject()).put("entry", TrackMapper.toEntry("song", song)).put("tracks", (new JSONArray()).put(TrackMapper.toTrack(song))).put("total", 1).put("canShuffle", false);
         }

         String path = browseUrl(kind, entry.optString("name"), entry.optString("id"), entry.optString("artist"));
         // Album URLs already hold a query, so paging is joined with '&'; other kinds start one
         // with '?'.
         char separator = StringUtil.contains(path, '?') ? '&' : '?';
         JSONObject page = request(this, "GET", new StringBuilder(path).append(separator).append("limit=20&offset=0").toString(), null, false, 0, 28);
         JSONObject details = (new JSONObject()).put("entry", entry);
         JSONArray songs = page.optJSONArray("songs");
         // Only the first page of 20 is fetched, but total reports the server's full count.
         return details.put("tracks", firstTracks(songs == null ? new JSONArray() : songs)).put("total", page.optInt("total")).put("canShuffle", true);
      }

      if (CommonUtil.areEqual(kind, "radio")) {
         // a radio session plays from its own playlist when it has one
         Object playlistId;
         try {
            // Any failure in this lookup, including a 401, is swallowed into ParseError, and the
            // radio id itself is then used as the playlist id.
            JSONObject session = request(this, "GET", "radio/sessions/" + id + "/timeline", null, false, 0, 28).optJSONObject("session");
            if (session != null) {
               playlistId = session.optInt("playlist_id");
            } else {
               playlistId = null;
            }
         } catch (Throwable e) {
            playlistId = new ParseError(e);
         }

         Integer sessionPlaylist = (Integer) (playlistId instanceof ParseError ? null : playlistId);
         // A session whose playlist_id is missing or 0 keeps the radio id.
         if (sessionPlaylist != null && sessionPlaylist.intValue() != 0) {
            id = sessionPlaylist;
         }
      }

      JSONObject playlist = request(this, "GET", HashUtil.concat(id, "playlists/"), null, false, 0, 28);
      JSONArray songs = playlist.optJSONArray("songs");
      if (songs == null) {
         songs = new JSONArray();
      }

      Object owner = playlist.opt("is_owner");
      // Ownership is true for JSON true or a number equal to 1, so the server may send either
      // form.
      boolean isOwner = CommonUtil.areEqual(owner, Boolean.TRUE) || owner instanceof Number && ((Number) owner).doubleValue() == 1.0;
      // Here total is the full song count of this response while tracks stop at 20; radio entries
      // cannot shuffle.
      return (new JSONObject()).put("entry", TrackMapper.toEntry(kind, playlist)).put("tracks", firstTracks(songs)).put("total", songs.length()).put("canShuffle", !kind.equals("radio")).put("isOwner", isOwner);
   }

    public final boolean hasToken() {
        return getToken().length() > 0;
    }

    /**
     * The token sits in the host's account secrets as JSON; a missing key or unparsable secrets
     * both give the empty string, which request treats as unauthorized.
     */
    public final String getToken() {
        Object token;
        try {
            JSONObject secrets = new JSONObject(((PluginHost) this.host).secrets().accountSecrets());
            token = secrets.optString("vinyl_token");
        } catch (Throwable e) {
            token = new ParseError(e);
        }

        return (String) (token instanceof ParseError ? "" : token);
    }

    public final String getStatus() {
        Object status;
        try {
            JSONObject secrets = new JSONObject(((PluginHost) this.host).secrets().accountSecrets());
            status = secrets.optString("vinyl_status");
        } catch (Throwable e) {
            status = new ParseError(e);
        }

        return (String) (status instanceof ParseError ? "" : status);
    }

    /**
     * Needs the constructor that stores an ItemFactory in workerPool and a PluginHost in host.
     */
    public final void showListenersDialog(String roomKey, List listeners) {
        try {
            ItemFactory factory = (ItemFactory) this.workerPool;
            ArrayList rows = new ArrayList<>(CollectionUtil.sizeOrDefault(listeners));

            for (JSONObject user : (List<JSONObject>) listeners) {
                // Creator wins over muted when both flags are set; a muted user also gets the
                // mic_off icon.
                String role = factory.text(user.optBoolean("creator") ? "radio.creator" : (user.optBoolean("muted") ? "radio.muted" : "radio.listening"), null);
                String key = user.optString("key");
                rows.add(ItemFactory.createItem(factory, key, user.optString("name") + " \u00b7 " + role, user.optBoolean("muted") ? "mic_off" : "users", false, 24));
            }

            JSONArray items = new JSONArray(rows);
            Ui ui = ((PluginHost) this.host).ui();
            // The dialog text is empty unless there are no listeners.
            String dialog = new JSONObject()
                    .put("title", factory.text("radio.listeners", null))
                    .put("text", listeners.isEmpty() ? factory.text("radio.noListeners", null) : "")
                    .put("items", items)
                    .toString();
            // The chosen row is handled by a ResultCallback holding the listeners, this client and
            // the room key.
            ResultCallback callback = new ResultCallback(listeners, this, roomKey, (byte) 3);
            ui.dialogList(dialog, new CallbackAdapter(callback, (byte) 1));
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Caches one supplier per contentType in the map made by the MediaFactory constructor, so each
     * factory class is looked up once.
     */
    public final FactorySupplier mediaSourceFactory(int contentType) {
        try {
            HashMap cache = (HashMap) this.mainHandler;
            FactorySupplier cached = (FactorySupplier) cache.get(contentType);
            if (cached != null) {
                return cached;
            }

            DataSourceFactory dataFactory = (DataSourceFactory) this.taskPool;
            FactorySupplier supplier;
            switch (contentType) {
                case 0: {
                    // Types 0 to 3 load the DASH, SmoothStreaming, HLS and RTSP factories by name,
                    // so each module is needed only when asked for; a missing class throws
                    // ClassNotFoundException and nothing is cached, so a later call tries again.
                    Class<? extends SourceFactory> factoryClass = Class.forName("androidx.media3.exoplayer.dash.DashMediaSource$Factory").asSubclass(SourceFactory.class);
                    supplier = new SourceFactorySupplier(factoryClass, dataFactory, (byte) 0);
                    break;
                }
                case 1: {
                    Class<? extends SourceFactory> factoryClass = Class.forName("androidx.media3.exoplayer.smoothstreaming.SsMediaSource$Factory").asSubclass(SourceFactory.class);
                    supplier = new SourceFactorySupplier(factoryClass, dataFactory, (byte) 1);
                    break;
                }
                case 2: {
                    Class<? extends SourceFactory> factoryClass = Class.forName("androidx.media3.exoplayer.hls.HlsMediaSource$Factory").asSubclass(SourceFactory.class);
                    supplier = new SourceFactorySupplier(factoryClass, dataFactory, (byte) 2);
                    break;
                }
                case 3: {
                    Class<? extends SourceFactory> factoryClass = Class.forName("androidx.media3.exoplayer.rtsp.RtspMediaSource$Factory").asSubclass(SourceFactory.class);
                    // The RTSP supplier is built without the data source factory.
                    supplier = new ReflectiveFactorySupplier(factoryClass, (byte) 0);
                    break;
                }
                case 4:
                    // Type 4 passes this instance instead of a factory class.
                    supplier = new SourceFactorySupplier(this, dataFactory, (byte) 3);
                    break;
                default:
                    throw new IllegalArgumentException(HashUtil.concat(contentType, "Unrecognized contentType: "));
            }

            cache.put(contentType, supplier);
            return supplier;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }
   
   @Override
   public final int getCueCount() {
      // taskPool holds the event times from the TimedTextNode constructor, sorted and without
      // duplicates.
      return ((long[]) this.taskPool).length;
   }

   @Override
   public final long getCueTimeUs(int index) {
      return ((long[]) this.taskPool)[index];
   }

   @Override
   public final int getCueIndexForTime(long timeUs) {
      long[] times = (long[]) this.taskPool;
      int index = Constants.searchCeiling(times, timeUs, false);
      // A search result past the last event time means there is no such cue, reported as -1.
      return index < times.length ? index : -1;
   }

   @Override
   public final List getCuesAtTimeUs(long timeUs) {
      TimedTextNode root = (TimedTextNode) this.host;
      Map styles = (Map) this.workerPool;
      HashMap regions = (HashMap) this.mainHandler;
      HashMap images = (HashMap) this.baseUrl;
      ArrayList imageRefs = new ArrayList<>();
      // Image references and text per region are gathered for this time, then styles and regions
      // are applied to the text before cues are built.
      root.collectImages(timeUs, root.regionId, imageRefs);
      TreeMap textByRegion = new TreeMap<>();
      root.collectText(timeUs, false, root.regionId, textByRegion);
      root.applyStyles(timeUs, styles, regions, root.regionId, textByRegion);
      ArrayList cues = new ArrayList<>();
      int imageCount = imageRefs.size();

      for (int i = 0; i < imageCount; i++) {
         Pair pair = (Pair) imageRefs.get(i);
         String encoded = (String) images.get(pair.second);
         // Images missing from the image map are skipped; each one found is decoded from Base64
         // and placed by its region's layout.
         if (encoded != null) {
            byte[] bytes = Base64.decode(encoded, 0);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            CueRegion region = (CueRegion) regions.get(pair.first);
            cues.add(new CueItem(null, null, null, bitmap, region.line, 0, region.lineAnchor, region.position, 0, Integer.MIN_VALUE, -3.4028235E38F, region.width, region.height, false, -16777216, region.verticalType, 0.0F, 0));
         }
      }

      for (Map.Entry entry : (Set<Map.Entry>) textByRegion.entrySet()) {
         CueRegion region = (CueRegion) regions.get(entry.getKey());
         CueBuilder cue = (CueBuilder) entry.getValue();
         SpannableStringBuilder text = (SpannableStringBuilder) cue.text;
         // Text under removable spans is deleted before the spacing is tidied.
         for (RemovableSpan span : text.getSpans(0, text.length(), RemovableSpan.class)) {
            text.replace(text.getSpanStart(span), text.getSpanEnd(span), "");
         }

         // collapse runs of spaces into one
         for (int i = 0; i < text.length(); i++) {
            // Deleting from i keeps exactly one space of each run: with three spaces, extra is 2.
            if (text.charAt(i) == ' ') {
               int start = i + 1;
               int end = start;
               while (end < text.length() && text.charAt(end) == ' ') {
                  end++;
               }

               int extra = end - start;
               if (extra > 0) {
                  text.delete(i, i + extra);
               }
            }
         }

         // Traced through the steps, " a  b \n c \n" ends as "a b\nc": the run collapses, the
         // leading space goes, the spaces after and before each break go, and one trailing break
         // goes.
         if (text.length() > 0 && text.charAt(0) == ' ') {
            text.delete(0, 1);
         }

         // drop spaces right after a line break
         for (int i = 0; i < text.length() - 1; i++) {
            if (text.charAt(i) == '\n' && text.charAt(i + 1) == ' ') {
               text.delete(i + 1, i + 2);
            }
         }

         if (text.length() > 0 && text.charAt(text.length() - 1) == ' ') {
            text.delete(text.length() - 1, text.length());
         }

         // drop spaces right before a line break
         for (int i = 0; i < text.length() - 1; i++) {
            if (text.charAt(i) == ' ' && text.charAt(i + 1) == '\n') {
               text.delete(i, i + 1);
            }
         }

         // Only one trailing line break is removed.
         if (text.length() > 0 && text.charAt(text.length() - 1) == '\n') {
            text.delete(text.length() - 1, text.length());
         }

         // Text cues take their layout, text size and vertical type from their region, with size
         // taken from the region width.
         cue.line = region.line;
         cue.lineType = region.lineType;
         cue.lineAnchor = region.lineAnchor;
         cue.position = region.position;
         cue.size = region.width;
         cue.textSize = region.textSize;
         cue.textSizeType = region.textSizeType;
         cue.verticalType = region.verticalType;
         cues.add(cue.build());
      }

      return cues;
   }

   /**
    * Reads a base URL override only when the app is debuggable and a vinyl-base file exists in the
    * host's files directory; otherwise the built-in base is used.
    */
   public VinylClient(PluginHost host) {
      try {
         this.host = host;
         this.mainHandler = new Handler(Looper.getMainLooper());
         // 2 is ApplicationInfo.FLAG_DEBUGGABLE: only debug builds read a base URL override
         boolean debuggable = (host.context().getApplicationInfo().flags & 2) != 0;
         File file = new File(host.files(), "vinyl-base");
         String override = null;
         if (!debuggable || !file.isFile()) {
            file = null;
         }

         if (file != null) {
            Charset charset = TextEncoding.CHARSET;
            InputStreamReader reader = new InputStreamReader(new FileInputStream(file), charset);
            String text;
            try {
               text = CommonUtil.readAll(reader);
            } catch (Throwable e) {
               CommonUtil.closeFinally(reader, e);
               throw e;
            }

            reader.close();
            // Surrounding whitespace, such as a final newline in the file, is trimmed.
            override = StringUtil.trim(text).toString();
         }

         if (override == null) {
            override = "";
         }

         String base;
         if (override.startsWith("http://127.0.0.1:")) {
            // strip trailing slashes before adding exactly one
            int end = override.length();
            while (end > 0 && override.charAt(end - 1) == '/') {
               end--;
            }

            base = override.substring(0, end) + "/";
         } else {
            base = "https://hosting.example/vinyl/api/vinyl/";
         }

         this.baseUrl = base;
         // Two threads serve submitTask jobs, and six serve the parallel endpoint fetches of
         // loadTrackLists.
         this.taskPool = Executors.newFixedThreadPool(2);
         this.workerPool = Executors.newFixedThreadPool(6);
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   /**
    * Stores collaborators only; here host is another client, which fetchThenShow and
    * addSongToPlaylist rely on.
    */
   public VinylClient(PluginHost pluginHost, VinylClient client, MusicPlayer radio, ItemFactory factory, Listeners listeners) {
      this.host = client;
      this.mainHandler = radio;
      this.baseUrl = factory;
      this.taskPool = listeners;
      this.workerPool = pluginHost.ui();
   }

   /**
    * Stores collaborators only; this is the layout showListenersDialog expects.
    */
   public VinylClient(PluginHost pluginHost, VinylClient client, RequestParser parser, Config config, ItemFactory factory) {
      this.host = pluginHost;
      this.mainHandler = client;
      this.baseUrl = parser;
      this.taskPool = config;
      this.workerPool = factory;
   }

   public VinylClient(TimedTextNode root, HashMap styles, HashMap regions, HashMap images) {
      this.host = root;
      this.mainHandler = regions;
      this.baseUrl = images;
      // Styles are exposed read-only; regions and images are kept as given.
      this.workerPool = Collections.unmodifiableMap(styles);
      TreeSet eventTimes = new TreeSet<>();
      // The TreeSet sorts and deduplicates the event times, so the array suits binary search.
      root.collectEventTimes(eventTimes, false);
      long[] times = new long[eventTimes.size()];
      Iterator iterator = eventTimes.iterator();

      int index = 0;
      while (iterator.hasNext()) {
         times[index] = (Long) iterator.next();
         index++;
      }

      this.taskPool = times;
   }

   public VinylClient(MediaFactory config, MediaComponent component) {
      this.host = config;
      this.workerPool = component;
      // The first map becomes the contentType cache for mediaSourceFactory.
      this.mainHandler = new HashMap<>();
      this.baseUrl = new HashMap<>();
   }

   // rethrows checked exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The unchecked cast is erased, so the original throwable is thrown unchanged; the
      // RuntimeException return type lets callers write throw sneakyThrow(e) to satisfy the
      // compiler.
      throw (T) thrown;
   }
}
