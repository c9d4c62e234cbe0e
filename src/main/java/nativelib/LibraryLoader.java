/*
 * Lets callers load native libraries through a replaceable implementation that answers with a
 * boolean.
 */
package nativelib;

/**
 * Loads a native library by its bare name (without "lib" and ".so").
 */
public interface LibraryLoader {
    boolean loadNativeLibrary(String name);
}
