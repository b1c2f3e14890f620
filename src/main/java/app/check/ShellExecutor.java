/*
 * Runs a command and returns its standard output, one line per newline, with the outer whitespace
 * trimmed. Standard error is not read, and the process is destroyed once its output ends or
 * reading fails.
 */
package app.check;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Runs a shell command and answers what it printed.
 */
public class ShellExecutor {

    public static String runShell(String command) throws IOException {
        Process process = Runtime.getRuntime().exec(command);
        StringBuilder output = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            for (String line; (line = reader.readLine()) != null; ) {
                output.append(line).append('\n');
            }
        } finally {
            process.destroy();
        }
        return output.toString().trim();
    }
}
