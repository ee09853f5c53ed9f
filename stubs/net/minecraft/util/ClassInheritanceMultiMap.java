// Stand-in for Minecraft's net.minecraft.util.ClassInheritanceMultiMap: here a plain list of a chunk section's entities.
package net.minecraft.util;

import java.util.ArrayList;

public class ClassInheritanceMultiMap<T> extends ArrayList<T> {
}
