/*
 * Mutable settings that SettingsConfig snapshots: no size or row limits, empty lists, no
 * parameters and no values until set.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Holds option fields with starting values: flags false, minimums, spacing and offset 0, maximums
 * Integer.MAX_VALUE, every list field ImmutableList.EMPTY, a new Stats, and an empty params map
 * and values set.
 */
public final class ConfigBuilder {
    public boolean enabled;
    public boolean visible;
    public boolean animated;
    public int minWidth;
    public int minHeight;
    /**
     * maxWidth, maxHeight and maxRows start at the largest int, so no int value can exceed them
     * until one is set.
     */
    public int maxWidth = Integer.MAX_VALUE;
    public int maxHeight = Integer.MAX_VALUE;
    public int minRows;
    public int maxRows = Integer.MAX_VALUE;
    public int spacing;
    public int offset;
    public ImmutableList padding = ImmutableList.EMPTY;
    public ImmutableList stats = ImmutableList.EMPTY;
    public ImmutableList extraParam = ImmutableList.EMPTY;
    public ImmutableList primaryParam = ImmutableList.EMPTY;
    public ImmutableList secondaryParam = ImmutableList.EMPTY;
    public ImmutableList tertiaryParam = ImmutableList.EMPTY;
    public ImmutableList quaternaryParam = ImmutableList.EMPTY;
    public ImmutableList anchorParam = ImmutableList.EMPTY;
    /**
     * These initialisers run for each builder, so every builder gets its own Stats, HashMap and
     * HashSet, and changing one builder's collections never touches another's.
     */
    public Stats tracker = new Stats();
    public HashMap params = new HashMap();
    public HashSet values = new HashSet();
}
