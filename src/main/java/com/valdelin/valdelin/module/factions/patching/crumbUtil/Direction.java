/*
 * The axis a PatchCrumb lies along: north-south or east-west.
 */
package com.valdelin.valdelin.module.factions.patching.crumbUtil;

public enum Direction {
    NORTHSOUTH,
    EASTWEST
}
