/*
 * Holds seven service objects, one of each type, set once by the constructor and kept in final
 * fields.
 */
package unnamed;

/**
 * Keeps the seven services that ServiceHolder builds once.
 */
public final class ServiceRegistry {

  private final ServiceProvider provider;
  private final ServiceConnector connector;
  private final ServiceFactory factory;
  private final ServiceLoader loader;
  private final ServiceBinder binder;
  private final ServiceResolver resolver;
  private final ServiceLocator locator;

  /**
   * Stores each argument in its matching field as given; nothing checks for null, so a null
   * argument stays null.
   */
  public ServiceRegistry(ServiceProvider provider, ServiceConnector connector, ServiceFactory factory, ServiceLoader loader, ServiceBinder binder, ServiceResolver resolver, ServiceLocator locator) {
    this.provider = provider;
    this.connector = connector;
    this.factory = factory;
    this.loader = loader;
    this.binder = binder;
    this.resolver = resolver;
    this.locator = locator;
  }

}
