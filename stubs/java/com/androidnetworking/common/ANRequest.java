// Stand-in for the networking library behind com.androidnetworking.* (the registry here doesn't serve it): only what the app calls.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One request, built by the builders below and run by a getAs* call: OkHttp on a background
 * thread, the answer parsed with Gson (or org.json) and handed to the listener on the main thread.
 * Path parameters replace "{name}" in the URL; query parameters are added to the URL; body
 * parameters go as an application/x-www-form-urlencoded form, upload parameters and files as
 * multipart/form-data. Null values are left out.
 */
public class ANRequest {

    public static OkHttpClient client = new OkHttpClient();
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Gson gson = new Gson();

    private final Request request;

    private ANRequest(Request request) {
        this.request = request;
    }

    public <T> void getAsObject(Class<T> objectClass, ParsedRequestListener<T> parsedRequestListener) {
        execute(body -> gson.fromJson(body, objectClass), parsedRequestListener::onResponse, parsedRequestListener::onError);
    }

    public <T> void getAsObjectList(Class<T> objectClass, ParsedRequestListener<ArrayList<T>> parsedRequestListener) {
        Type listType = TypeToken.getParameterized(ArrayList.class, objectClass).getType();
        execute(body -> gson.<ArrayList<T>>fromJson(body, listType), parsedRequestListener::onResponse, parsedRequestListener::onError);
    }

    public void getAsJSONObject(JSONObjectRequestListener jsonObjectRequestListener) {
        execute(JSONObject::new, jsonObjectRequestListener::onResponse, jsonObjectRequestListener::onError);
    }

    private interface Parser<R> {
        R parse(String body) throws Exception;
    }

    private <R> void execute(Parser<R> parser, Consumer<R> onResponse, Consumer<ANError> onError) {
        executor.execute(() -> {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            int code;
            boolean successful;
            String body;
            try (Response response = client.newCall(request).execute()) {
                code = response.code();
                successful = response.isSuccessful();
                body = response.body().string();
            } catch (IOException e) {
                mainHandler.post(() -> onError.accept(new ANError(0, null, "connectionError", e)));
                return;
            }
            // Any code outside 200 to 299 counts as a server error here, while the library itself
            // treats only codes of 400 and above as one.
            if (!successful) {
                mainHandler.post(() -> onError.accept(new ANError(code, body, "responseFromServerError", null)));
                return;
            }
            R result;
            try {
                result = parser.parse(body);
            } catch (Exception e) {
                mainHandler.post(() -> onError.accept(new ANError(code, body, "parseError", e)));
                return;
            }
            mainHandler.post(() -> onResponse.accept(result));
        });
    }

    private static HttpUrl httpUrl(String url, Map<String, String> pathParameters, Map<String, String> queryParameters) {
        for (Map.Entry<String, String> entry : pathParameters.entrySet()) {
            url = url.replace("{" + entry.getKey() + "}", entry.getValue());
        }
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : queryParameters.entrySet()) {
            if (entry.getValue() != null) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    /** The object's fields as Gson writes them: plain values as text, nested ones as JSON text. */
    private static Map<String, String> fields(Object object) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : gson.toJsonTree(object).getAsJsonObject().entrySet()) {
            JsonElement value = entry.getValue();
            fields.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return fields;
    }

    public static class GetRequestBuilder {

        private final String url;
        private final Map<String, String> pathParameters = new LinkedHashMap<>();
        private final Map<String, String> queryParameters = new LinkedHashMap<>();

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public GetRequestBuilder addPathParameter(String key, String value) {
            pathParameters.put(key, value);
            return this;
        }

        public GetRequestBuilder addQueryParameter(String key, String value) {
            queryParameters.put(key, value);
            return this;
        }

        public GetRequestBuilder addQueryParameter(Map<String, String> queryParameterMap) {
            queryParameters.putAll(queryParameterMap);
            return this;
        }

        public ANRequest build() {
            return new ANRequest(new Request.Builder().url(httpUrl(url, pathParameters, queryParameters)).get().build());
        }
    }

    /** POST, and DELETE, with an optional form body. */
    public static class PostRequestBuilder {

        private final String url;
        private final String method;
        private final Map<String, String> pathParameters = new LinkedHashMap<>();
        private final Map<String, String> bodyParameters = new LinkedHashMap<>();

        public PostRequestBuilder(String url, String method) {
            this.url = url;
            this.method = method;
        }

        public PostRequestBuilder addPathParameter(String key, String value) {
            pathParameters.put(key, value);
            return this;
        }

        public PostRequestBuilder addBodyParameter(String key, String value) {
            bodyParameters.put(key, value);
            return this;
        }

        public PostRequestBuilder addBodyParameter(Map<String, String> bodyParameterMap) {
            bodyParameters.putAll(bodyParameterMap);
            return this;
        }

        public PostRequestBuilder addBodyParameter(Object object) {
            bodyParameters.putAll(fields(object));
            return this;
        }

        public ANRequest build() {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : bodyParameters.entrySet()) {
                if (entry.getValue() != null) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
            HttpUrl httpUrl = httpUrl(url, pathParameters, Collections.emptyMap());
            return new ANRequest(new Request.Builder().url(httpUrl).method(method, form.build()).build());
        }
    }

    /** POST as multipart/form-data. */
    public static class MultiPartBuilder {

        private final String url;
        private final Map<String, String> multipartParameters = new LinkedHashMap<>();
        private final Map<String, File> multipartFiles = new LinkedHashMap<>();

        public MultiPartBuilder(String url) {
            this.url = url;
        }

        public MultiPartBuilder addMultipartParameter(Object object) {
            multipartParameters.putAll(fields(object));
            return this;
        }

        public MultiPartBuilder addMultipartFile(String key, File file) {
            multipartFiles.put(key, file);
            return this;
        }

        public ANRequest build() {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : multipartParameters.entrySet()) {
                multipart.addFormDataPart(entry.getKey(), entry.getValue());
            }
            for (Map.Entry<String, File> entry : multipartFiles.entrySet()) {
                File file = entry.getValue();
                String type = URLConnection.guessContentTypeFromName(file.getName());
                MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                multipart.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(file, mediaType));
            }
            HttpUrl httpUrl = httpUrl(url, Collections.emptyMap(), Collections.emptyMap());
            return new ANRequest(new Request.Builder().url(httpUrl).post(multipart.build()).build());
        }
    }
}
