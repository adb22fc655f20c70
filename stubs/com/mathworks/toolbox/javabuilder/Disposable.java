/* Stand-in for the MATLAB Runtime's Java API (javabuilder), which runs the M-code on GNU Octave. */
package com.mathworks.toolbox.javabuilder;

/** An object that holds resources of the runtime until it is disposed. */
public interface Disposable
{
    void dispose();
}
