// Stand-in for the loader's OrbitLoader (outside the mod; not a development environment).
package com.valdelin.orbitloader;

public class OrbitLoader {

    public static boolean devEnvironment = false;
}
