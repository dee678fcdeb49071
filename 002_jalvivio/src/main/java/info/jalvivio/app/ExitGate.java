/*
 * Declares one hook that takes an exit code and returns a short.
 */
package info.jalvivio.app;

public interface ExitGate {
  short beforeExit(int exitCode);
}
