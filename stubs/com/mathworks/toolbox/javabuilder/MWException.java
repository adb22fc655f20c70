/* Stand-in for the MATLAB Runtime's Java API (javabuilder), which runs the M-code on GNU Octave. */
package com.mathworks.toolbox.javabuilder;

/** An error of the runtime or of the M-code that it runs. */
public class MWException extends Exception
{
    public MWException(String message)
    {
        super(message);
    }
}
