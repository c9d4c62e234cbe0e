/*
 * One method with no arguments and no result, so a lambda can implement it.
 */
package app.utils;

/**
 * A target of ActionClickListener2's last action: the click just runs it.
 */
public interface ActionHandler {
    void execute();
}
