/*
 * Extends BaseInfo with a label, a count and a SessionConfig.
 */
package unnamed;

public interface SessionInfo extends BaseInfo {
    String getLabel();

    int getCount();

    SessionConfig getConfig();
}
