package unnamed;

/**
 * Told which breadcrumb was clicked.
 */
public interface PathClickListener {
    void navigateUpToPath(PathItem item);
}
