package com.example.myapplication;

import java.util.function.Predicate;

public final class NonEmptyStringPredicate implements Predicate {
    public static final NonEmptyStringPredicate INSTANCE = new NonEmptyStringPredicate();

    @Override
    public final boolean test(Object obj) {
        String value = (String) obj;
        return !value.isEmpty();
    }
}
