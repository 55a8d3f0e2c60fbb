package unnamed;

/**
 * Receives ad events. Each callback does nothing unless a subclass overrides it.
 */
public abstract class AdEventListener {

  public void onAdClosed() {
  }

  public void onAdFailedToLoad(int errCode) {
  }

  public void onAdLeftApplication() {
  }

  public void onAdLoaded() {
  }

  public void onAdOpened() {
  }

}
