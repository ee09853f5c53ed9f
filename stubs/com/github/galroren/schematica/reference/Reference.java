// Stand-in for the schematic mod's Reference: its logger.
package com.github.galroren.schematica.reference;

public class Reference {
    public static final Logger logger = new Logger();

    public static class Logger {
        public void error(String message, Throwable t) {
            System.err.println("[schematica] " + message);
            t.printStackTrace();
        }
    }
}
