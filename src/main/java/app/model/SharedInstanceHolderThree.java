/*
 * Each construction stores the new object in the static instance field, replacing the previous
 * one.
 */
package app.model;

public final class SharedInstanceHolderThree extends UserPointTable {
    public static SharedInstanceHolderThree instance;

    public SharedInstanceHolderThree() {
        instance = this;
    }
}
