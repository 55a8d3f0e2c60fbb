package unnamed;

/**
 * The one store that ServiceHolder hands every caller.
 */
public final class SharedStore {
}
