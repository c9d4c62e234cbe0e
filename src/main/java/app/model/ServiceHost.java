/*
 * Each constructor call overwrites the static instance with the newest object.
 */
package app.model;

public final class ServiceHost extends DocumentationOwnPollTable {
    public static ServiceHost instance;

    public ServiceHost() {
        instance = this;
    }
}
