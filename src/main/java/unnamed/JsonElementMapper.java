/*
 * Maps an index of a JSON array to the text of that element: kind 0 as JsonUtils.stringify
 * writes it, kind 1 as RadioParamConverter type 2 writes it.
 */
package unnamed;

import org.json.JSONArray;

public final class JsonElementMapper implements Converter {
    public final Object array;
    public final byte kind;

    public JsonElementMapper(Object array, byte kind) {
        this.array = array;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object index) {
        Object element = ((JSONArray) this.array).opt(((Integer) index).intValue());
        return this.kind == 0 ? JsonUtils.stringify(element) : new RadioParamConverter((byte) 2).invoke(element);
    }
}
