package TelleLia;

import com.mathworks.toolbox.javabuilder.pooling.Poolable;

import java.rmi.RemoteException;

/**
 * The {@link OneDimAlgorithmRemote} interface provides access to the API for
 * classes compiled with the MATLAB Builder JA component, without needing
 * to use the {@link java.lang.reflect Reflection API}. This interface provides the same functionality
 * that is found in the {@link OneDimAlgorithm} class. The only difference
 * is that the API is pool-compatible.
 * 
 * <b>User-defined Methods:</b>
 * <ul>
 * <li>{@link #TelleLia(int,Object...)}
 * </ul>
 * 
 *
 * 
 */
public interface OneDimAlgorithmRemote extends Poolable {
    
    /** Frees native resources associated with this object */
    public void dispose() throws RemoteException;

    //////////////////////////////////////////////////////////////////////////
    ////////////// BEGIN METHOD DEFINITION SECTION ///////////////////////////
    //////////////////////////////////////////////////////////////////////////

    /**
     * Provides the standard interface for calling the <code>TelleLia</code> MATLAB
     * function with up to 7 input arguments.
     * 
     * @param nargout Number of outputs to return.
     * 
     * @param rhs The inputs to the MATLAB function.
     * 
     * @return Array of length nargout containing the function outputs. Outputs
     * are returned sequentially beginning at index 0.
     * 
     * @throws RemoteException
     */
    public Object[] TelleLia(int nargout, Object... rhs)
        throws RemoteException;
        
    //////////////////////////////////////////////////////////////////////////
    ////////////// END METHOD DEFINITION SECTION /////////////////////////////
    //////////////////////////////////////////////////////////////////////////
}
