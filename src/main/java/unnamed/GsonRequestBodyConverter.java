/*
 * Serializes a request object to a JSON body. The type adapter writes through a UTF-8 writer into
 * an in-memory okio buffer, whose bytes become a body labelled application/json.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.ByteString;

import retrofit2.Converter;

/**
 * Convert objects to JSON
 */
final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = null;
        ByteString content = null;
        Writer writer = null;
        JsonWriter jsonWriter = null;
        try {
            buffer = new Buffer();
            writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
            jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Flushing pushes the text still held in the JsonWriter and OutputStreamWriter into
            // the buffer. Without it, readByteString could return a truncated or empty body.
            jsonWriter.flush();
            content = buffer.readByteString();
        } finally {//close buffer and resources
            if (buffer != null) {
                buffer.close();
            }
            // Close failures are ignored, so if write threw, that exception is the one the caller
            // sees. In that case content is never used, because the return is not reached.
            try {
                if (jsonWriter != null) {
                    jsonWriter.close();
                }
                if (writer != null) {
                    writer.close();
                }
            } catch (Throwable throwable) {
            }
        }
        return RequestBody.create(JSON_MEDIA_TYPE, content);
    }
}
