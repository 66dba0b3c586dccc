/*
 * Reads a whole character stream into one string using the platform default charset. Each line
 * ending becomes a single newline, including after the last line, and the stream is left open.
 */
package app.config;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StreamReader {
    public static String readAll(InputStream is) throws Exception {
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        StringBuffer sb = new StringBuffer();
        while (true) {
            String line = br.readLine();
            if (line == null) return sb.toString();
            sb.append(line + "\n");
        }
    }
}
