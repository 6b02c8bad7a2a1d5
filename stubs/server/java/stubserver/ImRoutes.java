// Stand-in of the app's IM server: polling, history, uploads, groups and users (com.dravenix.im.http).
package stubserver;

final class ImRoutes {

    private ImRoutes() {
    }

    static void register(StubServer server) {
    }
}
