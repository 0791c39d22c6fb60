/*
 * Details of the codec that an ExtraException is about.
 */
package unnamed;

public final class Extra {
}
