/*
 * Exposes its private long field, which starts at zero, as the provider's value.
 */
package unnamed;

@ComponentMarker
public final class Timestamp extends LongSource.Provider {
  private long value;
  
  @Override
  public final long getValue() {
      return this.value;
  }
}
