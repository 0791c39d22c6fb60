package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class ReadOnlyIterator implements Iterator {
    public final byte kind;
    public int position;
    public final Object source;

    public ReadOnlyIterator(Object l, byte kind) {
        this.kind = kind;
        this.source = l;
    }

    @Override
    public final boolean hasNext() {
        byte mode = kind;
        Object obj = source;
        switch (mode) {
            case 0:
                return position < ((ReadOnlyList) obj).count();
            default:
                return position < ((Object[]) obj).length;
        }
    }

    @Override
    public final Object next() {
        byte mode = kind;
        Object obj = source;
        switch (mode) {
            case 0:
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                return ((ReadOnlyList) obj).get(this.position++);
            default:
                try {
                    Object[] items = (Object[]) obj;
                    int idx = this.position++;
                    return items[idx];
                } catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {
                    this.position--;
                    throw new NoSuchElementException(arrayIndexOutOfBoundsException.getMessage());
                }
        }
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
