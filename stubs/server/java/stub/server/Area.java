/*
 * Replacement for the app's backend server: one route area (UserRoutes, MallRoutes, …).
 * Implementations need a public no-arg constructor; StubServer finds them by name (StubServer.AREAS).
 */
package stub.server;

public interface Area {

    /** Register this area's routes (and optionally extra seed tables) with the server. */
    void register(StubServer s);
}
