/*
 * Turns a Retrofit response body into its full byte array, closing the body whether or not reading
 * succeeds.
 */
package com.dravenix.mtmovie.network.parser;


import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public class ByteResponseBodyConverter implements Converter<ResponseBody, byte[]> {

    @Override
    public byte[] convert(ResponseBody value) throws IOException {
        try {
            return value.bytes();
        } finally {
            value.close();
        }
    }
}
