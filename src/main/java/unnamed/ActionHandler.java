/*
 * Converter callback bound to a Listeners owner. Kind 0 fires the owner's listeners, and any other
 * kind shows the "vinyl.error" text as a toast through the owner's host UI. Both paths return the
 * unit value.
 */
package unnamed;

public final class ActionHandler implements Converter {

    public final byte kind;
    public final Listeners owner;

    public ActionHandler(Listeners listeners, byte b) {
        this.kind = b;
        this.owner = listeners;
    }

    @Override
    public final Object invoke(Object obj) {
        byte mode = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        Listeners owner = this.owner;
        switch (mode) {
            case 0:
                owner.fire();
                return unitValue;
            default:
                owner.host.ui().toast(owner.items.text("vinyl.error", null));
                return unitValue;
        }
    }
}
