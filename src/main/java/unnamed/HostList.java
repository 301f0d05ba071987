package unnamed;

import java.util.ArrayList;

public class HostList {

    public static ArrayList getHosts() {
        ArrayList hosts = new ArrayList(3);

        hosts.add(StringDecoder.decode("").replace("https://", ""));
        hosts.add(StringDecoder.decode("").replace("https://", ""));

        hosts.add(StringDecoder.decode("").replace("https://", ""));

        return hosts;

    }
}
