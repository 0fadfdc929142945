/*
 * Part of the stand-in backend (see StandInServer): the news tab's alarms and the video tab's cameras.
 */
package standin;

final class NewsRoutes {
    private NewsRoutes() {
    }

    static void register(StandInServer s) {
    }
}
