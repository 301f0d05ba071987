// Stand-in for the face-verification SDK's internals (package faceverify, not served by any registry; R8 letters kept as the callers write them): the type of the
// SDK's face-verify callbacks; the SDK calls none of its members in this build.
package faceverify;

public interface j {
}
