/*
 * Marks a class reference as a container of declarations.
 */
package unnamed;

public interface DeclarationContainer {
}
