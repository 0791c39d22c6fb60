/*
 * Handles close and user events for the studio screen, passing each action to MusicScreenSource's static
 * helpers with the state this handle captured when it was created. dataHolder.value holds the
 * current radio JSON, and events that arrive before it is set are ignored. The "now" and "start"
 * buttons regenerate the radio for a character id. "open" events with the keys "style", "period",
 * "preset:…" and "set:…" open a dialog, regenerate from a preset or apply a matching set. close
 * marks the screen closed, removes the pending save task from the handler and runs it once
 * directly.
 */
package unnamed;

import android.os.Handler;

import cz.milionar.plugin.ScreenHandle;
import cz.milionar.plugin.ScreenSink;
import cz.milionar.plugin.Ui;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StudioScreenHandle implements ScreenHandle {

  public final DataHolder dataHolder;
  public final MusicScreenSource radioScreen;
  public final LoadFlag starting;
  public final boolean create;
  public final DataHolder statusLine;
  public final Handler handler;
  public final AppContext saveTask;
  public final JSONObject pending;
  public final JSONObject request;
  public final JSONObject prefs;
  public final LoadFlag closed;
  public final String title;
  public final ScreenSink sink;
  public final String screenId;
  public final Pair radioRequest;

  public StudioScreenHandle(DataHolder dataHolder, MusicScreenSource radioScreen, LoadFlag starting, boolean create, DataHolder statusLine, Handler handler, AppContext saveTask, JSONObject pending, JSONObject request, JSONObject prefs, LoadFlag closed, String title, ScreenSink sink, String screenId, Pair radioRequest) {
    this.dataHolder = dataHolder;
    this.radioScreen = radioScreen;
    this.starting = starting;
    this.create = create;
    this.statusLine = statusLine;
    this.handler = handler;
    this.saveTask = saveTask;
    this.pending = pending;
    this.request = request;
    this.prefs = prefs;
    this.closed = closed;
    this.title = title;
    this.sink = sink;
    this.screenId = screenId;
    this.radioRequest = radioRequest;
  }

  public void close() {
    // The flag is set before the task's last run.
    this.closed.value = true;
    Handler handler = this.handler;
    AppContext saveTask = this.saveTask;
    handler.removeCallbacks(saveTask);
    // Runs once, synchronously, on the calling thread, after any queued run has been removed.
    saveTask.run();
  }

  public void event(String type, String payload) {
    try {
      MusicScreenSource radioScreen = this.radioScreen;
      ItemFactory helper = radioScreen.items;
      // A payload that is not valid JSON throws here and is rethrown unchanged.
      JSONObject json = new JSONObject(payload);
      String key = json.optString("key");

      DataHolder dataHolder = this.dataHolder;
      JSONObject tracks = (JSONObject) dataHolder.value;
      // With no radio data yet, every event is ignored.
      if (tracks == null) return;

      JSONObject section;
      String updatedPayload;
      if (type.equals("button") && CommonUtil.areEqual(json.optString("id"), "now")) {
        section = tracks.optJSONObject("recommended");
        // Uses the recommended section's characterId, or "" when there is no recommended section.
        updatedPayload = section != null ? section.optString("characterId") : null;
        MusicScreenSource.regenerateRadio(this.starting, dataHolder, this.create, this.statusLine, this.handler, this.saveTask, this.pending, this.request, radioScreen, this.prefs, this.closed, this.title, this.sink, this.screenId, this.radioRequest, updatedPayload != null ? updatedPayload : "");
        return;
      }

      if (type.equals("button") && CommonUtil.areEqual(json.optString("id"), "start")) {
        JSONObject mergedPrefs = MusicScreenSource.mergedPrefs(dataHolder, this.prefs);
        section = tracks.optJSONObject("launch");
        updatedPayload = "";
        if (section != null) {
          String launchCharacterId = section.optString("characterId");
          if (launchCharacterId != null) {
            updatedPayload = launchCharacterId;
          }
        }
        // A character chosen in the preferences wins over the launch default.
        Object storedCharacter = mergedPrefs.opt("radioCharacterId");
        String storedCharacterId;
        // Only a String value counts; a stored number or JSON null is ignored, and the launch id
        // or "" is kept.
        if (storedCharacter instanceof String) {
          storedCharacterId = (String) storedCharacter;
        } else {
          storedCharacterId = null;
        }

        if (storedCharacterId != null) {
          updatedPayload = storedCharacterId;
        }

        MusicScreenSource.regenerateRadio(this.starting, dataHolder, this.create, this.statusLine, this.handler, this.saveTask, this.pending, this.request, radioScreen, this.prefs, this.closed, this.title, this.sink, this.screenId, this.radioRequest, updatedPayload);
        return;
      }

      if (type.equals("open")) {
        if (CommonUtil.areEqual(key, "style")) {
          MusicScreenSource.showMusicStyleDialog(this.saveTask, radioScreen, this.closed, this.starting, dataHolder, this.statusLine, this.handler, this.sink, this.title, this.screenId, this.prefs, this.pending, this.create);
          return;
        }

        if (CommonUtil.areEqual(key, "period")) {
          JSONObject current = (JSONObject) dataHolder.value;
          JSONArray periods;
          if (current != null) {
            // With no data or no "periods" array the list is empty, and entries that are not
            // objects are skipped.
            periods = current.optJSONArray("periods");
          } else {
            periods = null;
          }

          int sectionCount = periods != null ? periods.length() : 0;
          IntRange sectionRange = Ranges.until(0, sectionCount);
          ArrayList validSections = new ArrayList<>();
          Iterator sectionIterator = sectionRange.iterator();

          while (true) {
            IntIterator indexIterator = (IntIterator) sectionIterator;
            if (!indexIterator.hasNext) {
              break;
            }
            int index = indexIterator.nextInt();
            JSONObject sectionObj = periods.optJSONObject(index);
            if (sectionObj != null) {
              validSections.add(sectionObj);
            }
          }

          ArrayList items = new ArrayList<>(CollectionUtil.sizeOrDefault(validSections));
          int size = validSections.size();
          for (int i = 0; i < size; i++) {
            JSONObject item = (JSONObject) validSections.get(i);
            String value = item.optString("value");
            String label = item.optString("label");
            // An item is marked selected when its value equals the current time period from the
            // merged state.
            items.add(ItemFactory.createItem(helper, value, label, null, CommonUtil.areEqual(item.optString("value"), MusicScreenSource.getTimePeriod(dataHolder, this.prefs)), 20));
          }

          JSONArray jsonArray = new JSONArray(items);
          Ui uiHelper = radioScreen.pluginHost.ui();
          // The dialog is described as JSON of the form {"title": ..., "items": [...]}.
          String jsonObj = new JSONObject().put("title", helper.text("radio.period", null)).put("items", jsonArray).toString();

          // The handler receives the filtered list in the same order the dialog items were built,
          // so positions line up.
          MusicStyleHandler musicStyleHandler = new MusicStyleHandler(validSections, this.handler, this.saveTask, this.prefs, this.pending, this.closed, dataHolder, radioScreen, this.create, this.title, this.starting, this.statusLine, this.sink, this.screenId);
          uiHelper.dialogList(jsonObj, new CallbackAdapter(musicStyleHandler, (byte) 1));
          return;
        }

        if (key.startsWith("preset:")) {
          // For example, the key "preset:chill" regenerates with "chill".
          MusicScreenSource.regenerateRadio(this.starting, dataHolder, this.create, this.statusLine, this.handler, this.saveTask, this.pending, this.request, radioScreen, this.prefs, this.closed, this.title, this.sink, this.screenId, this.radioRequest, StringUtil.removePrefix(key, "preset:"));
          return;
        }

        if (key.startsWith("set:")) {
          ItemFactory helpers = (ItemFactory) radioScreen.helper;
          String setId = StringUtil.removePrefix(key, "set:");
          JSONObject mergedPrefs = MusicScreenSource.mergedPrefs(dataHolder, this.prefs);
          SetAction action = new SetAction(this.saveTask, radioScreen, this.closed, this.starting, dataHolder, this.statusLine, this.handler, this.sink, this.title, this.screenId, this.prefs, this.pending, this.create);
          // Finds the first set whose id equals the text after "set:". If nothing matches, nothing
          // happens.
          ArrayList sets = helpers.customSettings(tracks, mergedPrefs);
          int setCount = sets.size();
          int setIndex = 0;
          Object found;
          do {
            if (setIndex >= setCount) {
              found = null;
              break;
            }
            found = sets.get(setIndex);
            setIndex++;
          } while (!((StudioSetting) found).id.equals(setId));

          StudioSetting setting = (StudioSetting) found;
          if (setting != null) {
            setting.action.invoke(action);
          }
          return;
        }
      }
    } catch (Throwable thrown) {
      // rethrow throws the original Throwable unchanged, including checked exceptions.
      throw rethrow(thrown);
    }
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
