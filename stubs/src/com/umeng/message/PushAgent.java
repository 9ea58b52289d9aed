// Stand-in for the Umeng push SDK: no push service can be reached here; an alias is only remembered and reported as set.
package com.umeng.message;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PushAgent {

    private static final PushAgent INSTANCE = new PushAgent();
    /** alias type -> alias */
    private final Map<String, String> aliases = new HashMap<>();

    /** The context is not needed. */
    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void onAppStart() {
    }

    public synchronized void setAlias(String alias, String type, UTrack.ICallBack callBack) {
        aliases.put(type, alias);
        callBack.onMessage(true, "alias " + type + "=" + alias);
    }

    public synchronized void deleteAlias(String alias, String type, UTrack.ICallBack callBack) {
        boolean removed = alias != null && alias.equals(aliases.get(type));
        if (removed) {
            aliases.remove(type);
        }
        callBack.onMessage(removed, removed ? "alias " + type + " deleted" : "no such alias");
    }
}
