/*
 * Turns one input value into a result chosen by the type byte fixed at construction. Several types
 * ignore the input and yield UnitValue.INSTANCE. Type 1 passes a String through, type 2 renders a
 * JSON value as text, type 7 checks a favorite flag and type 8 yields true. Types 11 and up wrap a
 * String into a new JSONObject. Any exception, including a failed cast, leaves through rethrow
 * unchanged and undeclared.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RadioParamConverter implements Converter {

    private final byte type;

    /**
     * Any byte value is accepted; those outside 0 to 19, including negatives, take the default
     * branch.
     */
    public RadioParamConverter(byte type) {
        this.type = type;
    }

    @Override
    public Object invoke(Object v) {
        try {
            return switch (type) {
                case 0 -> {
                    yield UnitValue.INSTANCE;
                }
                case 1 -> {
                    var o = (String) v;
                    yield o;
                }
                case 2 -> {
                    var o = v;
                    // Null yields "undefined" and JSONObject.NULL yields "null". Numbers go
                    // through JsonUtils.numberToString as doubles, a JSONArray is joined with
                    // commas over indices 0 until its length through JsonElementMapper, and anything
                    // else uses toString.
                    yield o == null
                        ? "undefined"
                        : o.equals(JSONObject.NULL)
                            ? "null"
                            : o instanceof Number
                                ? JsonUtils.numberToString(((Number) o).doubleValue())
                                : o instanceof JSONArray
                                    ? CollectionUtil.joinToString(Ranges.until(0, ((JSONArray) o).length()), ",", new JsonElementMapper(o, (byte) 1))
                                    : o.toString();
                }
                case 3 -> {
                    yield UnitValue.INSTANCE;
                }
                case 4 -> {
                    yield UnitValue.INSTANCE;
                }
                case 5 -> {
                    yield UnitValue.INSTANCE;
                }
                case 6 -> {
                    yield UnitValue.INSTANCE;
                }
                case 7 -> {
                    var idObj = v;
                    // Needs a JSONObject; the result is what CommonUtil.areEqual reports for the
                    // processed is_favorite entry against Boolean.TRUE.
                    yield CommonUtil.areEqual(Ranges.orNull(((JSONObject) idObj).opt("is_favorite")), Boolean.TRUE);
                }
                case 8 -> {
                    yield Boolean.TRUE;
                }
                case 9 -> {
                    yield UnitValue.INSTANCE;
                }
                case 10 -> {
                    yield UnitValue.INSTANCE;
                }
                case 11 -> {
                    var characterId = (String) v;
                    yield new JSONObject().put("radioCharacterId", characterId);
                }
                case 12 -> {
                    var city = (String) v;
                    yield new JSONObject().put("radioCity", city);
                }
                case 13 -> {
                    var country = (String) v;
                    yield new JSONObject().put("radioCustomCountry", country);
                }
                case 14 -> {
                    var city = (String) v;
                    yield new JSONObject().put("radioCustomCity", city);
                }
                case 15 -> {
                    var speakerMode = (String) v;
                    // The only branch that sets two keys: the speaker mode plus a fixed engine
                    // name.
                    yield new JSONObject()
                        .put("radioSpeakerMode", speakerMode)
                        .put("radioEngine", "gemini");
                }
                case 16 -> {
                    var model = (String) v;
                    yield new JSONObject().put("radioGeminiModel", model);
                }
                case 17 -> {
                    var voice = (String) v;
                    yield new JSONObject().put("radioVoiceGemini1", voice);
                }
                case 18 -> {
                    var voice = (String) v;
                    yield new JSONObject().put("radioVoiceGemini2", voice);
                }
                case 19 -> {
                    var model = (String) v;
                    yield new JSONObject().put("radioAgyModel", model);
                }
                // Catches every type not listed, so the description key is the fallback.
                default -> {
                    var description = (String) v;
                    yield new JSONObject().put("radioDescription", description);
                }
            };
        } catch (Throwable thrown) {
            // rethrow never returns; this throw only satisfies the compiler.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. from JSONObject.put) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
