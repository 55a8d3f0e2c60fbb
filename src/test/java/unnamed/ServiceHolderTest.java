/*
 * Checks that ServiceHolder's getStore and getServices each return a non-null object, the same
 * instance on every call.
 */
package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ServiceHolderTest {

  @Test
  public void handsEveryCallerTheSameStoreAndRegistry() {
    assertNotNull(ServiceHolder.getStore());
    assertSame(ServiceHolder.getStore(), ServiceHolder.getStore());
    assertNotNull(ServiceHolder.getServices());
    assertSame(ServiceHolder.getServices(), ServiceHolder.getServices());
  }
}
