/*
 * Converts Retrofit request and response bodies to and from JSON with an ObjectMapper supplied by
 * the caller. fromBody turns the target reflection Type into a Jackson JavaType and reads the body
 * stream into it. toBody writes an object to a byte array sent with a UTF-8 JSON content type.
 */
package com.draviria.merchant.app.backend.transport;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/**
 * Retrofit converter that reads and writes JSON bodies with the ObjectMapper Backend configures
 * (snake_case names, empty values left out).
 */
public class JacksonConverter implements Converter {

    private static final String MIME_TYPE = "application/json; charset=UTF-8";

    private final ObjectMapper mObjectMapper;

    public JacksonConverter(ObjectMapper objectMapper) {
        mObjectMapper = objectMapper;
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        InputStream in = null;
        try {
            in = body.in();
            // constructType keeps generic arguments, so a Type such as List<Customer> is read as a
            // list of Customer objects rather than of maps.
            JavaType javaType = mObjectMapper.getTypeFactory().constructType(type);
            return mObjectMapper.readValue(in, javaType);
        } catch (IOException e) {
            // Any read or mapping error, including malformed JSON, reaches Retrofit wrapped as a
            // ConversionException.
            throw new ConversionException(e);
        } finally {
            // The stream is closed whatever the outcome. A failure while closing is dropped, so it
            // cannot replace the result or the first error.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public TypedOutput toBody(Object object) {
        try {
            return new TypedByteArray(MIME_TYPE, mObjectMapper.writeValueAsBytes(object));
        } catch (IOException e) {
            // toBody cannot throw checked exceptions, so a serialization failure is rethrown as an
            // unchecked one naming the object's class.
            throw new IllegalArgumentException("Cannot serialize " + object.getClass().getName(), e);
        }
    }
}
