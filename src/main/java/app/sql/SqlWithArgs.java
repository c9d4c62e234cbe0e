package app.sql;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * kind 0 holds SQL text with its argument list. (The upload callback once merged into this class
 * as kind 2 is upload.UploadCompleteCallback.)
 */
public final class SqlWithArgs {
    
    public final int kind;
    public Object payload;

    public final Serializable sql;

    /**
     * The first assignment of payload is immediately replaced, so payload is the list passed in,
     * even if that is null.
     */
    public SqlWithArgs(String sql, ArrayList payload) {
        this.kind = 0;
        this.payload = new ArrayList<>();
        this.sql = sql;
        this.payload = payload;
    }
    
    @Override
    public final String toString() {
        switch (kind) {
            case 0:
                return "SqlWithArgs [sql=" + (String) sql + ", args=" + (ArrayList) this.payload + "]";
            default:
                return super.toString();
        }
    }
}
