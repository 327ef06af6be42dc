/*
 * Replacement for the app's backend server: thrown by handlers/helpers to answer
 * HTTP 200 {"code": code, "msg": msg, "data": ""} (never an HTTP error status).
 */
package stub.server;

public class Fail extends RuntimeException {

    public final int code;

    public Fail(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
