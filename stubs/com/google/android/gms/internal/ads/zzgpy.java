package com.google.android.gms.internal.ads;

import java.io.IOException;

/** Stand-in for the ads SDK's proto parse failure (its InvalidProtocolBufferException). */
public class zzgpy extends IOException {
    public zzgpy(String message) {
        super(message);
    }
}
