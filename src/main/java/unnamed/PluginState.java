/*
 * Holds a plugin's shared state: the Android context and default string table fixed at
 * construction, plus player, overlay, session, callbacks and an initialized flag the constructor
 * leaves unset.
 */
package unnamed;

import android.content.Context;

public final class PluginState {
   public final StringTable strings;
   public final Context context;
   public MediaComponent player;
   public ItemFactory overlay;
   public SessionHandle session;
   public boolean initialized;
   public AudioOwner callbacks;

   public PluginState(Context context) {
      this.context = context;
      this.strings = StringTable.DEFAULT;
   }
}
