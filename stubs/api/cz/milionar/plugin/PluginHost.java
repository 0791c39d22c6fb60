// Stand-in for the host program's plug-in API (cz.milionar.plugin): the signatures the plug-in calls, no code.
package cz.milionar.plugin;

public interface PluginHost {
    Ui ui();
    Device device();
    Net net();
    Secrets secrets();
    Account account();
    java.io.File files();
    android.content.Context context();
}
