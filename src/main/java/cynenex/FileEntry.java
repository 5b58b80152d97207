/*
 * An Entry whose third base argument is fixed at 0, adding a version code, last-modified time and
 * file path.
 */
package cynenex;

public final class FileEntry extends Entry {

    public final int versionCode;
    public final long lastModified;
    public final String path;

    public FileEntry(int majorVersion, String packageName, int versionCode, long lastModified, String path) {
        super(majorVersion, packageName, 0);
        this.versionCode = versionCode;
        this.lastModified = lastModified;
        this.path = path;
    }

}
