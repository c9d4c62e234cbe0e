package db;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

/**
 * Names the image disk cache's files: each file after the hash code of its image's URI, the same
 * naming the Application sets on the loader's configuration.
 */
public class RecordListener extends HashCodeFileNameGenerator {
}
