/*
 * Tag subclass holding a parent link, a name and a description; all is a single static list shared
 * by every instance.
 */
package app.model;

import java.util.ArrayList;

public final class NamedNode extends Tag {
    public static final ArrayList all = new ArrayList();

    public NamedNode parent;

    public String name;

    public String description;

    public NamedNode(NamedNode parent, String name, String description) {
        this.parent = parent;
        this.name = name;
        this.description = description;
    }

    public NamedNode() {
    }
}
