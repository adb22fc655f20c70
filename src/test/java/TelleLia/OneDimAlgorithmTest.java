/*
 * Exercises OneDimAlgorithm's call forms against pulse inputs with known answers: the command-line
 * main, the output-count call, and the list and array output forms. It also covers the
 * constructors that choose where the M-file is read from and extracted to. Each test builds its
 * own instances, and releaseAll disposes them afterwards. Scalar outputs come back as Doubles, so
 * expected arrays hold 3.0, never the int 3.
 */
package TelleLia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfDirectorySource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.pooling.Poolable;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Test;

/** The jobs of the component, through OneDimAlgorithm and the M-file it ships, run on GNU Octave. */
public class OneDimAlgorithmTest
{
    private static final double[] PULSE_AT_2 = {0, 0, 1, 0, 0, 0, 0, 0};
    /**
     * The pulse here comes two samples after the one in PULSE_AT_2; at 1000 samples per second
     * that lag is the 0.002 delay asserted below.
     */
    private static final double[] PULSE_AT_4 = {0, 0, 0, 0, 1, 0, 0, 0};
    /** The README's example: location 3, delay 0.002. */
    private static final Object[] EXAMPLE = {PULSE_AT_2, PULSE_AT_4, 1000, 10, 2000, 0, 500};

    @After
    public void releaseAll()
    {
        // Runs after every test, so instances a test leaves open are released before the next test
        // creates its own.
        OneDimAlgorithm.disposeAllInstances();
    }

