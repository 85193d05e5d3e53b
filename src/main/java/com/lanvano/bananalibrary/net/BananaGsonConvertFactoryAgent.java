/*
 * Retrofit converter factory that parses response bodies with its own Gson and hands request
 * bodies to the stock Gson factory. When a parsed object implements IResponse, the raw JSON text
 * is stored on it. Any failure while reading or parsing is rethrown as BananaAgencyException
 * carrying the body text read so far, which DefaultObserver.onError unpacks.
 */
package com.lanvano.bananalibrary.net;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BananaGsonConvertFactoryAgent extends Converter.Factory {

    private final GsonConverterFactory gsonConverterFactory;
    private final Gson gson;

    public BananaGsonConvertFactoryAgent() {
        gsonConverterFactory = GsonConverterFactory.create();
        gson = new Gson();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter is resolved once for each requested type and kept by the converter, so no
        // type lookup happens for each response.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new BananaResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return gsonConverterFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Defers to the Converter.Factory default, which returns null, so Retrofit falls back to
        // its built-in string conversion.
        return super.stringConverter(type, annotations, retrofit);
    }

    class BananaResponseBodyConverter<T> implements Converter<ResponseBody, T> {

        private final Gson gson;
        private final TypeAdapter<T> adapter;

        BananaResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T convert(ResponseBody value) throws IOException {
            String responseString = null;
            T completeResponse = null;

            try {
                // string() reads the whole body into memory; if that read throws, responseString
                // is still null and the wrapped exception carries no text.
                responseString = value.string();
                completeResponse = adapter.fromJson(responseString);
                // Stores the unparsed text on the result, so callers can read fields that the
                // model class does not map.
                if (completeResponse instanceof IResponse) {
                    ((IResponse) completeResponse).setJsonData(responseString);
                }
                return completeResponse;
            } catch (Exception e) {
                // Example: a server that returns an HTML error page fails in fromJson, and onError
                // then receives that HTML as the JSON string together with the parse exception.
                throw new BananaAgencyException(e, responseString);
            } finally {
                // Closing in finally releases the body whether parsing succeeded or failed.
                value.close();
            }
        }
    }
}
