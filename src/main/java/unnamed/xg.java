/*
 * A function from one value to another (null meaning "dropped" for filters).
 */
package unnamed;

public interface xg {
    Object apply(Object arg);
}
