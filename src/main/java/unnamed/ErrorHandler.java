/*
 * The error callback of actions run through a VinylClient holder: tells the user the action
 * failed, with the holder's Ui (workerPool) and strings (baseUrl).
 */
package unnamed;

import cz.milionar.plugin.Ui;

public final class ErrorHandler implements Converter {
    public final VinylClient holder;

    // Every caller passes tag 1, the only kind.
    public ErrorHandler(VinylClient holder, byte tag) {
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object error) {
        ((Ui) this.holder.workerPool).toast(((ItemFactory) this.holder.baseUrl).text("vinyl.error", null));
        return UnitValue.INSTANCE;
    }
}
