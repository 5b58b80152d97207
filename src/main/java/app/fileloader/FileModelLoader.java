/*
 * Accepts any source and wraps it in a FileFetcher, ignoring width, height and options. Both
 * methods cast the source to File, so any other type throws ClassCastException.
 */
package app.fileloader;

import data.DataFetcher;

import java.io.File;

import load.ModelLoader;
import load.Options;

public class FileModelLoader implements ModelLoader {

    /***
     *
     * @return always true
     */
    @Override
    public boolean handles(Object source, Options options) {
        File file = (File) source;
        return true;
    }

    @Override
    public DataFetcher buildLoadData(Object source, int width, int height, Options options) {
        File file = (File) source;
        return new FileFetcher(file);
    }
}
