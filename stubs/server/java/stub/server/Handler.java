/*
 * Replacement for the app's backend server: a route handler. Returns the whole reply object
 * (usually StubServer.ok(...)); may throw Fail for an error envelope.
 */
package stub.server;

public interface Handler {

    Object handle(Req r) throws Exception;
}
