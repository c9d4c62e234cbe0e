/*
 * Holds two strings fixed at construction; either may be null.
 */
package app.model;

public final class StringPair {

  public final String first;
  public final String second;

  public StringPair(String first, String second) {
    this.first = first;
    this.second = second;
  }
}
