/*
 * Logger2 subclass whose convert returns the inherited quote of its input.
 */
package app.db;

import logging.Logger2;

public final class Quoter extends Logger2 {
    @Override
    public final String convert(String str) {
        return quote(str);
    }
}
