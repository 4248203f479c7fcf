package unnamed;

/**
 * Implementation of EmptyMarker that does nothing.
 *
 * @see EmptyMarker
 */
public final class NoOpMarker implements EmptyMarker {
}
