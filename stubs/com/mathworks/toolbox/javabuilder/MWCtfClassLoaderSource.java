/* Stand-in for the MATLAB Runtime's Java API (javabuilder), which runs the M-code on GNU Octave. */
package com.mathworks.toolbox.javabuilder;

import java.io.InputStream;

/** A CTF source that reads the archive as a resource beside the given class. */
public class MWCtfClassLoaderSource implements MWCtfSource
{
    private final Class<?> fClass;

    public MWCtfClassLoaderSource(Class<?> cls)
    {
        fClass = cls;
    }

    public InputStream open(String fileName)
    {
        return fClass.getResourceAsStream(fileName);
    }
}
