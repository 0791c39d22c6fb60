/*
 * A function object with no argument: execute() does the work and returns its result (or
 * UnitValue.INSTANCE when there is none).
 */
package unnamed;

public interface Task {
    Object execute();
}
