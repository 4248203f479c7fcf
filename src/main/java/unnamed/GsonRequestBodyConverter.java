/*
 * Serializes a value to a JSON request body. The Gson TypeAdapter writes the value through a UTF-8
 * writer into an in-memory buffer, the buffered bytes are read out as a ByteString, and that
 * content is wrapped with the JSON media type, which is parsed once in the static initializer and
 * shared by all calls.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

public final class GsonRequestBodyConverter implements CastCallbacks {
   public static final MediaType JSON_MEDIA_TYPE;
   public final Gson gson;
   public final TypeAdapter adapter;

   public GsonRequestBodyConverter(Gson gson, TypeAdapter adapter) {
      this.gson = gson;
      this.adapter = adapter;
   }

   @Override
   public final Object convert(Object value) {
      OkioBuffer buffer = new OkioBuffer();
      OutputStreamWriter writer = new OutputStreamWriter(new BufferOutputStream(buffer), StandardCharsets.UTF_8);
      JsonStreamWriter jsonWriter = this.gson.newJsonWriter(writer);
      this.adapter.write(jsonWriter, value);
      jsonWriter.close();
      // Reading buffer.size bytes takes the whole buffered content as one ByteString.
      ByteString content = buffer.readByteString(buffer.size);
      int state = RequestBodyBase.state;
      KtUtils.checkNotNullParameter(content, "content");
      return new ByteStringRequestBody(JSON_MEDIA_TYPE, content);
   }

   static {
      MediaTypeParser companion = MediaType.Companion;
      JSON_MEDIA_TYPE = KtUtils.toMediaType("application/json; charset=UTF-8");
   }
}
