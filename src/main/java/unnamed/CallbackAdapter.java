/*
 * The Reply given to host dialogs: ok hands the answer to the wrapped Converter, as a JSONObject
 * when it is one (the chosen row of a list dialog), else as the text (a text dialog). A dismissed
 * dialog does nothing.
 */
package unnamed;

import cz.milionar.plugin.Reply;

import org.json.JSONObject;

public final class CallbackAdapter implements Reply {
    public final Converter inner;

    // Every caller passes tag 1, the only kind.
    public CallbackAdapter(Converter inner, byte tag) {
        this.inner = inner;
    }

    @Override
    public final void ok(String result) {
        Object value;
        try {
            value = new JSONObject(result);
        } catch (Throwable e) {
            value = result;
        }
        this.inner.invoke(value);
    }

    @Override
    public final void failed(String code, String message) {
    }
}
