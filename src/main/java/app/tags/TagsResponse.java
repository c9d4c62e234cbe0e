/*
 * Holds, as plain strings, the tag names that a service answer carries.
 */
package app.tags;

import app.data.result.ServiceResult;
import java.util.ArrayList;

/**
 * Service answer with the tags of the world.
 */
public final class TagsResponse extends ServiceResult {
    public ArrayList<String> tags;
}
