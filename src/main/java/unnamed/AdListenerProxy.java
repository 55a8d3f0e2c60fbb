/*
 * Relays the ad SDK's five lifecycle callbacks to a replaceable delegate listener and drops the
 * event when no delegate is set. Each relay checks and calls the delegate inside the shared lock,
 * so callbacks are serialized with each other.
 */
package unnamed;

import com.google.android.gms.ads.AdListener;

/**
 * Forwards ad events to the delegate, if one is set, while holding the lock.
 */
@ComponentMarker
public class AdListenerProxy extends AdListener {
  
  /**
   * Null means events are discarded; package-private, so classes in this package can swap it.
   */
  AdListener delegate;
  
  final Object lock = new Object();

  @Override
  public void onAdClosed() {
    synchronized (lock) {
      if (delegate != null) {
        delegate.onAdClosed();
      }
    }
  }

  @Override
  public void onAdFailedToLoad(int errCode) {
    synchronized (lock) {
      if (delegate != null) {
        delegate.onAdFailedToLoad(errCode);
      }
    }
  }

  @Override
  public void onAdLeftApplication() {
    synchronized (lock) {
      if (delegate != null) {
        delegate.onAdLeftApplication();
      }
    }
  }

  @Override
  public void onAdLoaded() {
    synchronized (lock) {
      if (delegate != null) {
        delegate.onAdLoaded();
      }
    }
  }

  @Override
  public void onAdOpened() {
    synchronized (lock) {
      if (delegate != null) {
        delegate.onAdOpened();
      }
    }
  }
  
}
