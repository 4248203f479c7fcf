/*
 * Retrofit-style API with two POST endpoints, wakeup and status, each sending form fields and
 * returning a ResponseCall of ResponseData.
 */
package unnamed;

import java.util.HashMap;

public interface StatusApi {
    @RequestPath("v2/wow/wakeup/")
    @PostRequest
    ResponseCall<ResponseData> requestWakeup(@FormFields HashMap<String, String> fields);

    @RequestPath("v2/wow/status/")
    @PostRequest
    ResponseCall<ResponseData> requestStatus(@FormFields HashMap<String, String> fields);
}
