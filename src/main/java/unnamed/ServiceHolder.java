/*
 * Keeps one process-wide instance that holds a shared store and a service registry, both built
 * once in the constructor. The static initializer creates that instance when the class loads and
 * publishes it under LOCK, and both static getters read it under the same lock before returning
 * its fields.
 */
package unnamed;

/**
 * Singleton holder for the shared service objects.
 */
@ComponentMarker
public final class ServiceHolder {
  
  private static final Object LOCK;
  private static ServiceHolder instance;
  
  private final SharedStore store;
  private final ServiceRegistry services;

  static {
    LOCK = new Object();
    // Built before the lock is taken, since class initialization runs only once.
    ServiceHolder holder = new ServiceHolder();
    synchronized (LOCK) {
      instance = holder;
    }
  }
  
  protected ServiceHolder() {
    this.store = new SharedStore();
    this.services = new ServiceRegistry(new ServiceProvider(), new ServiceConnector(), new ServiceFactory(), new ServiceLoader(), new ServiceBinder(), new ServiceResolver(), new ServiceLocator());
  }
  
  public static ServiceRegistry getServices() {
    return getInstance().services;
  }
  
  private static ServiceHolder getInstance() {
    synchronized (LOCK) {
      return instance;
    }
  }

  public static SharedStore getStore() {
    return getInstance().store;
  }
  
}
