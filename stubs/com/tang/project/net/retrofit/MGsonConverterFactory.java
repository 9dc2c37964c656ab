package com.tang.project.net.retrofit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.tang.project.utils.AesUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Stand-in for the maker's Retrofit converter: a request body is the object as Gson JSON (its
 * content already encrypted); a reply body is decrypted with AesUtils when isAes, then parsed.
 */
public class MGsonConverterFactory extends Converter.Factory {

    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");

    private final Gson gson = new Gson();
    private final boolean isAes;
    private final String key;

    private MGsonConverterFactory(boolean isAes, String key) {
        this.isAes = isAes;
        this.key = key;
    }

    public static MGsonConverterFactory create(boolean isAes, String key) {
        return new MGsonConverterFactory(isAes, key);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return body -> {
            try {
                String text = body.string();
                return adapter.fromJson(isAes ? AesUtils.decrypt(text, key) : text);
            } finally {
                body.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return value -> RequestBody.create(JSON, gson.toJson(value));
    }
}
