/*
 * Converter callback that calls the callback's onDone and returns the unit value. Both branches of
 * the kind switch do the same, so the kind does not change the outcome.
 */
package unnamed;

public final class StateAction implements Converter {
    public final byte kind;
    public final DoneCallback callback;

    public StateAction(DoneCallback callback, byte kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        byte mode = kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        DoneCallback callback = this.callback;
        switch (mode) {
            case 0:
                callback.onDone();
                return unitValue;
            default:
                callback.onDone();
                return unitValue;
        }
    }
}
