/*
 * A function reference of arity 1 (tags 2 and 3), e.g. Config::tuneIn or VinylCatalog::owned:
 * invoke calls the named public method of the receiver with the argument; a void method gives
 * UnitValue.INSTANCE.
 */
package unnamed;

import java.lang.reflect.Method;

public final class MethodHolder implements Converter {
    public final Object receiver;
    public final Method method;

    public MethodHolder(int arity, Object receiver, Class owner, String name, String signature, byte tag) {
        this.receiver = receiver;
        Method found = null;
        for (Method candidate : owner.getMethods()) {
            if (candidate.getName().equals(name) && candidate.getParameterCount() == arity) {
                found = candidate;
            }
        }
        this.method = found;
    }

    @Override
    public final Object invoke(Object value) {
        try {
            Object result = this.method.invoke(this.receiver, value);
            return this.method.getReturnType() == void.class ? UnitValue.INSTANCE : result;
        } catch (Throwable e) {
            throw sneakyThrow(e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
