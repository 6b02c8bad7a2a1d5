// Stand-in of the app's servers: rooms, channels and gifts (party and payment hosts).
package stubserver;

final class RoomRoutes {

    private RoomRoutes() {
    }

    static void register(StubServer server) {
    }
}
