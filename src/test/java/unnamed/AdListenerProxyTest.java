/*
 * Checks that AdListenerProxy passes each of its five AdListener callbacks, with the error code,
 * to the listener in its delegate field, and that with delegate null the calls reach nothing and
 * throw nothing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.ads.AdListener;
import org.junit.Test;

public class AdListenerProxyTest {

  @Test
  public void forwardsEveryEventToTheDelegateAndDropsThemWithNone() {
    final StringBuilder events = new StringBuilder();
    AdListenerProxy proxy = new AdListenerProxy();
    proxy.delegate = new AdListener() {
      @Override public void onAdClosed() { events.append("closed "); }
      @Override public void onAdFailedToLoad(int errCode) { events.append("failed" + errCode + " "); }
      @Override public void onAdLeftApplication() { events.append("left "); }
      @Override public void onAdLoaded() { events.append("loaded "); }
      @Override public void onAdOpened() { events.append("opened "); }
    };
    fire(proxy);
    assertEquals("closed failed3 left loaded opened ", events.toString());
    proxy.delegate = null;
    fire(proxy);
    // The log is unchanged after the second fire, and any exception there would fail the test.
    assertEquals("closed failed3 left loaded opened ", events.toString());
  }

  private static void fire(AdListenerProxy proxy) {
    proxy.onAdClosed();
    proxy.onAdFailedToLoad(3);
    proxy.onAdLeftApplication();
    proxy.onAdLoaded();
    proxy.onAdOpened();
  }
}
