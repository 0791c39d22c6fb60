/*
 * A function object of one argument: invoke(value) returns the converted value, or
 * UnitValue.INSTANCE when it only acts.
 */
package unnamed;

public interface Converter {
    Object invoke(Object value);
}
