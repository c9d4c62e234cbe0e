/*
 * Types of cached network file, each carrying the extension that toString() also returns.
 */
package network;

public enum CacheFileType {
    JSON(".json"),
    ZIP(".zip");

    public final String extension;

    private CacheFileType(String extension2) {
        this.extension = extension2;
    }

    @Override
    public final String toString() {
        return this.extension;
    }
}