    @Test
    public void commandLinePrintsLocationAndDelayOrTheError()
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        PrintStream stderr = System.err;
        // Autoflush makes each printed line reach the buffer before the assertions read it.
        System.setOut(new PrintStream(out, true));
        System.setErr(new PrintStream(err, true));
        try {
            String[] args = {"[0 0 1 0 0 0 0 0]", "[0 0 0 0 1 0 0 0]", "1000", "10", "2000", "0", "500"};
            OneDimAlgorithm.main(args);
            // A missing input: Octave's error surfaces as an MWException with its message.
            OneDimAlgorithm.main(Arrays.copyOf(args, 6));
        } finally {
            System.setOut(stdout);
            System.setErr(stderr);
        }
        // Normalising the separator keeps this exact match independent of the platform's line
        // ending.
        assertEquals("location = 3\ndelay = 0.002\n", out.toString().replace(System.lineSeparator(), "\n"));
        // The six-argument call returns normally; only the error text on stderr shows that it
        // failed.
        assertTrue(err.toString(), err.toString().contains("MWException: error: 'fHigh' undefined"));
    }

    @Test
    public void libraryCallReturnsLocationAndDelay() throws MWException
    {
        // The leading 2 is the number of outputs requested, so both location and delay come back.
        Object[] result = new OneDimAlgorithm().TelleLia(2, EXAMPLE);
        assertArrayEquals(new Object[] {3.0, 0.002}, result);
    }

    @Test
    public void otherCallFormsFillTheCallersOutputsAndCheckTheSignature() throws MWException
    {
        OneDimAlgorithm algorithm = new OneDimAlgorithm();
        // A one-element list asks for one output, so only the location is written into it.
        List<Object> lhs = Arrays.asList(new Object[1]);
        algorithm.TelleLia(lhs, Arrays.asList(EXAMPLE));
        assertEquals(Arrays.<Object>asList(3.0), lhs);
        Object[] outputs = new Object[2];
        algorithm.TelleLia(outputs, EXAMPLE);
        assertArrayEquals(new Object[] {3.0, 0.002}, outputs);

        // Asking for more outputs than the function declares fails in the signature check, before
        // Octave runs.
        assertThrows(MWException.class, () -> algorithm.TelleLia(new Object[3], EXAMPLE));
        // Eight inputs is one more than the seven the example passes, so this also trips the
        // signature check.
        assertThrows(MWException.class, () -> algorithm.TelleLia(2, PULSE_AT_2, PULSE_AT_4, 1000, 10, 2000, 0, 500, 0));
    }

    @Test
    public void componentInADirectoryReadsTheMFileThere() throws Exception
    {
        Path dir = Files.createTempDirectory("component");
        // The directory source reads the M-file by name, so the copy must keep the name
        // OneDim2SLocation.m.
        Files.copy(OneDimAlgorithm.class.getResourceAsStream("OneDim2SLocation.m"), dir.resolve("OneDim2SLocation.m"));
        Object[] result = new OneDimAlgorithm(dir.toString()).TelleLia(2, EXAMPLE);
        assertArrayEquals(new Object[] {3.0, 0.002}, result);
    }

    @Test
    public void ownOptionsUseTheDefaultSourceOnlyWhenTheyHaveNone() throws Exception
    {
        Path extractTo = Files.createTempDirectory("extract");
        MWComponentOptions options = new MWComponentOptions(new MWCtfExtractLocation(extractTo.toString()), null);
        Object[] result = new OneDimAlgorithm(options).TelleLia(1, EXAMPLE);
        assertArrayEquals(new Object[] {3.0}, result);
        // The default source is filled in on a copy, so the caller's options keep their null
        // source.
        assertNull(options.getCtfSource());

        String empty = Files.createTempDirectory("empty").toString();
        // The empty directory holds no M-file, so the constructor fails while extracting, before
        // any call.
        assertThrows(MWException.class, () -> new OneDimAlgorithm(
            new MWComponentOptions(MWCtfExtractLocation.EXTRACT_TO_CACHE, new MWCtfDirectorySource(empty))));
    }

    @Test
    public void releasedInstancesRefuseCalls() throws MWException
    {
        OneDimAlgorithm first = new OneDimAlgorithm();
        OneDimAlgorithm second = new OneDimAlgorithm();
        OneDimAlgorithm third = new OneDimAlgorithm();
        third.dispose();
        // The third instance is disposed twice, and the second disposal must not throw.
        OneDimAlgorithm.disposeAllInstances();
        for (OneDimAlgorithm released : new OneDimAlgorithm[] {first, second, third}) {
            // A disposed runtime has no directory left, so invoke refuses at once.
            assertThrows(MWException.class, () -> released.TelleLia(2, EXAMPLE));
        }
    }

    @Test
    public void remoteInterfaceIsPoolableAndMatchesTheComponent() throws NoSuchMethodException
    {
        assertTrue(Poolable.class.isAssignableFrom(OneDimAlgorithmRemote.class));
        // getMethod throws if the component lacks a remote method with the same parameters, which
        // fails the test.
        for (Method method : OneDimAlgorithmRemote.class.getDeclaredMethods()) {
            assertEquals(method.getReturnType(),
                OneDimAlgorithm.class.getMethod(method.getName(), method.getParameterTypes()).getReturnType());
        }
    }

    @Test
    public void sourceNearerSensor2GivesNegativeDelayAndLocationPastTheMiddle() throws MWException
    {
        // Swapping the signals flips the delay's sign and moves the location from 3 to 7.
        Object[] result = new OneDimAlgorithm().TelleLia(2, PULSE_AT_4, PULSE_AT_2, 1000, 10, 2000, 0, 500);
        assertArrayEquals(new Object[] {7.0, -0.002}, result);
    }

    @Test
    public void strongComponentOutsideTheBandDoesNotMoveTheResult() throws MWException
    {
        // A noisy 100 Hz pulse that reaches sensor 2 seven samples later, under a 450 Hz tone twice as strong.
        int n = 256;
        double[] signal1 = new double[n];
        double[] signal2 = new double[n];
        // The fixed seed makes the noise repeat, which the exact expected values rely on.
        Random noise = new Random(1);
        for (int i = 0; i < n; i++) {
            signal1[i] = pulse(i - 60) + 0.05 * noise.nextGaussian() + 2 * Math.sin(2 * Math.PI * 450 * i / 1000);
            signal2[i] = pulse(i - 67) + 0.05 * noise.nextGaussian() + 2 * Math.sin(2 * Math.PI * 450 * i / 1000 + 2);
        }
        OneDimAlgorithm algorithm = new OneDimAlgorithm();
        // Only the 50 to 200 range keeps the 100 Hz pulse and leaves out the 450 Hz tone, so the
        // seven-sample lag yields 0.007.
        assertArrayEquals(new Object[] {1.5, 0.007}, algorithm.TelleLia(2, signal1, signal2, 1000, 10, 1000, 50, 200));
        // With the wider 0 to 500 range the tone stays in and pulls the delay away from 0.007.
        assertNotEquals(0.007, algorithm.TelleLia(2, signal1, signal2, 1000, 10, 1000, 0, 500)[1]);
    }

    private static double pulse(int sample)
    {
        // A Gaussian envelope of width 3 samples on a 100 Hz cosine at 1000 samples per second,
        // peaking at sample 0.
        return Math.exp(-Math.pow(sample / 3.0, 2)) * Math.cos(2 * Math.PI * 100 * sample / 1000);
    }
}
