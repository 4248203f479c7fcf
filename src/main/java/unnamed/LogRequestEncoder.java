/*
 * Encodes a LogRequest by writing its logRequests list under the single field "logRequest". One
 * shared INSTANCE serves every call.
 */
package unnamed;

import java.io.IOException;

public final class LogRequestEncoder implements ObjectEncoder {

    public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();

    public static final FieldDescriptor2 LOG_REQUEST_KEY = FieldDescriptor2.of("logRequest");

    @Override
    public final void encode(Object value, Object encoderContext) throws IOException {
        LogRequest logRequest = (LogRequest) value;
        ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
        // The value must be a LogRequestImpl and the context an ObjectEncoderContext; otherwise
        // the casts throw ClassCastException.
        context.add(LOG_REQUEST_KEY, ((LogRequestImpl) logRequest).logRequests);
    }
}
