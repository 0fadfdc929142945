/*
 * Declares an empty public class with no fields or methods.
 */
package com.fenvetro.anjian;

public class DataBindingTriggerClass {
}
