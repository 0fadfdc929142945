/*
 * Declares a public class in the adapter package that has no fields or methods.
 */
package com.fenvetro.anjian.adapter;

public class MultiNewsAdapter {
}
