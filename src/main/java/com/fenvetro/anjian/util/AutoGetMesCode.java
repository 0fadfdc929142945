package com.fenvetro.anjian.util;

/**
 * Meant to fill in the SMS verification code automatically on the code login screen. The screen
 * only declares a field of this type and never creates one, so it holds nothing yet.
 */
public class AutoGetMesCode {
}
