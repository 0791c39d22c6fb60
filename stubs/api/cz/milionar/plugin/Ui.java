// Stand-in for the host program's plug-in API (cz.milionar.plugin): the signatures the plug-in calls, no code.
package cz.milionar.plugin;

public interface Ui {
    void dialogList(String json, Reply reply);
    void dialogText(String json, Reply reply);
    void dialogConfirm(String json, Reply reply);
    void toast(String text);
    void navigate(String route);
    void back();
    void focusScreen(int direction);
    Window floating(android.view.View view, WindowEvents events);
    String theme();
    String text(String key, String args);
    String language();
    void claimForeground(String kind);
}
