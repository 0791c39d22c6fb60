// Stand-in for the host program's plug-in API (cz.milionar.plugin): the signatures the plug-in calls, no code.
package cz.milionar.plugin;

public interface ScreenHandle {
    void close();
    void event(String type, String payloadJson);
}
