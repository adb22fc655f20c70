package TelleLia;

import com.mathworks.toolbox.javabuilder.Disposable;
import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfDirectorySource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWComponentInstance;
import com.mathworks.toolbox.javabuilder.internal.MWFunctionSignature;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The {@link OneDimAlgorithm} class provides access to the API for
 * classes compiled with the MATLAB Builder JA component, without needing
 * to use the {@link java.lang.reflect Reflection API}. It accomplishes this by extending
 * {@link MWComponentInstance} in order to inherit the base functionality for interfacing with the
 * MATLAB Runtime.
 * 
 * <b>User-defined Constructors:</b>
 * <ul>
 * <li>{@link #OneDimAlgorithm()}
 * <li>{@link #OneDimAlgorithm(String)}
 * <li>{@link #OneDimAlgorithm(MWComponentOptions)}
 * </ul>
 * 
 * <b>User-defined Methods:</b>
 * <ul>
 * <li>{@link #main(String[])}
 * <li>{@link #TelleLia(List,List)}
 * <li>{@link #TelleLia(Object[],Object[])}
 * <li>{@link #TelleLia(int,Object...)}
 * </ul>
 * 
 *
 * 
 */
public class OneDimAlgorithm
    extends MWComponentInstance<OneDimAlgorithm>
{
    /**
     * Tracks all live instances of this class so that
     * {@link #disposeAllInstances()} can release them.
     */
    private static final Set<Disposable> sInstances = new HashSet<Disposable>();

    /**
     * Maintains information used in calling the <code>TelleLia</code> function.
     */
    private static final MWFunctionSignature sTelleLiaSignature =
        new MWFunctionSignature(/* max outputs = */ 2,
                                /* has varargout = */ false,
                                /* function name = */ "OneDim2SLocation",
                                /* max inputs = */ 7,
                                /* has varargin = */ false);



    /**
     * Internal constructor called by the public constructors
     * to initialize this {@link OneDimAlgorithm} instance.
     */
    private OneDimAlgorithm(MWMCR mcr) throws MWException
    {
        super(mcr);
        // add this to sInstances
        synchronized(OneDimAlgorithm.class) {
            // Registration happens only after the superclass constructor succeeds, so a failed
            // construction never leaves an entry in the set.
            sInstances.add(this);
        }
    }

    /**
     * Constructs a new instance of the <code>OneDimAlgorithm</code> class.
     */
    public OneDimAlgorithm() throws MWException
    {
        // Each public constructor creates its own runtime instance and hands it to the private
        // constructor.
        this(TelleLiaMCRFactory.newInstance());
    }

    private static MWComponentOptions getPathToComponentOptions(String path)
    {
        // The same path is used both as the extraction location and as the directory the CTF
        // source is read from.
        return new MWComponentOptions(new MWCtfExtractLocation(path),
                                      new MWCtfDirectorySource(path));
    }
    
    /**
     * Constructs a new instance of the <code>OneDimAlgorithm</code> class. Allows the 
     * caller to specify the location where the CTF archive should be extracted
     * to.
     * 
     * @param pathToCTFArchive The path to where the CTF archive is to be
     *                         extracted.
     */
    public OneDimAlgorithm(String pathToCTFArchive) throws MWException
    {
        this(TelleLiaMCRFactory.newInstance(getPathToComponentOptions(pathToCTFArchive)));
    }
    
    /**
     * Constructs a new instance of the <code>OneDimAlgorithm</code> class. Allows the 
     * caller to specify <code>MWComponentOptions</code>.
     * 
     * @param componentOptions Options specific to the component.
     */
    public OneDimAlgorithm(MWComponentOptions componentOptions) throws MWException
    {
        this(TelleLiaMCRFactory.newInstance(componentOptions));
    }
    
    /** Frees native resources associated with this object */
    public void dispose()
    {
        try {
            // The finally block removes this instance from the set even when the superclass
            // dispose throws.
            super.dispose();
        } finally {
            synchronized(OneDimAlgorithm.class) {
                sInstances.remove(this);
            }
        }
    }

    /**
     * Runs the <code>TelleLia</code> function of this component with
     * the given command-line arguments in a new MATLAB Runtime, which is
     * disposed afterwards.
     */
    public static void main(String[] args)
    {
        try {
            MWMCR mcr = TelleLiaMCRFactory.newInstance();
            // The runtime is disposed whether or not the call fails; the error is then printed.
            try {
                mcr.runMain(sTelleLiaSignature, args);
            } finally {
                mcr.dispose();
            }
        } catch (Throwable t) {
            // Every failure, including errors, is printed and swallowed; main never exits
            // abnormally.
            t.printStackTrace();
        }
    }

    /**
     * Call the <code>dispose</code> method for all current instances of
     * <code>OneDimAlgorithm</code> and forget them.
     */
    public static void disposeAllInstances()
    {
        synchronized(OneDimAlgorithm.class) {
            // Each dispose call removes itself from the set, so the loop runs over a copy of it.
            for (Disposable instance : new HashSet<Disposable>(sInstances)) {
                instance.dispose();
            }
            // Clearing afterwards makes sure the set is empty even for entries whose own removal
            // did not run.
            sInstances.clear();
        }
    }

    //////////////////////////////////////////////////////////////////////////
    ////////////// BEGIN METHOD DEFINITION SECTION ///////////////////////////
    //////////////////////////////////////////////////////////////////////////

    /**
     * Provides the standard interface for calling the <code>TelleLia</code> MATLAB
     * function with up to 7 input arguments.
     * 
     * @param lhs List in which to return outputs. Number of outputs (nargout) is
     * determined by allocated size of this List. Outputs are returned sequentially
     * beginning at index 0.
     * 
     * @param rhs The inputs to the MATLAB function.
     * 
     * @throws MWException An error has occurred during the function call or
     * while retrieving the output values.
     */
    public void TelleLia(List lhs, List rhs) throws MWException
    {
        // The size of lhs sets nargout. The signature declares at most 2 outputs and 7 inputs, and
        // the runtime checks the call against it.
        fMCR.invoke(lhs, rhs, sTelleLiaSignature);
    }
    
    /**
     * Provides the standard interface for calling the <code>TelleLia</code> MATLAB
     * function with up to 7 input arguments.
     * 
     * @param lhs array in which to return outputs. Number of outputs (nargout)
     * is determined by allocated size of this array. Outputs are returned
     * sequentially beginning at index 0.
     * 
     * @param rhs The inputs to the MATLAB function.
     * 
     * @throws MWException An error has occurred during the function call or
     * while retrieving the output values.
     */
    public void TelleLia(Object[] lhs, Object[] rhs) throws MWException
    {
        // Arrays.asList gives a fixed-size list backed by the arrays, so outputs written into the
        // list land directly in the caller's lhs array.
        fMCR.invoke(Arrays.asList(lhs),
                    Arrays.asList(rhs),
                    sTelleLiaSignature);
    }
            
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
     * @throws MWException An error has occurred during the function call or
     * while retrieving the output values.
     */
    public Object[] TelleLia(int nargout, Object... rhs)
        throws MWException
    {
        // The array length is the number of outputs requested, for example 2 for both outputs. A
        // negative nargout throws NegativeArraySizeException before the runtime is called.
        Object[] lhs = new Object[nargout];
        // getRhsCompat adapts the varargs inputs to the signature before the call, so the inputs
        // are not handed to the runtime as given.
        fMCR.invoke(Arrays.asList(lhs),
                    MWMCR.getRhsCompat(rhs, sTelleLiaSignature),
                    sTelleLiaSignature);
        return lhs;
    }
        
    //////////////////////////////////////////////////////////////////////////
    ////////////// END METHOD DEFINITION SECTION /////////////////////////////
    //////////////////////////////////////////////////////////////////////////
}
