package com.valdelin.valdelin.util;

import java.util.UUID;

public final class MachineUtils {

    private static final MachineUtils INSTANCE = new MachineUtils();

    public static MachineUtils getInstance() {
        return INSTANCE;
    }

    /**
     * A 32-digit hex id hashed from this machine's user, system and processor count.
     */
    public String getHardwareID() {
        // The same properties always give the same id. Values are joined without separators, and
        // getBytes uses the platform charset.
        String machine = System.getProperty("user.name") + System.getProperty("os.name") + System.getProperty("os.arch") + Runtime.getRuntime().availableProcessors();
        return UUID.nameUUIDFromBytes(machine.getBytes()).toString().replace("-", "");
    }
}
