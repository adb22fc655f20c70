/* Stand-in for the MATLAB Runtime's Java API (javabuilder), which runs the M-code on GNU Octave. */
package com.mathworks.toolbox.javabuilder;

/** The directory that a component's CTF archive is extracted to. */
public class MWCtfExtractLocation
{
    /** Extracts to a new temporary directory. */
    public static final MWCtfExtractLocation EXTRACT_TO_CACHE = new MWCtfExtractLocation(null);

    private final String fPath;

    public MWCtfExtractLocation(String path)
    {
        fPath = path;
    }

    /** The directory, or null for a new temporary one. */
    public String getPath()
    {
        return fPath;
    }
}
