package unnamed;

/**
 * One breadcrumb: the name shown and the full path it stands for.
 */
public final class PathItem {
    public String name;
    public String path;
}
