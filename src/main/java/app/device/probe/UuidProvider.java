/*
 * Returns a new random UUID string on each call, ignoring every argument.
 */
package app.device.probe;

import java.util.UUID;

final class UuidProvider extends Probes.Handler {

    public UuidProvider() {}

    @Override
        public Object handle(long num, String name, Object param) throws Throwable {
            return UUID.randomUUID().toString();
        }
}
