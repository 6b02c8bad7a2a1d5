/*
 * Plugs into Retrofit as a converter factory that returns the same byte-oriented converters for
 * every request and response type, ignoring the declared type and annotations; instances come only
 * from create().
 */
package com.dravenix.mtmovie.network.parser;


import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class ByteConverterFactory extends Converter.Factory {

    public static ByteConverterFactory create(){
        return new ByteConverterFactory();
    }

    private ByteConverterFactory(){

    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returned for any declared type, and the converter yields a byte[].
        return new ByteResponseBodyConverter();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return new ByteRequestBodyConverter();
    }
}
