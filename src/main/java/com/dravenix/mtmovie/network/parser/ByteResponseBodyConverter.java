package com.dravenix.mtmovie.network.parser;

import a.e;

import java.io.IOException;

import okhttp3.ResponseBody;

public class ByteResponseBodyConverter implements e<ResponseBody, byte[]> {

    @Override
    public byte[] convert(ResponseBody value) throws IOException {
        try {
            byte[] data = value.bytes();
            return data;
        } finally {
            value.close();
        }
    }
}
