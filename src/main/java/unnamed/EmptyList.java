/*
 * Presents an ImmutableSet whose element access goes through list(): copying, list iteration and
 * plain iteration all delegate to it. asList wraps this object in a SetAsList, and isPartialView
 * always reports true.
 */
package unnamed;

import java.util.Iterator;

public final class EmptyList extends ImmutableSet {
  public EmptyList(BackingCollection source) {}

  @Override
  public int copyIntoArray(int offset, Object[] dst) {
    return list().copyIntoArray(offset, dst);
  }

  @Override
  public ImmutableList asList() {
    return new SetAsList(this);
  }

  @Override
  public boolean isPartialView() {
    return true;
  }

  @Override
  public FrozenListIterator listIterator() {
    return list().listIterator(0);
  }

  @Override
  public Iterator iterator() {
    return listIterator();
  }

  @Override
  public int size() {
    throw null;
  }
}
