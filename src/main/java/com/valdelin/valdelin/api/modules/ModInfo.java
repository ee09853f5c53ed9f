package com.valdelin.valdelin.api.modules;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a module class to be found at start; its settings live in config/orbitv6/fileName.json.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ModInfo {
    /**
     * Given without extension, e.g. "chunkqueue" gives chunkqueue.json.
     */
    String fileName();
}
