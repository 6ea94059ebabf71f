// Stand-in for the Unity player library's splash view (not served by a registry here) that
// app.shell.TouchInterceptLayout checks: only its alpha is read.
package app.shell;

public class SbcText {
    public float alpha;
}
