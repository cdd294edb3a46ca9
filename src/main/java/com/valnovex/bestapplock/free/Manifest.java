package com.valnovex.bestapplock.free;

/**
 * automatically generated file. DO NOT MODIFY
 */
public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "com.valnovex.bestapplock.free.permission.C2D_MESSAGE";
    }
}
