package unnamed;

public final class StatusRecord {

    /**
     * Time when this record was created.
     */
    public final long createdAt;

    /**
     * State copied from the source.
     */
    public final int state;

    /**
     * Count copied from the source.
     */
    public final Integer count;

    /**
     * Enabled flag copied from the source.
     */
    public final Boolean enabled;

    public long lastUpdated;

    /**
     * The casts throw ClassCastException if the source holds another type, and a null passes
     * through.
     */
    public StatusRecord(StatusSource statusSource) {
        this.state = statusSource.state;
        this.count = (Integer) statusSource.count;
        this.enabled = (Boolean) statusSource.enabled;
        // lastUpdated is not set here and stays 0 until assigned.
        this.createdAt = System.currentTimeMillis();
    }
}
