package json;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import okio.Okio;

/** Stand-in: a JSON token reader, handing on to Lottie's JSON reader. */
public class JsonReader {
    private interface Step<T> {
        T run() throws IOException;
    }

    private final com.airbnb.lottie.parser.moshi.JsonReader reader;

    public JsonReader(String json) {
        reader = com.airbnb.lottie.parser.moshi.JsonReader.of(
                Okio.buffer(Okio.source(new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)))));
    }

    private static <T> T read(Step<T> step) throws JsonReadException {
        try {
            return step.run();
        } catch (IOException e) {
            throw new JsonReadException(e.getMessage());
        }
    }

    /** The next token's kind, counted from 1 in Lottie's order: 1 array start, 7 number. */
    public int peekToken() throws JsonReadException {
        return read(() -> reader.peek().ordinal() + 1);
    }

    public void beginArray() throws JsonReadException {
        read(() -> {
            reader.beginArray();
            return null;
        });
    }

    public void endArray() throws JsonReadException {
        read(() -> {
            reader.endArray();
            return null;
        });
    }

    public boolean hasNext() throws JsonReadException {
        return read(reader::hasNext);
    }

    public double nextDouble() throws JsonReadException {
        return read(reader::nextDouble);
    }

    public void skipValue() throws JsonReadException {
        read(() -> {
            reader.skipValue();
            return null;
        });
    }
}
