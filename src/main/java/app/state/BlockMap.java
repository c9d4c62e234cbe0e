package app.state;

import java.util.HashMap;

/**
 * A JSON object as the settings deserializer gives it: field name to value, nested objects being
 * BlockMaps too. In the world settings it maps, under an item id, each document or media id to
 * its status for the user ("blocked", "completed", ...).
 */
public class BlockMap extends HashMap<String, Object> {
}
