// Part of the mall server replacement: registers the paths of each part of the mall.
package mall.server;

public class Api {
    static void registerAll(MallServer s) {
        HomeApi.register(s);
        WalletApi.register(s);
        AccountApi.register(s);
        AddressApi.register(s);
        GoodsApi.register(s);
        ProfileApi.register(s);
        CartApi.register(s);
        OrderApi.register(s);
        TransferApi.register(s);
    }
}
