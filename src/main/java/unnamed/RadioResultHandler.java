/*
 * One callback with two roles, chosen by which constructor is used: kind 0 handles a JSONObject
 * result and kind 1 handles a Throwable. Either way it writes into the shared outcome holder and
 * calls MusicScreenSource.showRadioStudio with the captured screen state, then returns
 * UnitValue.INSTANCE.
 */
package unnamed;

import cz.milionar.plugin.ScreenSink;

import org.json.JSONObject;

public final class RadioResultHandler
  implements Converter
{
  /**
   * Fixed by the constructor; any value other than 0 takes the error branch in invoke.
   */
  public final byte kind;
  public final ScreenSink sink;
  public final String pageId;
  public final JSONObject payload;
  public final LoadFlag session;
  public final DataHolder outcome;
  public final MusicScreenSource controller;
  public final boolean create;
  public final String title;
  public final LoadFlag fallbackSession;
  public final DataHolder fallbackOutcome;

  /**
   * Builds the error handler (kind 1). Its parameter order differs from the kind 0 constructor, so
   * the two overloads are told apart by argument types.
   */
  public RadioResultHandler(LoadFlag session, DataHolder outcome, MusicScreenSource controller, LoadFlag fallbackSession, DataHolder fallbackOutcome, boolean create, String title, ScreenSink sink, String pageId, JSONObject payload) {
    this.kind = 1;
    this.session = session;
    this.outcome = outcome;
    this.controller = controller;
    this.fallbackSession = fallbackSession;
    this.fallbackOutcome = fallbackOutcome;
    this.create = create;
    this.title = title;
    this.sink = sink;
    this.pageId = pageId;
    this.payload = payload;
  }

  @Override
  public final Object invoke(Object rawData) {
    UnitValue unit = UnitValue.INSTANCE;
    switch (kind) {
      case 0:
        {
          // rawData has to be a JSONObject here, or the cast throws ClassCastException.
          JSONObject props = (JSONObject) rawData;
          DataHolder holder = this.outcome;
          holder.value = props;
          MusicScreenSource.showRadioStudio(this.session, holder, this.controller, this.fallbackSession, this.fallbackOutcome, this.create, this.title, this.sink, this.pageId, this.payload);
          return unit;
        }
      default:
        {
          // rawData has to be a Throwable here. The session flag is cleared before the error
          // message is stored.
          Throwable error = (Throwable) rawData;
          LoadFlag session = this.session;
          session.value = false;
          String msg = error.getMessage();
          MusicScreenSource controller = this.controller;
          // Empty messages and "login_required" fall back to the generic radio error text.
          if (msg != null) {
            // For example, "timeout" is kept as it is, while "" and "login_required" are replaced
            // by the stored radio.error text.
            if (msg.length() <= 0 || msg.equals("login_required")) {
              msg = null;
            }
            if (msg == null) {
              // A null message gets the same stored text.
              msg = controller.items.text("radio.error", null);
            }
          } else {
            msg = controller.items.text("radio.error", null);
          }
          DataHolder errHolder = this.outcome;
          errHolder.value = msg;
          // The sessions and outcomes change places compared with the success call: the fallback
          // pair is passed first, and the cleared session and the outcome holding the error text
          // are passed in fourth and fifth place.
          MusicScreenSource.showRadioStudio(this.fallbackSession, this.fallbackOutcome, controller, session, errHolder, this.create, this.title, this.sink, this.pageId, this.payload);
          return unit;
        }
    }
  }

  /**
   * Builds the success handler (kind 0).
   */
  public RadioResultHandler(DataHolder outcome, LoadFlag session, MusicScreenSource controller, boolean create, String title, LoadFlag fallbackSession, DataHolder fallbackOutcome, ScreenSink sink, String pageId, JSONObject payload) {
    this.kind = 0;
    this.outcome = outcome;
    this.session = session;
    this.controller = controller;
    this.create = create;
    this.title = title;
    this.fallbackSession = fallbackSession;
    this.fallbackOutcome = fallbackOutcome;
    this.sink = sink;
    this.pageId = pageId;
    this.payload = payload;
  }

}
