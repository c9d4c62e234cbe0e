// Stand-in for play-services-base's Scope (sign-in is a service that cannot be had here): an
// OAuth scope, equal to another of the same URI.
package com.google.android.gms.common.api;

public final class Scope {
    private final String uri;

    public Scope(String uri) {
        // A null or empty URI is accepted; the library's constructor rejects it.
        this.uri = uri;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Scope && uri.equals(((Scope) other).uri);
    }

    @Override
    public int hashCode() {
        return uri.hashCode();
    }

    @Override
    public String toString() {
        return uri;
    }
}
