/*
 * Part of the stand-in backend (see StandInServer): safety records, their resolution, and file upload.
 */
package standin;

final class SafeRoutes {
    private SafeRoutes() {
    }

    static void register(StandInServer s) {
    }
}
