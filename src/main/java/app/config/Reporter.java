/*
 * report takes an item and a target and has an empty body, so a call has no effect.
 */
package app.config;

public class Reporter {
    public static void report(String item, String target) {
    }
}
