/*
 * Checked exception that carries only the message the caller supplies.
 */
package com.github.galroren.schematica.api.event;

public class DuplicateMappingException
        extends Exception
{
    public DuplicateMappingException(String message) {
        super(message);
    }
}
