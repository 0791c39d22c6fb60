/*
 * Small task object whose mode byte and three untyped slots are read differently depending on
 * which interface method is called. As a ListenerEvent it passes a window and period id and a load
 * to a LoadEventListener's load callbacks. As a Splitter it turns every entry of a group into a
 * TrackCandidate.
 * Callers must build it with slot types that match the intended use, or the casts fail.
 */
package unnamed;

public final class DispatchTask implements ListenerEvent, Splitter {
   public final byte mode;
   public final Object source;
   public final Object extra;
   public final Object callback;

   public DispatchTask(Object source, Object extra, Object callback, byte mode) {
      this.mode = mode;
      this.source = source;
      this.extra = extra;
      this.callback = callback;
   }

   @Override
   public final void accept(Object target) {
      LoadEventListener listener = (LoadEventListener)target;
      byte mdc = this.mode;
      Object callback = this.callback;
      Object extra = this.extra;
      WindowPeriodPair range = (WindowPeriodPair)this.source;
      // Mode 0 reports a load start; any other mode value reports a load finish with the same
      // arguments.
      switch (mdc) {
         case 0: {
            listener.onLoadStarted(range.first, range.second, (LoadEventInfo)extra, (MediaLoadData)callback);
            break;
         }
         default: {
            listener.onLoadFinished(range.first, range.second, (LoadEventInfo)extra, (MediaLoadData)callback);
         }
      }
   }

   @Override
   public final ImmutableList split(int index, Group group, int[] support) {
      ArrayBuilder subbuilder = ImmutableList.builder();

      // Makes one candidate per group entry, so support needs at least group.length elements; the
      // source slot must hold a SelectionPreferences and the other two slots Strings.
      for(int i = 0; i < group.length; ++i) {
         subbuilder.add(new TrackCandidate(index, group, i, (SelectionPreferences)this.source, support[i], (String)this.extra, (String)this.callback));
      }

      return subbuilder.build();
   }
}
