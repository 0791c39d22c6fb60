/*
 * Tests for the engine's own collections and a few playback classes, run under Robolectric. They
 * cover hash set lookup and array copying, the singleton set, interleaved key and value views, and
 * list builders that snapshot on build. Several tests check that multimap views stay in step with
 * the backing map. Others cover the indexed map iterator's remove and fail-fast rules, text track
 * ranking by language and flags, and settings that snapshot their builder. The last test checks
 * that a renderer pair starts a renderer and, on release, resets it and frees the media clock.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EngineCollectionsTest {

    @Test
    public void hashSetLookupsFollowTheSetContract() {
        // Four elements are passed, one a duplicate "a", so the set keeps three in first-seen
        // order.
        ImmutableSet set = ImmutableSet.of(4, "a", "b", "a", "c");
        assertTrue(set.contains("a") && set.contains("b") && set.contains("c"));
        assertFalse(set.contains("d") || set.contains(null));
        assertEquals(Arrays.asList("a", "b", "c"), new ArrayList(set));
        Object[] dst = new Object[5];
        // The three elements fill dst[1] to dst[3], and the call returns the next free index, 1 +
        // 3 = 4.
        assertEquals(4, set.copyIntoArray(1, dst));
        assertEquals("c", dst[3]);
        // Multiples of 16 make the lookups share slots; only multiples of 16 below 128 must be
        // found, so 128 itself is expected to be absent.
        ImmutableSet many = ImmutableSet.copyOf(Arrays.asList(0, 16, 32, 48, 64, 80, 96, 112));
        for (int i = 0; i < 130; i++) {
            assertEquals(i % 16 == 0 && i < 128, many.contains(i));
        }
    }

    @Test
    public void singletonSetActsAsItsElement() {
        ImmutableSet one = new SingletonFrozenSet("x");
        assertFalse(one.contains(null));
        assertEquals(Collections.singletonList("x"), one.asList());
    }

    @Test
    public void interleavedViewsReadAlternateSlots() {
        // kv alternates keys and values; offset 1 with size 2 reads kv[1] and kv[3], offset 0
        // reads kv[0] and kv[2], and index 2 is out of range.
        Object[] kv = {"k0", "v0", "k1", "v1"};
        assertEquals(Arrays.asList("v0", "v1"), new InterleavedList(kv, 1, 2));
        assertEquals(Arrays.asList("k0", "k1"), new InterleavedList(kv, 0, 2));
        try {
            new InterleavedList(kv, 0, 2).get(2);
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void builtListsDoNotSeeLaterAdds() {
        ArrayBuilder builder = ImmutableList.builder();
        builder.add("a").add("b");
        ImmutableList first = builder.build();
        builder.add("c");
        assertEquals(Arrays.asList("a", "b"), first);
        assertEquals(Arrays.asList("a", "b", "c"), builder.build());
        // A version list of 2, 1, 5 compares equal to DEFAULT, and changing its last part breaks
        // equality.
        assertEquals(VersionInfo.DEFAULT, new VersionInfo(builderOf(ImmutableList.of(2, 1, 5))));
        assertNotEquals(VersionInfo.DEFAULT, new VersionInfo(builderOf(ImmutableList.of(2, 1, 6))));
    }

    private static VersionInfoBuilder builderOf(ImmutableList version) {
        VersionInfoBuilder b = new VersionInfoBuilder();
        b.version = version;
        return b;
    }

    @Test
    public void multimapViewsStayInStep() {
        MapMultimap m = new MapMultimap();
        m.backingMap = new TreeMap();
        // The view for "a" creates no key; backingMap stays empty until the first add, and size
        // counts values under all keys, 2 + 1 = 3.
        List a = m.get("a");
        assertTrue(m.backingMap.isEmpty());
        a.add(1);
        a.add(2);
        m.put("b", 3);
        assertEquals(3, m.size());
        assertEquals(Arrays.asList(1, 2), m.backingMap.get("a"));
        NavigableMap asMap = (NavigableMap) m.asMap();
        assertEquals("b", asMap.lastKey());
        assertEquals(Arrays.asList(3), asMap.get("b"));
        // Changes through a sublist, an iterator or the key set reach the backing map; removing a
        // key's last value drops the key, and a later add creates it again.
        a.subList(0, 1).clear();
        assertEquals(2, m.size());
        Iterator it = a.iterator();
        it.next();
        it.remove();
        assertFalse(m.backingMap.containsKey("a"));
        a.add(5);
        assertEquals(Arrays.asList(5), m.backingMap.get("a"));
        assertTrue(m.keySet().remove("b"));
        assertEquals(1, m.size());
        // Polling the first entry removes "a" with its values [5], so the live view a empties as
        // well.
        Map.Entry polled = asMap.pollFirstEntry();
        assertEquals("a", polled.getKey());
        assertEquals(Arrays.asList(5), polled.getValue());
        assertEquals(0, m.size());
        assertTrue(a.isEmpty() && m.backingMap.isEmpty());
    }

    @Test
    public void multimapSublistFailsOnceRootDelegateIsReplaced() {
        MapMultimap m = new MapMultimap();
        m.backingMap = new HashMap();
        List view = m.get("x");
        // The sublist belongs to the view made while "x" was absent; put gives "x" a new list,
        // which the view follows but the sublist rejects with ConcurrentModificationException.
        List sub = view.subList(0, 0);
        m.put("x", 1);
        assertEquals(1, view.size());
        try {
            sub.size();
            fail();
        } catch (ConcurrentModificationException expected) {
        }
        List kept = m.get("k");
        kept.add(1);
        // clearAll empties the value lists that existing views still see.
        m.clearAll();
        assertTrue(kept.isEmpty());
        assertEquals(0, m.size());
    }

    @Test
    public void indexedMapIteratorRemovesAndFailsFast() {
        IndexedMap map = new IndexedMap();
        map.put("a", 1);
        map.put("b", 2);
        map.put("c", 3);
        // Mode 0 walks keys; a second remove without a next between throws, and removing "a" does
        // not disturb the iteration over b and c.
        Iterator keys = new IndexedMapIterator(map, (byte) 0);
        assertEquals("a", keys.next());
        keys.remove();
        try {
            keys.remove();
            fail();
        } catch (IllegalStateException expected) {
        }
        assertEquals("b", keys.next());
        assertEquals("c", keys.next());
        assertFalse(keys.hasNext());
        Iterator entries = new IndexedMapIterator(map, (byte) 1);
        // The iterator was created before this put, so its next call fails fast.
        map.put("d", 4);
        try {
            entries.next();
            fail();
        } catch (ConcurrentModificationException expected) {
        }
    }

    private static Format text(String language, int selectionFlags) {
        FormatBuilder options = new FormatBuilder();
        options.language = language;
        options.flags = selectionFlags;
        return new Format(options);
    }

    @Test
    public void textTracksRankByLanguageThenFlags() {
        // Preferred languages de, then en; every track gets support code 4, while code 3 is used
        // below for unsupported tracks.
        SelectionPreferences context = new SelectionPreferences();
        context.preferredLanguages = ImmutableList.fromArray(2, new Object[] {"de", "en"});
        Group group = new Group(text("en", 0), text("de-AT", 0), text("fr", 1), text("fr", 0), text("en", 2));
        int[] support = {4, 4, 4, 4, 4};
        List c = new DispatchTask(context, null, null, (byte) 0).split(0, group, support);
        assertEquals(5, c.size());
        TrackCandidate en = (TrackCandidate) c.get(0), deAt = (TrackCandidate) c.get(1),
                frDefault = (TrackCandidate) c.get(2), fr = (TrackCandidate) c.get(3), enForced = (TrackCandidate) c.get(4);
        // de-AT ranks above en and is the best overall, so the regional tag is expected to match
        // the first preferred language de.
        assertTrue(deAt.compareTo(en) > 0);
        assertTrue(en.compareTo(frDefault) > 0);
        assertTrue(en.compareTo(enForced) > 0);
        // Among the two French tracks, the one with flag 1 gets priority 1 and the one without
        // flags gets 0.
        assertEquals(1, frDefault.getPriority());
        assertEquals(0, fr.getPriority());
        assertSame(deAt, Collections.max(c));
        // A requested language replaces the preferences: the default French track now leads.
        List r = new DispatchTask(context, null, "fr", (byte) 0).split(0, group, support);
        assertSame(r.get(2), Collections.max(r));
        assertEquals(1, ((TrackCandidate) r.get(3)).getPriority());
        // Unsupported formats are never eligible.
        List u = new DispatchTask(context, null, null, (byte) 0).split(0, group, new int[] {3, 3, 3, 3, 3});
        assertEquals(0, ((TrackCandidate) u.get(1)).getPriority());
    }

    @Test
    public void settingsSnapshotTheBuildersSets() {
        ConfigBuilder b = new ConfigBuilder();
        b.values.add(1);
        b.params.put("k", "v");
        // Each SettingsConfig keeps the builder's sets as they were, so first still holds one
        // value after 2 is added, while second and third, made from the same state, are equal with
        // equal hashes.
        SettingsConfig first = new SettingsConfig(b);
        b.values.add(2);
        SettingsConfig second = new SettingsConfig(b);
        assertEquals(1, first.valueSet.size());
        assertNotEquals(first, second);
        SettingsConfig third = new SettingsConfig(b);
        assertEquals(second, third);
        assertEquals(second.hashCode(), third.hashCode());
        assertEquals("v", first.paramSet.get("k"));
    }

    @Test
    public void rendererPairStartsAndReleasesItsTrack() {
        BaseRenderer track = new BaseRenderer() {
            @Override
            public boolean isFinished() {
                return true;
            }
        };
        track.state = 1;
        track.holder.format = text("en", 0);
        // start moves the renderer from state 1 to 2; release returns it to 0, clears its format,
        // and, since the clock's source was this renderer, sets the clock back to standalone with
        // no source.
        TrackPair pair = new TrackPair(track, null, 0);
        pair.start();
        assertEquals(2, track.state);
        DefaultMediaClock clock = new DefaultMediaClock();
        clock.source = track;
        clock.standalone = false;
        pair.release(track, clock);
        assertTrue(clock.standalone);
        assertNull(clock.source);
        assertEquals(0, track.state);
        assertNull(track.holder.format);
        assertEquals(0, pair.activeCount());
    }
}
