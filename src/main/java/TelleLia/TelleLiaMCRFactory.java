package TelleLia;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfClassLoaderSource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

/**
 * The {@link TelleLiaMCRFactory} class provides static factory methods to
 * create instances of the MATLAB Compiler Runtime for this component.
 *
 * 
 * <b>User-defined Methods:</b>
 * <ul>
 * <li>{@link #newInstance()}
 * <li>{@link #newInstance(MWComponentOptions)}
 * </ul>
 *
 * 
 */
public class TelleLiaMCRFactory
{
    //////////////////////////////////////////////////////////////////////////
    ////////////// BEGIN METHOD DEFINITION SECTION ///////////////////////////
    //////////////////////////////////////////////////////////////////////////

    private static final String sComponentId =
        "OneDim2SLoca_8B52D954E4ABDC487F7D80A29AD9F426";

    /**
     * The name and the component id are passed together to the runtime to identify this component;
     * both stay fixed for a given build.
     */
    private static final String sComponentName = "OneDim2SLocation";

    private TelleLiaMCRFactory()
    {
        // Never called.
    }

    /**
     * Create an instance of the MATLAB Runtime.
     * If the options carry no CTF source, a copy of them is made that uses
     * the default class loader source.
     * @param componentOptions Options to pass to the MATLAB runtime.
     * @return An instance of the MATLAB runtime.
     * @throws MWException
     */
    public static MWMCR newInstance(
        MWComponentOptions componentOptions
    ) throws MWException
    {
        // Options that already name a CTF source are used as they are. Otherwise the caller's
        // object is copied before the source is set, so the caller's options are never changed.
        if (null == componentOptions.getCtfSource()) {
            componentOptions = new MWComponentOptions(componentOptions);
            componentOptions.setCtfSource(sDefaultComponentOptions.getCtfSource());
        }
        // The int array is the runtime version this component expects, passed as given.
        return MWMCR.newInstance(
            componentOptions, TelleLiaMCRFactory.class, sComponentName,
            sComponentId, new int[]{9, 0, 1});
    }

    /**
     * Create an instance of the MATLAB Runtime with the default options.
     * @return An instance of the MATLAB runtime.
     * @throws MWException
     */
    public static MWMCR newInstance() throws MWException
    {
        // The default options already carry a class loader source, so the copy branch is skipped
        // here.
        return newInstance(sDefaultComponentOptions);
    }

    /**
     * Static fields are initialised in textual order, but this one is only read inside method
     * bodies, which run after class initialisation, so placing it last is harmless.
     */
    private final static MWComponentOptions sDefaultComponentOptions =
        new MWComponentOptions(
            MWCtfExtractLocation.EXTRACT_TO_CACHE,
            new MWCtfClassLoaderSource(
                TelleLiaMCRFactory.class
                )
        );

    //////////////////////////////////////////////////////////////////////////
    ////////////// END METHOD DEFINITION SECTION /////////////////////////////
    //////////////////////////////////////////////////////////////////////////
}
