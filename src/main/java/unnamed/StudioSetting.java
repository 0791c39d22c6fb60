/*
 * One custom setting of the radio studio: its id, title, the value shown and the Converter that
 * edits it (given the screen's SetAction).
 */
package unnamed;

public final class StudioSetting {

    public final String id;
    public final String title;
    public final String value;
    public final Converter action;

    public StudioSetting(String id, String title, String value, Converter action) {
        this.id = id;
        this.title = title;
        this.value = value;
        this.action = action;
    }
}
