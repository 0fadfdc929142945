/*
 * Declares an empty class with no fields or methods.
 */
package com.fenvetro.anjian.other;

public class DialogDatePicker {
}
