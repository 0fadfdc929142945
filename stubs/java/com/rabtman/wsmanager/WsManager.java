// Stand-in for WsManager (com.rabtman.wsmanager), written from the app's callers, called members
// only: the app only declares a field of this type.
package com.rabtman.wsmanager;

public class WsManager {
}
