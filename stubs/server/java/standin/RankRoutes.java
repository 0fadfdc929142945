/*
 * Part of the stand-in backend (see StandInServer): the safety ranking, network points, spectrum scans and study files.
 */
package standin;

final class RankRoutes {
    private RankRoutes() {
    }

    static void register(StandInServer s) {
    }
}
