/*
 * Builds one shared API descriptor named "UsageReporting.API" from a client factory and options
 * when the class loads.
 */
package unnamed;

public abstract class UsageReportingApi {
    public static final ConnectionProbeHelper USAGE_REPORTING_API;

    static {
        ApiOptions apiOptions = new ApiOptions(20);
        ClientFactory clientFactory = new ClientFactory(6);
        USAGE_REPORTING_API = new ConnectionProbeHelper("UsageReporting.API", clientFactory, apiOptions);
    }

}
