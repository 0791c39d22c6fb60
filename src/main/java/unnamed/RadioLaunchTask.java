/*
 * Task with a kind byte and four untyped slots that execute reads in one of two ways. Kind 0 shows
 * the radio screen for a station unless a load flag is set. Any other kind first applies pending
 * changes. It then uses the request's create object, or picks a playlist from its collection: an
 * owned playlist directly, otherwise a new shuffled shadow playlist of up to 50 songs. Finally it
 * posts a radio launch and returns the broadcast marked as mine. All failures, checked ones
 * included, are rethrown unchecked.
 */
package unnamed;

import cz.milionar.plugin.ScreenSink;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RadioLaunchTask implements Task {
   public final byte kind;
   public final Object first;
   public final Object second;
   public final Object third;
   public final Serializable payload;

   public RadioLaunchTask(Object first, Object second, Object third, Serializable payload, byte kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
      this.payload = payload;
   }

   @Override
   public final Object execute() {
      try {
         byte dataType = this.kind;
         Serializable collection = this.payload;
         Object serialized = this.third;
         Object playlist = this.second;
         Object out = this.first;
         switch (dataType) {
            case 0: {
               LoadFlag flag = (LoadFlag)out;
               RadioScreens screens = (RadioScreens)playlist;
               ScreenSink sink = (ScreenSink)serialized;
               String station = (String)collection;
               // The screen opens only while the flag is false.
               if (!flag.value) {
                  RadioScreens.showRadio(screens, sink, station);
               }

               return UnitValue.INSTANCE;
            }
            default: {
               JSONObject data = (JSONObject)out;
               RequestParser source = (RequestParser)((MusicScreenSource)playlist).player;
               JSONObject request = (JSONObject)serialized;
               Pair state = (Pair)collection;
               // Pending changes are applied only when non-empty, and any failure there is
               // swallowed so the launch still goes ahead.
               if (data.length() > 0) {
                  try {
                     source.applyChanges(state, data);
                  } catch (Throwable ignored) {
                  }
               }

               VinylClient client = source.client;
               // The launch body always carries the request's characterId, then gets either a
               // playlistId or the create object.
               JSONObject launch = new JSONObject().put("characterId", request.optString("characterId"));
               JSONObject collectionInfo = request.optJSONObject("collection");
               // Without create a collection is required; when both are missing, the task fails
               // with a message instead of launching.
               if (!request.has("create")) {
                  if (collectionInfo == null) {
                     TaskListener.fail("collection or create is required");
                     return null;
                  }

                  String collectionKind = collectionInfo.optString("kind");
                  Pair target;
                  // The labeled block yields target as (playlist id, owned); breaking out early
                  // skips building a shadow playlist.
                  lookup: {
                     List songs;
                     // Collections other than playlists are fetched through a browse URL built
                     // from kind, name, id and artist.
                     if (!CommonUtil.areEqual(collectionKind, "playlist")) {
                        String kindName = collectionInfo.optString("kind");
                        String name = collectionInfo.optString("name");
                        String id = collectionInfo.optString("id");
                        String artist = collectionInfo.optString("artist");
                        String url = VinylClient.browseUrl(kindName, name, id, artist);
                        ArrayList found = new ArrayList();
                        int offset = 0;
                        // Pages through the collection, 200 songs at a time, up to 2000 songs
                        while (offset < 2000) {
                           // Paging parameters are joined with '&' if the URL already has a query,
                           // else with '?'.
                           char separator = '?';
                           if (StringUtil.contains(url, '?')) {
                              separator = '&';
                           }
                           JSONObject page = VinylClient.request(client, "GET", url + separator + "limit=200&offset=" + offset, (JSONObject)null, false, 0, 28);
                           JSONArray saved = page.optJSONArray("songs");
                           if (saved == null) {
                              saved = new JSONArray();
                           }

                           int length = saved.length();
                           for(int index = 0; index < length; ++index) {
                              JSONObject song = saved.optJSONObject(index);
                              if (song != null) {
                                 found.add(song);
                              }
                           }

                           // Stops on an empty page or once offset reaches total; for example,
                           // total 450 fetches pages at offsets 0, 200 and 400 and ends with
                           // offset 450.
                           offset += saved.length();
                           if (saved.length() == 0 || offset >= page.optInt("total")) {
                              break;
                           }
                        }

                        songs = found;
                     } else {
                        // For a playlist, its details decide ownership: if user_id matches the
                        // current user, that playlist id is used directly with owned true.
                        JSONObject details = VinylClient.request(client, "GET", "playlists/" + collectionInfo.optString("id"), (JSONObject)null, false, 0, 28);
                        int ownerId = details.optInt("user_id", -1);
                        Integer userId = source.currentUserId();
                        if (userId != null && ownerId == userId.intValue()) {
                           Integer playlistId = Integer.parseInt(collectionInfo.optString("id"));
                           target = new Pair(playlistId, Boolean.TRUE);
                           break lookup;
                        }

                        // Someone else's playlist is handled like any other collection and copied
                        // into a shadow playlist from its songs.
                        songs = RequestParser.parseSongs(details.optJSONArray("songs"));
                     }

                     // An empty song list fails the task with a message.
                     if (songs.isEmpty()) {
                        TaskListener.fail("Tady nejsou žádné skladby k vysílání.");
                        return null;
                     }

                     List shuffled = CollectionsKt.toMutableList(songs);
                     Collections.shuffle(shuffled);
                     ArrayList shuffledList = (ArrayList)shuffled;
                     List picked;
                     // At most 50 shuffled songs go into the shadow playlist
                     if (50 < shuffledList.size()) {
                        // Copies the first 50 songs of the shuffled list into a new list.
                        ArrayList firstSongs = new ArrayList(50);
                        picked = firstSongs;
                        int size = shuffledList.size();
                        int count = 0;
                        int index = 0;
                        while (index < size) {
                           Object song = shuffledList.get(index);
                           index++;
                           firstSongs.add(song);
                           if (++count == 50) {
                              break;
                           }
                        }

                        int pickedSize = firstSongs.size();
                        if (pickedSize != 0) {
                           if (pickedSize == 1) {
                              picked = ArrayUtil.listOf(firstSongs.get(0));
                           }
                        } else {
                           picked = EmptyLists.INSTANCE;
                        }
                     } else {
                        picked = CollectionsKt.toList(shuffled);
                     }

                     // Only each song's numeric id is sent; a song without an id contributes 0.
                     ArrayList ids = new ArrayList(CollectionUtil.sizeOrDefault(picked));
                     Iterator iterator = picked.iterator();
                     while(iterator.hasNext()) {
                        ids.add(Integer.valueOf(((JSONObject)iterator.next()).optInt("id")));
                     }

                     JSONArray songIds = new JSONArray(ids);
                     String prefix = (String)RequestParser.KIND_PREFIXES.get(collectionKind);
                     // The title is the kind's prefix from KIND_PREFIXES, or "[auto] " for an
                     // unknown kind, followed by the collection name; for example, an unknown kind
                     // named Hits gives "[auto] Hits".
                     String title = new StringBuilder(prefix == null ? "[auto] " : prefix).append(collectionInfo.optString("name")).toString();
                     // The shadow playlist is created on the server, and its returned playlistId
                     // becomes the target with owned false.
                     Integer shadowId = VinylClient.request(client, "POST", "playlists/shadow", new JSONObject().put("name", title).put("songIds", songIds), false, 0, 24).optInt("playlistId");
                     target = new Pair(shadowId, Boolean.FALSE);
                  }

                  int playlistId = ((Number)target.first).intValue();
                  boolean owned = (Boolean)target.second;
                  launch.put("playlistId", playlistId);
                  // The request is copied rather than edited, and the copied collection gains the
                  // owned flag before page info is read from it.
                  request = new JSONObject(request.toString()).put("collection", new JSONObject(collectionInfo.toString()).put("owned", owned));
               } else {
                  launch.put("create", request.getJSONObject("create"));
               }

               // pageOf supplies the page type and page id added to the launch body.
               Pair page = RequestParser.pageOf(request);
               launch.put("pageType", page.first).put("pageId", page.second);
               // The broadcast object from the launch response is tagged mine=true before it is
               // returned.
               JSONObject broadcast = VinylClient.request(client, "POST", "radio/launch", launch, false, 60000, 8).getJSONObject("broadcast").put("mine", true);
               return broadcast;
            }
         }
      } catch (Throwable throwable) {
         throw sneakyThrow(throwable);
      }
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
