/*
 * Answers every licence check with false.
 */
package com.raldator.security;

/**
 * Stand-in for the maker's licence check of its modules. No licence server or key exists here, so
 * it always refuses and the modules show their security notice.
 */
public class SecurityVerify {

    public static boolean securityPackageName(String packageName, String security) {
        return false;
    }
}
