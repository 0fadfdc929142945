/*
 * Part of the stand-in backend (see StandInServer): scenes, device types, sensors and their readings, behaviour alarms by type, the model library.
 */
package standin;

final class SceneRoutes {
    private SceneRoutes() {
    }

    static void register(StandInServer s) {
    }
}
