/*
 * Parses each response body with the Gson adapter. When the result is an ApiResponse whose code
 * marks an expired session, it starts an asynchronous logout.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Convert JSON to objects
 */
final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        JsonReader jsonReader = gson.newJsonReader(value.charStream());
        T data = null;
        try {
            data = adapter.read(jsonReader);
            if (data instanceof ApiResponse) {
                handleSessionExpired((ApiResponse)data);
            }
            return data;
        } finally {
            // The body is closed whether parsing succeeds or throws, which releases the
            // connection.
            value.close();
        }
    }

    private void handleSessionExpired(final ApiResponse dResponse){
        // code 2002: the login session is no longer valid
        if(2002 == dResponse.getCode()){
            // The logout runs on a new thread and its result arrives on the main thread for the
            // toast and activity start. convert therefore returns the parsed data without waiting.
            Observable.create(new LogoutOnSubscribe(GsonResponseBodyConverter.this))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LogoutSubscriber(GsonResponseBodyConverter.this));
        }
    }
}
