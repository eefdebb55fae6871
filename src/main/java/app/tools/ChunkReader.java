package app.tools;

import java.io.IOException;

/** Reads the next chunk of the stream into its buffer: the byte count, or null at the end. */
public final class ChunkReader implements Transformer {
    public final FileStreamData data;

    public ChunkReader(FileStreamData data) {
        this.data = data;
    }

    @Override
    public Object transform(Object previousCount) throws IOException {
        int count = data.stream.read(data.bytes);
        return count != -1 ? Integer.valueOf(count) : null;
    }
}
