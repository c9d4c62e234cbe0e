/*
 * Each constructor call overwrites the static instance with the newest object.
 */
package app.model;

public final class ServiceHostB extends GameQuestionTable {
    public static ServiceHostB instance;

    public ServiceHostB() {
        instance = this;
    }
}
