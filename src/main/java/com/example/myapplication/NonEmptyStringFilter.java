/*
 * Predicate that keeps only non-empty strings, shared through the INSTANCE singleton; a non-String
 * argument throws ClassCastException and null throws NullPointerException.
 */
package com.example.myapplication;

import java.util.function.Predicate;

public final class NonEmptyStringFilter implements Predicate {
    public static final NonEmptyStringFilter INSTANCE = new NonEmptyStringFilter();

    @Override
    public final boolean test(Object obj) {
        String value = (String) obj;
        return !value.isEmpty();
    }
}
