/*
 * Turns a list of JSON config records into the menu data the app reads: per-profile action lists
 * and button groups, rows and value maps per section, menu items, and a list of hidden names. The
 * constructor first stores the records in configs. Every parse helper then reads one key from each
 * record in turn and joins the results in record order, so later records add to earlier ones or
 * override them. parseIntPairs reads the [string, int] arrays used by parseStringLists and
 * parseSectionButtons. resolveActions works only after the constructor has filled profileDefaults
 * and profileActions.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MenuConfig {
    /**
     * The records in input order; each parse helper reads this list, so it has to be assigned
     * before any of them runs.
     */
    public final ArrayList configs;
    /**
     * For each section key, maps the first field of each default row to the int at index 4, merged
     * across records so that a later record wins.
     */
    public final LinkedHashMap sectionDefaultMaps;
    public final ArrayList menuItems;
    /**
     * For each section key, the four-string rows collected from every record's sectionDefaults,
     * with the int at index 4 dropped.
     */
    public final LinkedHashMap sectionRowLists;
    /**
     * The value parseObjectMap returns for the profiles key.
     */
    public final Map profiles;
    /**
     * Main, more and hidden button names for each profile, used by resolveActions when it is given
     * no input.
     */
    public final LinkedHashMap profileDefaults;
    /**
     * For each profile, the action names it allows; resolveActions drops any name not listed here.
     */
    public final LinkedHashMap profileActions;

    /**
     * Fixed group order: parseSectionButtons creates all three groups in this order, and
     * resolveActions fills them in this order, so an action named in both main and more ends up in
     * main.
     */
    public static final List menuKeys = ArrayUtil.listOf(new String[]{"main", "more", "hidden"});

    /**
     * Every record must be a JSONObject, or the cast below throws ClassCastException. Any
     * getString, getInt or getJSONArray call throws JSONException when its value is missing or
     * cannot be converted.
     */
    public MenuConfig(List records) throws JSONException {
        ArrayList configList = new ArrayList<>(CollectionUtil.sizeOrDefault(records));
        Iterator iter = records.iterator();
        while (iter.hasNext()) {
            JSONObject json = (JSONObject) iter.next();
            configList.add(json);
        }
        // Must come before the parse calls below, since they read this.configs and would find it
        // null.
        this.configs = configList;
        parseObjectMap("sections");
        parseObjectMap("rows");
        parseStringLists("sectionRows");
        parseStringLists("rowCatalog");
        parseStringLists("heroCatalog");
        parseSectionButtons("rowDefaults");
        parseSectionButtons("heroDefaults");
        parseStringLists("kinds");
        // Assigned here so that resolveActions can look up the allowed names by profile.
        this.profileActions = parseStringLists("profileActions");
        this.profileDefaults = parseSectionButtons("profileDefaults");
        parseSectionButtons("heroButtons");

        // Collects (key, string) pairs from each record's clickDefaults object, in record order,
        // and passes them all to MapUtil.toMap.
        ArrayList clickDefaults = new ArrayList<>();
        for (int i = 0; i < this.configs.size(); i++) {
            JSONObject object = ((JSONObject) this.configs.get(i)).optJSONObject("clickDefaults");
            // A record without the key adds nothing, because the empty list is appended in its
            // place.
            Iterable pairs = EmptyLists.INSTANCE;
            if (object != null) {
                Iterable keys = JsonKeyIterables.keys(object);
                ArrayList list = new ArrayList<>(CollectionUtil.sizeOrDefault(keys));
                for (String key : (Iterable<String>) keys) {
                    String string = object.getString(key);
                    list.add(new Pair(key, string));
                }
                pairs = list;
            }
            CollectionsKt.addAll(clickDefaults, pairs);
        }
        MapUtil.toMap(clickDefaults);
        this.profiles = parseObjectMap("profiles");

        // Same gathering as above for labels, but each value is read with getInt, so a value that
        // cannot be read as an int throws JSONException.
        ArrayList labels = new ArrayList<>();
        for (int i = 0; i < this.configs.size(); i++) {
            JSONObject object = ((JSONObject) this.configs.get(i)).optJSONObject("labels");
            Iterable pairs = EmptyLists.INSTANCE;
            if (object != null) {
                Iterable keys = JsonKeyIterables.keys(object);
                ArrayList list = new ArrayList<>(CollectionUtil.sizeOrDefault(keys));
                for (String key : (Iterable<String>) keys) {
                    Integer integer = object.getInt(key);
                    list.add(new Pair(key, integer));
                }
                pairs = list;
            }
            CollectionsKt.addAll(labels, pairs);
        }
        MapUtil.toMap(labels);

        // Same int-valued gathering as for labels, this time for clickLabels.
        ArrayList clickLabels = new ArrayList<>();
        for (int i = 0; i < this.configs.size(); i++) {
            JSONObject object = ((JSONObject) this.configs.get(i)).optJSONObject("clickLabels");
            Iterable pairs = EmptyLists.INSTANCE;
            if (object != null) {
                Iterable keys = JsonKeyIterables.keys(object);
                ArrayList list = new ArrayList<>(CollectionUtil.sizeOrDefault(keys));
                for (String key : (Iterable<String>) keys) {
                    Integer integer = object.getInt(key);
                    list.add(new Pair(key, integer));
                }
                pairs = list;
            }
            CollectionsKt.addAll(clickLabels, pairs);
        }
        MapUtil.toMap(clickLabels);

        // Each section default row holds four string fields followed by an int at index 4.
        LinkedHashMap rowsBySection = new LinkedHashMap<>();
        // Every row of a section is added to that section's list across all records. For example,
        // ["a","b","c","d",2] becomes Pair(["a","b","c","d"], 2). A row with fewer than five
        // elements throws JSONException.
        for (int i = 0; i < this.configs.size(); i++) {
            JSONObject object = ((JSONObject) this.configs.get(i)).optJSONObject("sectionDefaults");
            if (object != null) {
                for (String key : (Iterable<String>) JsonKeyIterables.keys(object)) {
                    JSONArray rows = object.getJSONArray(key);
                    int length = rows.length();
                    for (int j = 0; j < length; j++) {
                        JSONArray row = rows.getJSONArray(j);
                        // The list is created only when a row is present, so a section whose array
                        // is empty never gets an entry here.
                        Object existing = rowsBySection.get(key);
                        if (existing == null) {
                            ArrayList created = new ArrayList<>();
                            rowsBySection.put(key, created);
                            existing = created;
                        }
                        Collection collection = (Collection) existing;
                        ArrayList fields = new ArrayList<>(4);
                        for (int k = 0; k < 4; k++) {
                            fields.add(row.getString(k));
                        }
                        Integer integer = row.getInt(4);
                        collection.add(new Pair(fields, integer));
                    }
                }
            }
        }
        // Each section's pairs go through CollectionsKt.sortedWith with SortKeyFunction 3, and only the four-string
        // lists are kept from its result. Sections stay in the order in which they first had a
        // row.
        LinkedHashMap sectionRows = new LinkedHashMap<>(MapUtil.capacity(rowsBySection.size()));
        for (Map.Entry entry : (Set<Map.Entry>) rowsBySection.entrySet()) {
            Object key = entry.getKey();
            Iterable sorted = CollectionsKt.sortedWith((List) entry.getValue(), new SortKeyFunction((byte) 3));
            ArrayList list = new ArrayList<>(CollectionUtil.sizeOrDefault(sorted));
            for (Pair pair : (Iterable<Pair>) sorted) {
                list.add((List) pair.first);
            }
            sectionRows.put(key, list);
        }
        this.sectionRowLists = sectionRows;

        // A second pass over sectionDefaults that reads only index 0 and index 4 of each row.
        // Within one array, a repeated first field keeps the later row's int.
        ArrayList flat = new ArrayList<>();
        for (int i = 0; i < this.configs.size(); i++) {
            JSONObject object = ((JSONObject) this.configs.get(i)).optJSONObject("sectionDefaults");
            Iterable pairs = EmptyLists.INSTANCE;
            if (object != null) {
                Iterable keys = JsonKeyIterables.keys(object);
                ArrayList list = new ArrayList<>(CollectionUtil.sizeOrDefault(keys));
                for (String key : (Iterable<String>) keys) {
                    JSONArray rows = object.getJSONArray(key);
                    int length = rows.length();
                    // Capacity never drops below 16, even for short arrays.
                    int capacity = MapUtil.capacity(length);
                    if (capacity < 16) {
                        capacity = 16;
                    }
                    Map values = new LinkedHashMap<>(capacity);
                    for (int j = 0; j < length; j++) {
                        values.put(rows.getJSONArray(j).getString(0), rows.getJSONArray(j).getInt(4));
                    }
                    // Added even when the array is empty, so sectionDefaultMaps can hold sections
                    // that sectionRowLists lacks.
                    list.add(new Pair(key, values));
                }
                pairs = list;
            }
            CollectionsKt.addAll(flat, pairs);
        }
        // Groups the maps by section while keeping record order, which the merge below relies on.
        LinkedHashMap grouped = new LinkedHashMap<>();
        for (int i = 0; i < flat.size(); i++) {
            Pair pair = (Pair) flat.get(i);
            String key = (String) pair.first;
            Object existing = grouped.get(key);
            if (existing == null) {
                existing = new ArrayList<>();
                grouped.put(key, existing);
            }
            ((List) existing).add((Map) pair.second);
        }
        // Later maps of the same section override earlier ones.
        LinkedHashMap merged = new LinkedHashMap<>(MapUtil.capacity(grouped.size()));
        for (Map.Entry entry : (Set<Map.Entry>) grouped.entrySet()) {
            Object key = entry.getKey();
            Iterator maps = ((List) entry.getValue()).iterator();
            // Each step copies into a new LinkedHashMap, so neither MapUtil.EMPTY nor any record's map is
            // changed. For example, {a:1, b:2} followed by {b:5} gives {a:1, b:5}.
            Map result = MapUtil.EMPTY;
            while (maps.hasNext()) {
                Map next = (Map) maps.next();
                Map combined = new LinkedHashMap<>(result);
                combined.putAll(next);
                result = combined;
            }
            merged.put(key, result);
        }
        this.sectionDefaultMaps = merged;

        // Joins every record's menu array, passes the result through CollectionsKt.sortedWith with SortKeyFunction 4,
        // and builds a MenuItem from each object. Each object must contain id, slug, labelId and
        // icon as strings.
        ArrayList menuObjects = new ArrayList<>();
        for (int i = 0; i < this.configs.size(); i++) {
            JSONArray array = ((JSONObject) this.configs.get(i)).optJSONArray("menu");
            Iterable objects = EmptyLists.INSTANCE;
            if (array != null) {
                int length = array.length();
                ArrayList list = new ArrayList<>(length);
                for (int j = 0; j < length; j++) {
                    list.add(array.getJSONObject(j));
                }
                objects = list;
            }
            CollectionsKt.addAll(menuObjects, objects);
        }
        Iterable sortedMenu = CollectionsKt.sortedWith(menuObjects, new SortKeyFunction((byte) 4));
        ArrayList items = new ArrayList<>(CollectionUtil.sizeOrDefault(sortedMenu));
        for (JSONObject jsonObject : (Iterable<JSONObject>) sortedMenu) {
            items.add(new MenuItem(jsonObject.getString("id"),
                    jsonObject.getString("slug"),
                    jsonObject.getString("labelId"),
                    jsonObject.getString("icon")));
        }
        this.menuItems = items;

        // Joins the menuHidden name arrays from all records. This runs last, after every final
        // field has been assigned, because the comparator is handed this.
        ArrayList hidden = new ArrayList<>();
        for (int i = 0; i < this.configs.size(); i++) {
            JSONArray arrayMenu = ((JSONObject) this.configs.get(i)).optJSONArray("menuHidden");
            Iterable names = EmptyLists.INSTANCE;
            if (arrayMenu != null) {
                int length = arrayMenu.length();
                ArrayList list = new ArrayList<>(length);
                for (int j = 0; j < length; j++) {
                    list.add(arrayMenu.getString(j));
                }
                names = list;
            }
            CollectionsKt.addAll(hidden, names);
        }
        CollectionsKt.sortedWith(hidden, new HiddenNameOrder(this));
    }

    /**
     * Each element must be an array whose index 0 is a string and index 1 an int; any further
     * elements are ignored. For example, [["share",2],["copy",1]] gives (share,2), (copy,1) in
     * input order, and an empty array gives an empty list.
     */
    public static ArrayList parseIntPairs(JSONArray arr) throws JSONException {
        int length = arr.length();
        ArrayList arrList = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            arrList.add(arr.getJSONArray(i));
        }
        ArrayList arrList2 = new ArrayList<>(arrList.size());
        for (int i = 0; i < arrList.size(); i++) {
            JSONArray arrayObj = (JSONArray) arrList.get(i);
            String str = arrayObj.getString(0);
            Integer int0 = arrayObj.getInt(1);
            arrList2.add(new Pair(str, int0));
        }
        return arrList2;
    }

    /**
     * For each key of the named object across records, adds the (string, int) pairs of each group.
     * The value under each key must itself be an object, or getJSONObject throws.
     */
    public final LinkedHashMap parseSectionButtons(String str) throws JSONException {
        LinkedHashMap linkedHashMap = new LinkedHashMap<>();
        for (int i = 0; i < this.configs.size(); i++) {
            JSONObject rowJson = ((JSONObject) this.configs.get(i)).optJSONObject(str);
            if (rowJson != null) {
                for (String key : (Iterable<String>) JsonKeyIterables.keys(rowJson)) {
                    Object existing = linkedHashMap.get(key);
                    // All three groups are created up front, so every later menuKeys lookup finds
                    // a list even when no record names that group.
                    if (existing == null) {
                        Map groups = new LinkedHashMap<>(MapUtil.capacity(3));
                        groups.put("main", new ArrayList<>());
                        groups.put("more", new ArrayList<>());
                        groups.put("hidden", new ArrayList<>());
                        linkedHashMap.put(key, groups);
                        existing = groups;
                    }
                    Map groups = (Map) existing;
                    for (String group : (Iterable<String>) menuKeys) {
                        Collection collection = (Collection) MapUtil.getValue(groups, group);
                        JSONArray array = rowJson.getJSONObject(key).optJSONArray(group);
                        // A missing group is read as an empty array, so it adds nothing but does
                        // not throw.
                        if (array == null) {
                            array = new JSONArray();
                        }
                        CollectionsKt.addAll(collection, parseIntPairs(array));
                    }
                }
            }
        }

        // For each key and group, the pairs go through CollectionsKt.sortedWith with SortKeyFunction 1 and only the
        // names are kept. The three lists then become one SectionButtons.
        LinkedHashMap linkedHashMap2 = new LinkedHashMap<>(MapUtil.capacity(linkedHashMap.size()));
        for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            Object key = entry.getKey();
            Map map2 = (Map) entry.getValue();
            Map outRow = new LinkedHashMap<>(MapUtil.capacity(map2.size()));
            for (Map.Entry entry1 : (Set<Map.Entry>) map2.entrySet()) {
                Object key1 = entry1.getKey();
                Iterable iterable12 = CollectionsKt.sortedWith((List) entry1.getValue(), new SortKeyFunction((byte) 1));
                ArrayList list1 = new ArrayList<>(CollectionUtil.sizeOrDefault(iterable12));
                for (Pair pair : (Iterable<Pair>) iterable12) {
                    list1.add((String) pair.first);
                }
                outRow.put(key1, list1);
            }
            SectionButtons buttons = new SectionButtons((List) MapUtil.getValue(outRow, "main"), (List) MapUtil.getValue(outRow, "more"), (List) MapUtil.getValue(outRow, "hidden"));
            linkedHashMap2.put(key, buttons);
        }
        return linkedHashMap2;
    }

    /**
     * Builds a name list per key from [string, int] arrays across all records. A key is given its
     * list before its array is read, so a key with an empty array maps to an empty list.
     */
    public final LinkedHashMap parseStringLists(String sectionKey) throws JSONException {
        LinkedHashMap linkedHashMap2 = new LinkedHashMap<>();
        for (int i = 0; i < this.configs.size(); i++) {
            JSONObject object = ((JSONObject) this.configs.get(i)).optJSONObject(sectionKey);
            if (object != null) {
                for (String key : (Iterable<String>) JsonKeyIterables.keys(object)) {
                    Object obj4 = linkedHashMap2.get(key);
                    if (obj4 == null) {
                        obj4 = new ArrayList<>();
                        linkedHashMap2.put(key, obj4);
                    }
                    Collection rowList = (Collection) obj4;
                    JSONArray jsonArray = object.getJSONArray(key);
                    CollectionsKt.addAll(rowList, parseIntPairs(jsonArray));
                }
            }
        }
        LinkedHashMap linkedHashMap3 = new LinkedHashMap<>(MapUtil.capacity(linkedHashMap2.size()));
        for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap2.entrySet()) {
            Object key = entry.getKey();
            // The ints are used only inside SortKeyFunction 2; only the names are kept in the
            // result.
            Iterable sorted = CollectionsKt.sortedWith((List) entry.getValue(), new SortKeyFunction((byte) 2));
            ArrayList list = new ArrayList<>(CollectionUtil.sizeOrDefault(sorted));
            for (Pair pair : (Iterable<Pair>) sorted) {
                list.add((String) pair.first);
            }
            linkedHashMap3.put(key, list);
        }
        return linkedHashMap3;
    }

    /**
     * Fits a requested main/more/hidden layout to the actions the profile allows.
     */
    public final SectionButtons resolveActions(String profile, JSONObject input) throws JSONException {
        // With null input, the profile's defaults are turned into a JSONObject and the method
        // calls itself once. A profile with no defaults gets an empty object, so all of its
        // allowed actions end up in more.
        if (input == null) {
            SectionButtons defaults = (SectionButtons) this.profileDefaults.get(profile);
            JSONObject fallback;
            if (defaults != null) {
                fallback = new JSONObject().put("main", new JSONArray(defaults.main)).put("more", new JSONArray(defaults.more))
                        .put("hidden", new JSONArray(defaults.hidden));
            } else {
                fallback = new JSONObject();
            }
            return resolveActions(profile, fallback);
        }
        List allowed = (List) profileActions.get(profile);
        // An unknown profile allows nothing, so it gets three empty lists whatever the input
        // holds.
        if (allowed == null) {
            allowed = EmptyLists.INSTANCE;
        }
        // An action is placed in the first group that lists it.
        HashSet seen = new HashSet<>();
        // Capacity never drops below 16.
        int capacity = MapUtil.capacity(CollectionUtil.sizeOrDefault(menuKeys));
        if (capacity < 16) {
            capacity = 16;
        }
        Map groups = new LinkedHashMap<>(capacity);
        for (Object key : menuKeys) {
            Object value = input.opt((String) key);
            JSONArray jsonArray;
            // A group that is missing, or whose value is not an array, counts as empty.
            if (value instanceof JSONArray) {
                jsonArray = (JSONArray) value;
            } else {
                jsonArray = null;
            }
            if (jsonArray == null) {
                jsonArray = new JSONArray();
            }
            int length = jsonArray.length();
            ArrayList values = new ArrayList<>(length);
            for (int i = 0; i < length; i++) {
                values.add(jsonArray.opt(i));
            }
            ArrayList strings = new ArrayList<>();
            for (int i = 0; i < values.size(); i++) {
                Object item = values.get(i);
                // Non-string elements are dropped without an error.
                if (item instanceof String) {
                    strings.add(item);
                }
            }
            ArrayList rows = new ArrayList<>();
            for (int i = 0; i < strings.size(); i++) {
                Object item = strings.get(i);
                String row = (String) item;
                // For example, with allowed [a,b,c], main [a,x] and more [a,b], main becomes [a]
                // and more becomes [b]. x is not allowed, and a has already been placed.
                if (allowed.contains(row) && seen.add(row)) {
                    rows.add(item);
                }
            }
            groups.put(key, rows);
        }
        List main = (List) MapUtil.getValue(groups, "main");
        List more = (List) MapUtil.getValue(groups, "more");
        List hidden = (List) MapUtil.getValue(groups, "hidden");
        // Allowed actions missing from every group are appended to "more".
        ArrayList unlisted = new ArrayList<>();
        Iterator iterator = allowed.iterator();
        while (iterator.hasNext()) {
            Object action = iterator.next();
            String name = (String) action;
            if (!CollectionsKt.toSet(CollectionsKt.plus(CollectionsKt.plus(main, more), hidden)).contains(name)) {
                unlisted.add(action);
            }
        }
        ArrayList moreWithUnlisted = CollectionsKt.plus(more, unlisted);
        return new SectionButtons(main, moreWithUnlisted, hidden);
    }

    /**
     * Collects (name, JSONObject) pairs from the named object of each record, in record order, and
     * returns MapUtil.toMap of them. Each value must be an object, or getJSONObject throws.
     */
    public final Map parseObjectMap(String key) throws JSONException {
        ArrayList list = new ArrayList<>();
        for (int i = 0; i < this.configs.size(); i++) {
            JSONObject object = ((JSONObject) this.configs.get(i)).optJSONObject(key);
            Iterable entries = EmptyLists.INSTANCE;
            if (object != null) {
                Iterable keys = JsonKeyIterables.keys(object);
                ArrayList pairs = new ArrayList<>(CollectionUtil.sizeOrDefault(keys));
                for (String name : (Iterable<String>) keys) {
                    JSONObject jsonObject = object.getJSONObject(name);
                    pairs.add(new Pair(name, jsonObject));
                }
                entries = pairs;
            }
            CollectionsKt.addAll(list, entries);
        }
        return MapUtil.toMap(list);
    }
}
