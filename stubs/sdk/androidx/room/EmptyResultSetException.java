// Stand-in for the unserved androidx.room:room-rxjava2 artifact: the exception its Single queries end in
// when no row matches.
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
