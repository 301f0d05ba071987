/*
 * Zero-argument function over one serial descriptor: the which code set at construction routes
 * invoke to the descriptor's static c (0), a (1) or b (any other value), and returns the chosen
 * method's result unchanged.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class DescriptorLambda implements Function0 {
    public final byte which;
    public final PluginGeneratedSerialDescriptor descriptor;

    public DescriptorLambda(PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor, byte which) {
        this.which = which;
        this.descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        byte which = this.which;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = this.descriptor;
        // Values above 1, and negative bytes too, all fall to the default branch.
        switch (which) {
            case 0:
                return PluginGeneratedSerialDescriptor.c(pluginGeneratedSerialDescriptor);
            case 1:
                return PluginGeneratedSerialDescriptor.a(pluginGeneratedSerialDescriptor);
            default:
                return PluginGeneratedSerialDescriptor.b(pluginGeneratedSerialDescriptor);
        }
    }
}
