/*
 * A function of one object.
 */
package unnamed;

public interface Function2 {
    Object apply(Object input);
}
