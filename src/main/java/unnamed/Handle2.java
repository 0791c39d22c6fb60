/*
 * The media data a load carries, passed to a Visitor; no field of it is read.
 */
package unnamed;

public final class Handle2 {
}
