package com.dravenix.mtmovie.network.parser;

import a.e;
import a.m;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Factory whose converters ignore the declared type and annotations and always work with raw
 * bytes.
 */
public class ByteConverterFactory extends e.a_2{

    /**
     * The only way to get an instance, since the constructor is private.
     */
    public static ByteConverterFactory create(){
        return new ByteConverterFactory();
    }

    private ByteConverterFactory(){

    }

    /**
     * Every call gets a new byte-array converter, whatever return type it declares.
     */
    @Override
    public e<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, m retrofit) {
        return new ByteResponseBodyConverter();
    }

    @Override
    public e<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, m retrofit) {
        return new ByteRequestBodyConverter();
    }
}
