/*
 * Wraps a non-null File as a DataFetcher that returns that same object unchanged, has nothing to
 * release on cleanup, and reports a fixed source value.
 */
package app.fileloader;

import data.DataFetcher;

import java.io.File;
import java.util.Objects;

public class FileFetcher implements DataFetcher {

    public final Object file;

    public FileFetcher(File file) {
        this.file = Objects.requireNonNull(
                file,
                "Argument must not be null"
        );
    }

    @Override
    public void cleanup() {
        // ignored
    }

    @Override
    public Class getDataClass() {
        // Gives the runtime class of the stored object, so File or a subclass of it.
        return this.file.getClass();
    }

    @Override
    public final Object get() {
        return this.file;
    }

    @Override
    public final int getDataSource() {
        return 1;
    }
}
