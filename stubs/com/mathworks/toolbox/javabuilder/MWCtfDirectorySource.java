/* Stand-in for the MATLAB Runtime's Java API (javabuilder), which runs the M-code on GNU Octave. */
package com.mathworks.toolbox.javabuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** A CTF source that reads the archive from a directory. */
public class MWCtfDirectorySource implements MWCtfSource
{
    private final File fDirectory;

    public MWCtfDirectorySource(String directory)
    {
        fDirectory = new File(directory);
    }

    public InputStream open(String fileName) throws IOException
    {
        File file = new File(fDirectory, fileName);
        return file.isFile() ? new FileInputStream(file) : null;
    }
}
