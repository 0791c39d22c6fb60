/*
 * Keeps RequestEntry records in a map keyed by generated ids, decides which entry a request
 * belongs to, and reports new and active entries to the NetworkReporterHost callback. findOrCreate
 * does the matching for resolve, onRequest and onSuccess, creating an entry when nothing fits.
 * onRequest moves currentKey and then hands the event to onSuccess. currentKey and lastCommitted
 * together set the lowest sequence a request may take, and callback must be set before onSuccess
 * runs.
 */
package unnamed;

import java.util.Collection;
import java.util.HashMap;
import java.util.Random;

public final class RequestTracker {
    public static final IdGenerator idGenerator = new IdGenerator((byte) 1);
    public static final Random random = new Random();

    public final TimelineWindow window = new TimelineWindow();
    public final PeriodWindow period = new PeriodWindow();
    public final HashMap entriesByKey = new HashMap();
    public Timeline timeline = Timeline.EMPTY;
    public NetworkReporterHost callback;
    /**
     * Key of the current entry; null at start and after markAccessed, so the next onSuccess adopts
     * whatever entry it finds.
     */
    public String currentKey;
    /**
     * -1 means nothing is committed yet, so the first acceptable sequence is lastCommitted + 1 =
     * 0.
     */
    public long lastCommitted = -1;

    public final void markAccessed(RequestEntry source) {
        long seq = source.sequence;
        if (seq != -1 && source.created) {
            lastCommitted = seq;
        }
        currentKey = null;
    }

    // Returns the matching entry with the lowest sequence, creating a new one when none matches.
    public final RequestEntry findOrCreate(int window, MediaPeriodId request) {
        HashMap byKey = this.entriesByKey;
        RequestEntry best = null;
        long bestSeq = Long.MAX_VALUE;
        for (RequestEntry entry : (Collection<RequestEntry>) byKey.values()) {
            long seq = entry.sequence;
            MediaPeriodId epoch = entry.periodId;
            // An entry in the requested window still at sequence -1 adopts the request's sequence number
            // if it is not below its owner's current entry sequence, or lastCommitted + 1 when no
            // current entry has one.
            if (seq == -1 && window == entry.windowIndex && request != null) {
                long reqWindowId = request.windowSequenceNumber;
                RequestTracker owner = entry.owner;
                RequestEntry current = (RequestEntry) owner.entriesByKey.get(owner.currentKey);
                long base;
                if (current == null || (base = current.sequence) == -1) {
                    base = owner.lastCommitted + 1;
                }
                if (reqWindowId >= base) {
                    entry.sequence = reqWindowId;
                }
            }
            long reqSeq;
            // When the entry has a periodId, the request's sequence, ad group and ad index must
            // equal that periodId's; otherwise it must not be an ad and its sequence must equal the
            // entry's.
            // Requests without a sequence match on window index alone.
            if (request != null && (reqSeq = request.windowSequenceNumber) != -1) {
                if (epoch == null
                        ? request.isAd() || reqSeq != entry.sequence
                        : reqSeq != epoch.windowSequenceNumber || request.adGroupIndex != epoch.adGroupIndex || request.adIndexInAdGroup != epoch.adIndexInAdGroup) {
                    continue;
                }
            } else if (window != entry.windowIndex) {
                continue;
            }
            long ourSeq = entry.sequence;
            // An unsequenced match sets bestSeq to -1 and beats every sequenced one; a sequence
            // tie moves to the later entry only when both have a periodId. Matches at 5 and then 3
            // keep 3.
            if (ourSeq != -1 && ourSeq >= bestSeq) {
                if (ourSeq == bestSeq) {
                    if (best.periodId != null && epoch != null) {
                        best = entry;
                    }
                }
                continue;
            }
            best = entry;
            bestSeq = ourSeq;
        }
        if (best == null) {
            String id = (String) idGenerator.get();
            best = new RequestEntry(this, id, window, request);
            byKey.put(id, best);
        }
        return best;
    }

