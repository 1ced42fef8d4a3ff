/*
 * Exposes one permission name as a constant string, reachable as Manifest.permission.C2D_MESSAGE.
 */
package com.fennedor.kfdpl;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.example.kfdpl.permission.C2D_MESSAGE";
    }
}
