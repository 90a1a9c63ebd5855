/*
 * An OkHttp interceptor that rebuilds every request with a fixed User-Agent value given at
 * construction. Any User-Agent already on the request is replaced.
 */
package com.ellalin.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给每个请求设置 User-Agent
 */
public class UserAgentInterceptor implements Interceptor {
    private static final String USER_AGENT_HEADER_NAME = "User-Agent";
    private final String userAgentHeaderValue;

    public UserAgentInterceptor(String userAgentHeaderValue) {
        this.userAgentHeaderValue = userAgentHeaderValue;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Removing and then setting the header ensures exactly one User-Agent value is sent.
        Request request = chain.request().newBuilder()
                .removeHeader(USER_AGENT_HEADER_NAME)
                .header(USER_AGENT_HEADER_NAME, userAgentHeaderValue)
                .build();
        return chain.proceed(request);
    }
}