    public final synchronized String resolve(Timeline timeline, MediaPeriodId request) {
        return findOrCreate(timeline.getPeriodByUid(request.periodUid, period).windowIndex, request).key;
    }

    public final void onRequest(PlaybackEvent event) {
        Timeline undated = event.timeline;
        int localState = event.windowIndex;
        MediaPeriodId requestedBounds = event.periodId;
        // On an empty timeline, the current entry is closed through markAccessed; entry.getClass() throws if
        // currentKey names no stored entry.
        if (undated.isEmpty()) {
            String k = currentKey;
            if (k != null) {
                RequestEntry entry = (RequestEntry) entriesByKey.get(k);
                entry.getClass();
                markAccessed(entry);
            }
        } else {
            RequestEntry prior = (RequestEntry) entriesByKey.get(currentKey);
            currentKey = findOrCreate(localState, requestedBounds).key;
            onSuccess(event);
            if (requestedBounds != null) {
                long seq = requestedBounds.windowSequenceNumber;
                // For an ad, a companion content entry for the same sequence is found or created,
                // unless the entry that was current before already had that sequence with the same
                // ad group and ad index.
                if (requestedBounds.isAd()) {
                    if (prior != null && prior.sequence == seq) {
                        MediaPeriodId previousEpoch = prior.periodId;
                        if (previousEpoch != null
                                && previousEpoch.adGroupIndex == requestedBounds.adGroupIndex
                                && previousEpoch.adIndexInAdGroup == requestedBounds.adIndexInAdGroup) {
                            return;
                        }
                    }
                    findOrCreate(localState, new MediaPeriodId(requestedBounds.periodUid, seq));
                    callback.getClass();
                }
            }
        }
    }

    public final synchronized void onSuccess(PlaybackEvent event) {
        callback.getClass();
        if (event.timeline.isEmpty()) {
            return;
        }
        MediaPeriodId epochCandidate = event.periodId;
        if (epochCandidate != null) {
            long requestedSeq = epochCandidate.windowSequenceNumber;
            if (requestedSeq != -1) {
                RequestEntry current2 = (RequestEntry) entriesByKey.get(currentKey);
                long base = lastCommitted + 1;
                if (current2 != null) {
                    long currentSeq = current2.sequence;
                    if (currentSeq != -1) {
                        base = currentSeq;
                    }
                }
                // Stale requests are dropped: with lastCommitted 4 and no sequenced current entry,
                // base is 5, so 4 is ignored and 5 proceeds. A current entry without a sequence in
                // another window also stops the event below.
                if (requestedSeq < base) {
                    return;
                }
            }
            RequestEntry current = (RequestEntry) entriesByKey.get(currentKey);
            if (current != null && current.sequence == -1 && current.windowIndex != event.windowIndex) {
                return;
            }
        }
        RequestEntry found = findOrCreate(event.windowIndex, event.periodId);
        if (currentKey == null) {
            currentKey = found.key;
        }
        if (event.periodId != null && event.periodId.isAd()) {
            MediaPeriodId epoch = event.periodId;
            // The entry for the content periodId before the ad group is marked created once; the
            // period and ad group time looked up are not kept.
            MediaPeriodId sinkEpoch = new MediaPeriodId(epoch.periodUid, epoch.windowSequenceNumber, epoch.adGroupIndex);
            RequestEntry sinkEntry = findOrCreate(event.windowIndex, sinkEpoch);
            if (!sinkEntry.created) {
                sinkEntry.created = true;
                event.timeline.getPeriodByUid(event.periodId.periodUid, period);
                period.getAdGroupTimeUs(event.periodId.adGroupIndex);
                callback.getClass();
            }
        }
        // The created and active flags limit each notification to once per entry, and onActive
        // fires only for the current entry.
        if (!found.created) {
            found.created = true;
            callback.getClass();
        }
        if (found.key.equals(currentKey)) {
            if (!found.active) {
                found.active = true;
                callback.onActive(event, found.key);
            }
        }
    }
}
