package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Retries a request that fails with an I/O error or an unsuccessful response, up to maxRetry more
 * times (the image loader's client).
 */
public final class RetryInterceptor implements Interceptor {
    private final int maxRetry;

    public RetryInterceptor(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        IOException failure = null;
        for (int attempt = 0; attempt <= maxRetry; attempt++) {
            try {
                Response response = chain.proceed(chain.request());
                if (response.isSuccessful() || attempt == maxRetry) return response;
                response.close();
            } catch (IOException e) {
                failure = e;
            }
        }
        throw failure;
    }
}
