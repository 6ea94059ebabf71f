// Stand-in for the game's Cloud Functions backend (the real server is not rebuilt). One
// dispatcher answers every callable name the app calls, in the shape its caller reads; the areas
// live in the *Functions classes beside it. What clients send is kept in the in-memory Firestore
// replacement, so a later call finds it. It computes no game rules: where the real server decides
// an outcome, the handler answers plainly and says so.
package com.google.firebase.functions.server;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.functions.FirebaseFunctionsException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class GameServer {

    /** One callable: takes the request, yields the reply data (usually a Map). */
    interface Function {
        Task<?> run(Call call);
    }

    private static GameServer instance;

    private final Map<String, Function> functions = new HashMap<>();
    /** Names that answer callers who are not signed in. */
    private final Set<String> open = new HashSet<>();

    public static synchronized GameServer get() {
        if (instance == null) {
            instance = new GameServer();
        }
        return instance;
    }

    private GameServer() {
        MiscFunctions.register(this);
        MarketFunctions.register(this);
        TradeFunctions.register(this);
        MatchFunctions.register(this);
        ChampionsFunctions.register(this);
        DraftMasterFunctions.register(this);
        TournamentFunctions.register(this);
        ClanFunctions.register(this);
        ProFunctions.register(this);
    }

    void on(String name, Function function) {
        functions.put(name, function);
    }

    void onOpen(String name, Function function) {
        functions.put(name, function);
        open.add(name);
    }

    /** The names this stand-in answers. */
    public Set<String> names() {
        return new HashSet<>(functions.keySet());
    }

    /**
     * Runs the callable {@code name} for the user {@code uid} (null when signed out). Unknown names
     * fail with NOT_FOUND, and signed-out callers of other names with UNAUTHENTICATED, as the
     * backend would.
     */
    @SuppressWarnings("unchecked")
    public Task<Object> dispatch(String uid, String name, Object data) {
        Function function = functions.get(name);
        if (function == null) {
            return Tasks.forException(new FirebaseFunctionsException("NOT_FOUND: " + name,
                    FirebaseFunctionsException.Code.NOT_FOUND, null));
        }
        if (uid == null && !open.contains(name)) {
            return Tasks.forException(new FirebaseFunctionsException("UNAUTHENTICATED",
                    FirebaseFunctionsException.Code.UNAUTHENTICATED, null));
        }
        Map<String, Object> request = data instanceof Map ? new HashMap<>((Map<String, Object>) data) : new HashMap<>();
        return (Task<Object>) function.run(new Call(uid, request));
    }
}
