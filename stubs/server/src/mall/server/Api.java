// Part of the mall server replacement: registers the paths of each part of the mall.
package mall.server;

public class Api {
    static void registerAll(MallServer s) {
        HomeApi.register(s);
    }
}
