package unnamed;

/**
 * One of the seven services that ServiceRegistry keeps.
 */
public final class ServiceConnector {
}
