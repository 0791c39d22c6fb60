/*
 * Live chat and listener callbacks on the radio client (host: the PluginHost, mainHandler: the API
 * client, taskPool: the radio Config, workerPool: the strings), by kind: 0 takes the chat dialog's
 * choice (message or wish) and asks for its text; 1 sends a message and 3 a wish with that text;
 * 2 shows a failed call's message.
 */
package unnamed;

import cz.milionar.plugin.PluginHost;

import org.json.JSONObject;

public final class ChatCallback implements Converter {
    public final VinylClient vinyl;
    public final byte kind;

    public ChatCallback(VinylClient vinyl, byte kind) {
        this.vinyl = vinyl;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object result) {
        try {
            VinylClient vinyl = this.vinyl;
            ItemFactory strings = (ItemFactory) vinyl.workerPool;
            PluginHost host = (PluginHost) vinyl.host;
            switch (this.kind) {
                case 0: {
                    boolean wish = ((JSONObject) result).optString("id").equals("wish");
                    host.ui().dialogText(new JSONObject().put("title", strings.text("radio.chat", null)).put("value", "")
                            .put("placeholder", strings.text(wish ? "radio.wishPlaceholder" : "radio.messagePlaceholder", null)).toString(),
                            new CallbackAdapter(new ChatCallback(vinyl, wish ? (byte) 3 : (byte) 1), (byte) 1));
                    break;
                }
                case 2: {
                    // login_required, like no message, shows the localized radio.error.
                    String message = ((Throwable) result).getMessage();
                    host.ui().toast(message == null || message.equals("login_required") ? strings.text("radio.error", null) : message);
                    break;
                }
                default: {
                    Config config = (Config) vinyl.taskPool;
                    String text = String.valueOf(result).trim();
                    if (text.length() > 0 && config.details != null) {
                        VinylClient client = (VinylClient) vinyl.mainHandler;
                        client.submitTask(new RadioCall(client, "POST", "radio/broadcast/" + config.details.optString("id") + "/chat",
                                new JSONObject().put("text", text).put("wish", this.kind == 3)),
                                new MethodHolder(1, config, Config.class, "refresh", "refresh(Lorg/json/JSONObject;)V", (byte) 2), new ChatCallback(vinyl, (byte) 2));
                    }
                    break;
                }
            }
            return UnitValue.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
