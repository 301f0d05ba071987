package unnamed;

/**
 * Where the config came from; UNKNOWN until it is set or read from the config, DEFAULT for a
 * request builder that names none.
 */
public enum PushEnvironment {
    UNKNOWN,
    DEFAULT
}
