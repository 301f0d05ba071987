/*
 * Copies assets through ProbeRegistry.copyAssets using name and param, returning a fixed string
 * when the copy reports success and null otherwise.
 */
package app.device.probe;

final class ValueLookup extends Probes.Handler {

    public ValueLookup() {}
    
    @Override
    public Object handle(long num, String name, Object param) throws Throwable {
        boolean result = false;
        
        try {
            // A null param throws on toString; like any other throwable, it is caught and leaves
            // result false.
            result = ProbeRegistry.copyAssets(AppContextHolder.getInstance().getContext(), name, param.toString());
        } catch (Throwable tb) {
            com.volcengine.mobsecBiz.matrix.pgla.a(0x1000001, 0, 0L, "", new byte[]{});
        }
        
        return result ? 
            (String) com.volcengine.mobsecBiz.matrix.pgla.a(0x1000001, 0, 0L, "", new byte[]{}) : 
            null;
    }
}
