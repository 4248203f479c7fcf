/*
 * Streams values as JSON through an Android JsonWriter wrapped around the given writer.
 * encodeValue picks the output by type, recursing for arrays, collections and maps, and hands
 * other objects to the registered object or value encoders, which call back into the add methods.
 * encodeField writes a name before each value and is where null fields are dropped when
 * ignoreNullValues is set. The active flag is set true in the constructor and never changes, so
 * checkNotClosed passes on every call for this instance.
 */
package unnamed;

import android.util.Base64;
import android.util.JsonWriter;

import com.google.firebase.encoders.EncodingException;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class JsonEncoderContext implements ObjectEncoderContext, ValueEncoderContext {
    public final boolean active;
    public final JsonWriter jsonWriter;
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final ObjectEncoder fallbackEncoder;
    public final boolean ignoreNullValues;

    public JsonEncoderContext(BufferedWriter writer, HashMap objectEncoders, HashMap valueEncoders, DefaultFallbackEncoder fallbackEncoder, boolean ignoreNullValues) {
        this.active = true;
        this.jsonWriter = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    /**
     * Writes the field name and then the number as one JSON pair, e.g. a field named count with 7
     * becomes "count":7.
     */
    @Override
    public ObjectEncoderContext add(FieldDescriptor fieldDescriptor, long value) throws IOException {
        String name = fieldDescriptor.name;
        checkNotClosed();
        this.jsonWriter.name(name);
        checkNotClosed();
        this.jsonWriter.value(value);
        return this;
    }

    /**
     * Routes through encodeField, so the ignoreNullValues rule applies here too.
     */
    @Override
    public ObjectEncoderContext add(FieldDescriptor fieldDescriptor, Object obj) throws IOException {
        encodeField(obj, fieldDescriptor.name);
        return this;
    }

    /**
     * Writes a bare value with no name, for use by value encoders.
     */
    @Override
    public ValueEncoderContext add(String str) throws IOException {
        checkNotClosed();
        this.jsonWriter.value(str);
        return this;
    }

    @Override
    public ValueEncoderContext add(boolean value) throws IOException {
        checkNotClosed();
        this.jsonWriter.value(value);
        return this;
    }

    public final void checkNotClosed() {
        if (!this.active) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }

    public final JsonEncoderContext encodeValue(Object obj) throws IOException {
        JsonWriter jsonWriter = this.jsonWriter;
        // A null argument always writes JSON null here; dropping nulls happens only in
        // encodeField.
        if (obj == null) {
            jsonWriter.nullValue();
            return this;
        }
        if (obj instanceof Number) {
            jsonWriter.value((Number) obj);
            return this;
        }
        if (obj.getClass().isArray()) {
            // Byte arrays become one Base64 string instead of a JSON array of numbers.
            if (obj instanceof byte[]) {
                byte[] bytes = (byte[]) obj;
                checkNotClosed();
                jsonWriter.value(Base64.encodeToString(bytes, 2));
            } else {
                jsonWriter.beginArray();
                // Primitive arrays are written element by element; object and Number arrays
                // recurse so nested values get the same type dispatch, e.g. new int[]{1, 2} yields
                // [1,2].
                if (obj instanceof int[]) {
                    for (int value : (int[]) obj) {
                        jsonWriter.value(value);
                    }
                } else if (obj instanceof long[]) {
                    for (long value : (long[]) obj) {
                        checkNotClosed();
                        jsonWriter.value(value);
                    }
                } else if (obj instanceof double[]) {
                    for (double value : (double[]) obj) {
                        jsonWriter.value(value);
                    }
                } else if (obj instanceof boolean[]) {
                    for (boolean value : (boolean[]) obj) {
                        jsonWriter.value(value);
                    }
                } else if (obj instanceof Number[]) {
                    for (Number number : (Number[]) obj) {
                        encodeValue(number);
                    }
                } else {
                    for (Object element : (Object[]) obj) {
                        encodeValue(element);
                    }
                }
                jsonWriter.endArray();
            }
            return this;
        }
        if (obj instanceof Collection) {
            jsonWriter.beginArray();
            Iterator it = ((Collection) obj).iterator();
            while (it.hasNext()) {
                encodeValue(it.next());
            }
            jsonWriter.endArray();
            return this;
        }
        if (obj instanceof Map) {
            jsonWriter.beginObject();
            // Each entry becomes a named field, so map values follow the same null rule as object
            // fields.
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
                Object key = entry.getKey();
                try {
                    encodeField(entry.getValue(), (String) key);
                } catch (ClassCastException e) {
                    // A non-String key fails the cast and is reported with its value and class.
                    throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), e);
                }
            }
            jsonWriter.endObject();
            return this;
        }
        // Encoders are looked up by exact runtime class, so a subclass does not use its parent's
        // encoder; object encoders win over value encoders and both win over the enum name.
        Encoder objectEncoder = (ObjectEncoder) this.objectEncoders.get(obj.getClass());
        if (objectEncoder != null) {
            // Object encoder output is wrapped in braces; value encoder output below is written as
            // is.
            jsonWriter.beginObject();
            objectEncoder.encode(obj, this);
            jsonWriter.endObject();
            return this;
        }
        Encoder valueEncoder = (ValueEncoder) this.valueEncoders.get(obj.getClass());
        if (valueEncoder != null) {
            valueEncoder.encode(obj, this);
            return this;
        }
        if (obj instanceof Enum) {
            String name = ((Enum) obj).name();
            checkNotClosed();
            jsonWriter.value(name);
            return this;
        }
        // Anything unmatched goes to the fallback encoder inside its own object.
        jsonWriter.beginObject();
        this.fallbackEncoder.encode(obj, this);
        jsonWriter.endObject();
        return this;
    }

    public final JsonEncoderContext encodeField(Object obj, String str) throws IOException {
        // With nulls kept, a null field writes "name":null; with ignoreNullValues set the name is
        // skipped too, so a map holding only "a" to null encodes as {}.
        if (!this.ignoreNullValues) {
            checkNotClosed();
            this.jsonWriter.name(str);
            if (obj == null) {
                this.jsonWriter.nullValue();
                return this;
            }
            encodeValue(obj);
            return this;
        }
        if (obj == null) {
            return this;
        }
        checkNotClosed();
        this.jsonWriter.name(str);
        encodeValue(obj);
        return this;
    }
}
