/*
 * The comparators given to sortedWith, chosen by kind: 0 orders ChatMessages by their time; 1 to 3
 * order menu-config (name, rank) pairs by rank; 4 orders menu entries by their "order".
 */
package unnamed;

import java.util.Comparator;

import org.json.JSONObject;

public final class SortKeyFunction implements Comparator {
    public final byte kind;

    public SortKeyFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.kind) {
            case 1:
            case 2:
            case 3:
                return Integer.compare((Integer) ((Pair) a).second, (Integer) ((Pair) b).second);
            case 4:
                return Integer.compare(((JSONObject) a).optInt("order"), ((JSONObject) b).optInt("order"));
            default:
                return Double.compare(((ChatMessage) a).at, ((ChatMessage) b).at);
        }
    }
}
