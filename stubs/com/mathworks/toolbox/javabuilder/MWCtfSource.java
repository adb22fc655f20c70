/* Stand-in for the MATLAB Runtime's Java API (javabuilder), which runs the M-code on GNU Octave. */
package com.mathworks.toolbox.javabuilder;

import java.io.IOException;
import java.io.InputStream;

/** Where a component's CTF archive comes from; in this stand-in the archive is the component's M-file. */
public interface MWCtfSource
{
    /** Opens the named file of the archive, or returns null where the source has none. */
    InputStream open(String fileName) throws IOException;
}
