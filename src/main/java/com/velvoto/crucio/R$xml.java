/*
 * Holds integer identifiers for XML resources, one static field per resource name, in a class that
 * cannot be instantiated.
 */
package com.velvoto.crucio;

public final class R$xml {
    public static int file_paths = 2132082691;
    public static int main_split_config = 2132082700;
    public static int motion_welcome_c2 = 2132082701;
    public static int network_security_config = 2132082702;
    public static int tt_provider_paths = 2132082703;

    private R$xml() {
    }
}
