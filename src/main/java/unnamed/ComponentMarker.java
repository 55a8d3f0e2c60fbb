package unnamed;

/**
 * Marks the classes of this package that are components of the program.
 */
public @interface ComponentMarker {
}
