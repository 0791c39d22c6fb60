/*
 * A reference to a receiver's method without arguments (Kotlin's receiver::name, arity 0), run as
 * a listener task, e.g. MediaSessionBinder::update (tag 5) and MediaSessionController::update
 * (tag 6).
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls a public no-argument method, found once by name on owner, on receiver each time it runs as
 * a task, and returns the unit value; arity and tag play no part.
 */
public final class ReflectiveCallback implements Task {
    public final Object receiver;
    public final Method method;

    public ReflectiveCallback(int arity, Object receiver, Class owner, String name, String signature, byte tag) {
        this.receiver = receiver;
        try {
            // getMethod sees only public methods, inherited ones included; when none matches,
            // construction fails with the signature as the message.
            this.method = owner.getMethod(name);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(signature, e);
        }
    }

    @Override
    public final Object execute() {
        try {
            this.method.invoke(this.receiver);
            return UnitValue.INSTANCE;
        } catch (InvocationTargetException e) {
            // Rethrows the method's own exception unwrapped, checked or not, so callers see it as
            // if the method had been called directly.
            throw sneakyThrow(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
