/*
 * Asks the implementer to show the fragment with the given tag, passing any data object along.
 */
package com.fenvetro.anjian.inter;

public interface SwitchFragmentEvent {
    void switchFragment(String toTag, Object data);
}
