package com.valdelin.valdelin.api.modules;

/**
 * A module with this interface is never put on the event bus, even with AutoEventBus.
 */
public interface AvoidEventBus {
}
