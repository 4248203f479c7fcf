package unnamed;

/**
 * Companion of SourceLibraryProvider. It holds nothing: the state lives in
 * SourceLibraryProvider.instance.
 */
public final class SourceLibraryCompanion {
}
