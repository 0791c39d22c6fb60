/*
 * Wraps a Class as a DeclarationContainer that equals any other wrapper of the same class and
 * shares its hash; toString gives the class followed by a fixed note.
 */
package unnamed;

public final class JavaClassReference implements DeclarationContainer {
    public final Class javaClass;

    public JavaClassReference(Class javaClass) {
        this.javaClass = javaClass;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof JavaClassReference && this.javaClass.equals(((JavaClassReference) o).javaClass);
    }

    @Override
    public final int hashCode() {
        return javaClass.hashCode();
    }

    @Override
    public final String toString() {
        return javaClass + " (Kotlin reflection is not available)";
    }
}
