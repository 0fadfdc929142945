/*
 * Part of the stand-in backend (see StandInServer): the my tab: project detail, members, account changes, feedback, versions.
 */
package standin;

final class MyRoutes {
    private MyRoutes() {
    }

    static void register(StandInServer s) {
    }
}
