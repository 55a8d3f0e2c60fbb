/*
 * Declares Provider, an abstract base whose subclasses supply one long through getValue.
 */
package unnamed;

/**
 * Holds the base type of the objects that supply a long value.
 */
public final class LongSource {

  public abstract static class Provider {
    public abstract long getValue();
  }
}
