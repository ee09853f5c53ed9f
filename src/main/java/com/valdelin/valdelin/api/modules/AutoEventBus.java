package com.valdelin.valdelin.api.modules;

/**
 * A module with this interface is put on the event bus while it is enabled.
 */
public interface AutoEventBus {
}
