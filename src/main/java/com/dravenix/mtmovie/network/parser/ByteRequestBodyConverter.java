/*
 * Retrofit converter that wraps a byte[] unchanged in an octet-stream RequestBody, so the sent
 * length equals the array length.
 */
package com.dravenix.mtmovie.network.parser;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;

/**
 * Sends a byte[] body as it is, as application/octet-stream.
 */
public class ByteRequestBodyConverter implements Converter<byte[], RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/octet-stream");

    @Override
    public RequestBody convert(byte[] value) throws IOException {
        return RequestBody.create(MEDIA_TYPE, value);
    }
}
