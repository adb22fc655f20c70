/* Stand-in for the MATLAB Runtime's Java API (javabuilder), which runs the M-code on GNU Octave. */
package com.mathworks.toolbox.javabuilder.pooling;

import java.rmi.Remote;

/** Marks an interface that the runtime's pooling layer implements over a component. */
public interface Poolable extends Remote
{
}
