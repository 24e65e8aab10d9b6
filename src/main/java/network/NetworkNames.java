package network;

/**
 * Maps a TopOn network firm id to the network number used in config tags: AdMob (firm 2) is 1,
 * Facebook (firm 1) is 2, and any other network is 0.
 */
public final class NetworkNames {
    public static int getName(int networkFirmId) {
        if (networkFirmId == 2) {
            return 1;
        }
        return networkFirmId == 1 ? 2 : 0;
    }
}
