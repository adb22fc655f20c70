/* Stand-in for the MATLAB Runtime's Java API (javabuilder), which runs the M-code on GNU Octave. */
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Array;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringJoiner;
import java.util.stream.Collectors;

/**
 * A component's runtime. Its CTF archive is the component's M-file, extracted to a directory in
 * which each call runs the M-function with GNU Octave (octave-cli).
 */
public class MWMCR
{
    /** The line between what the function prints and the outputs read back. */
    private static final String OUTPUTS_MARK = "--- outputs ---";

    /** The directory holding the component's M-file; null once disposed. */
    private File fDirectory;

    private MWMCR(File directory)
    {
        fDirectory = directory;
    }

    /** Extracts the component's M-file; where it already stands in the extract location, it is used there. */
    public static MWMCR newInstance(MWComponentOptions options, Class<?> componentClass, String componentName,
                                    String componentId, int[] version) throws MWException
    {
        String fileName = componentName + ".m";
        try (InputStream in = options.getCtfSource().open(fileName)) {
            if (in == null) {
                throw new MWException("The component's CTF source holds no " + fileName);
            }
            String path = options.getExtractLocation().getPath();
            File directory = path == null ? Files.createTempDirectory(componentName).toFile() : new File(path);
            File file = new File(directory, fileName);
            if (path == null) {
                directory.deleteOnExit();
                file.deleteOnExit();
            }
            if (!file.isFile()) {
                directory.mkdirs();
                Files.copy(in, file.toPath());
            }
            return new MWMCR(directory);
        } catch (IOException e) {
            throw new MWException("Cannot extract " + fileName + ": " + e);
        }
    }

    /** The inputs of a varargs call as a List. */
    public static List<Object> getRhsCompat(Object[] rhs, MWFunctionSignature signature)
    {
        return rhs == null ? new ArrayList<Object>() : Arrays.asList(rhs);
    }

    /** Runs the function as a program: no outputs, every argument handed as text. */
    public void runMain(MWFunctionSignature signature, String[] args) throws MWException
    {
        invoke(new ArrayList<Object>(), Arrays.asList(args), signature);
    }

    /** Calls the function with nargout = lhs.size() and writes its outputs into lhs. */
    public void invoke(List<Object> lhs, List<?> rhs, MWFunctionSignature signature) throws MWException
    {
        if (fDirectory == null) {
            throw new MWException("This runtime has been disposed");
        }
        if (lhs.size() > signature.maxOutputs && !signature.hasVarargout) {
            throw new MWException(signature.name + ": too many outputs (" + lhs.size() + ", at most "
                                  + signature.maxOutputs + ")");
        }
        if (rhs.size() > signature.maxInputs && !signature.hasVarargin) {
            throw new MWException(signature.name + ": too many inputs (" + rhs.size() + ", at most "
                                  + signature.maxInputs + ")");
        }
        StringJoiner outputs = new StringJoiner(", ", "[", "] = ");
        StringBuilder readBack = new StringBuilder("disp('" + OUTPUTS_MARK + "');\n");
        for (int i = 1; i <= lhs.size(); i++) {
            outputs.add("o" + i);
            readBack.append("x = o" + i + "; if ischar(x), printf('c%s\\n', x); else printf('%d %d', size(x));"
                            + " printf(' %.17g', double(x)); printf('\\n'); end\n");
        }
        StringJoiner call = new StringJoiner(", ", signature.name + "(", ");\n");
        for (Object input : rhs) {
            call.add(literal(input));
        }
        List<String> lines = run((lhs.isEmpty() ? "" : outputs.toString()) + call + readBack);
        int mark = lines.indexOf(OUTPUTS_MARK);
        lines.subList(0, mark).forEach(System.out::println);
        for (int i = 0; i < lhs.size(); i++) {
            lhs.set(i, value(lines.get(mark + 1 + i)));
        }
    }

    public void dispose()
    {
        fDirectory = null;
    }

    /** Runs the script in Octave; a non-zero exit status becomes an MWException with Octave's first error. */
    private List<String> run(String script) throws MWException
    {
        try {
            File errors = File.createTempFile("octave", ".err");
            try {
                Process octave = new ProcessBuilder("octave-cli", "--norc", "--quiet")
                    .directory(fDirectory).redirectError(errors).start();
                try (Writer in = new OutputStreamWriter(octave.getOutputStream(), StandardCharsets.UTF_8)) {
                    in.write(script);
                }
                List<String> lines = new BufferedReader(new InputStreamReader(octave.getInputStream(),
                    StandardCharsets.UTF_8)).lines().collect(Collectors.toList());
                if (octave.waitFor() != 0) {
                    throw new MWException(Files.readAllLines(errors.toPath()).stream()
                        .filter(line -> line.startsWith("error:")).findFirst().orElse("octave-cli failed"));
                }
                return lines;
            } finally {
                errors.delete();
            }
        } catch (IOException | InterruptedException e) {
            throw new MWException("Cannot run octave-cli: " + e);
        }
    }

    /** An input as an Octave literal: a number, logical, char, row vector or matrix. */
    private static String literal(Object input) throws MWException
    {
        if (input instanceof String) {
            return "'" + ((String) input).replace("'", "''") + "'";
        }
        if (input instanceof Boolean) {
            return input.toString();
        }
        if (input instanceof Number) {
            return Double.toString(((Number) input).doubleValue());
        }
        if (input == null || !input.getClass().isArray()) {
            throw new MWException("Unsupported input: " + input);
        }
        StringJoiner elements = new StringJoiner(input.getClass().getComponentType().isArray() ? "; " : " ", "[", "]");
        for (int i = 0; i < Array.getLength(input); i++) {
            elements.add(literal(Array.get(input, i)));
        }
        return elements.toString();
    }

    /** An output read back: char to String, a numeric scalar to Double, else double[rows][columns]. */
    private static Object value(String line)
    {
        if (line.startsWith("c")) {
            return line.substring(1);
        }
        String[] numbers = line.trim().split(" +");
        int rows = Integer.parseInt(numbers[0]);
        int columns = Integer.parseInt(numbers[1]);
        // A 1-by-1 output comes back as a Java Double here. javabuilder itself hands outputs back
        // as MWArray objects, such as MWNumericArray.
        if (rows * columns == 1) {
            return Double.valueOf(numbers[2]);
        }
        double[][] matrix = new double[rows][columns];
        for (int k = 0; k < rows * columns; k++) {
            matrix[k % rows][k / rows] = Double.parseDouble(numbers[k + 2]);
        }
        return matrix;
    }
}
