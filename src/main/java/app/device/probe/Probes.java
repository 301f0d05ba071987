package app.device.probe;

/** Base types of the device probes: each one answers a query (id, name, argument) with a value. */
final class Probes {
    private Probes() {}

    /** A probe that acts on the query (reads or prepares something) and returns the result. */
    abstract static class Handler {
        public abstract Object handle(long num, String name, Object param) throws Throwable;
    }

    /** A probe that collects one device or app value. */
    abstract static class Probe {
        public abstract Object collect(long num, String name, Object param) throws Throwable;
    }
}
