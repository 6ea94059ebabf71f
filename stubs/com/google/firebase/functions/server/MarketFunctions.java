// Part of the game-server stand-in (see GameServer): the transfer market. Listings are kept in
// the Firestore replacement under ServerMarket/{itemGuid}, so one player's listing is found and
// bought by another. The real server's price limits, listing caps and coin checks are game rules
// and are not applied.
package com.google.firebase.functions.server;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class MarketFunctions {

    private static final String MARKET = "ServerMarket";

    private MarketFunctions() {
    }

    static void register(GameServer server) {
        server.on("putOnSale", call -> {
            String guid = call.str("itemGuid");
            return Store.read(MARKET + "/" + guid).continueWithTask(task -> {
                if (task.getResult() != null) {
                    return Call.res(1);
                }
                Map<String, Object> listing = new HashMap<>();
                listing.put("itemGuid", guid);
                listing.put("itemId", call.integer("itemId"));
                listing.put("price", call.integer("price"));
                listing.put("seller", call.uid);
                listing.put("sellerName", call.str("name"));
                return Call.after(Store.write(MARKET + "/" + guid, listing), Call.reply(0));
            });
        });

        // 0 removed, 1 already sold, 2 no such listing (already removed).
        server.on("takeFromSale", call -> {
            String path = MARKET + "/" + call.str("itemGuid");
            return Store.read(path).continueWithTask(task -> {
                Map<String, Object> listing = task.getResult();
                if (listing == null || !call.uid.equals(listing.get("seller"))) {
                    return Call.res(2);
                }
                if (listing.get("buyerUid") != null) {
                    return Call.res(1);
                }
                return Call.after(Store.delete(path), Call.reply(0));
            });
        });

        // Buys the cheapest listing of the item from another player. 0 bought; 1 the price seen is
        // no longer the best (price = the best one now); 2 none left; 3 only the caller's own.
        server.on("buyItem", call -> Store.all(MARKET).continueWithTask(task -> {
            int itemId = call.integer("itemId");
            Map<String, Object> best = null;
            boolean ownOnly = false;
            for (Map<String, Object> listing : task.getResult().values()) {
                if (Call.toInt(listing.get("itemId")) != itemId || listing.get("buyerUid") != null) {
                    continue;
                }
                if (call.uid.equals(listing.get("seller"))) {
                    ownOnly = true;
                    continue;
                }
                if (best == null || Call.toInt(listing.get("price")) < Call.toInt(best.get("price"))) {
                    best = listing;
                }
            }
            if (best == null) {
                return Call.done(withPrice(ownOnly ? 3 : 2, 0));
            }
            int price = Call.toInt(best.get("price"));
            if (price != call.integer("price")) {
                return Call.done(withPrice(1, price));
            }
            best.put("buyerUid", call.uid);
            best.put("buyerName", call.str("name"));
            return Call.after(Store.write(MARKET + "/" + best.get("itemGuid"), best), withPrice(0, price));
        }));

        // 0 sold and collected (the listing goes), 1 no longer on sale, 2 not sold yet.
        server.on("finalizeSell", call -> {
            String path = MARKET + "/" + call.str("itemGuid");
            return Store.read(path).continueWithTask(task -> {
                Map<String, Object> listing = task.getResult();
                if (listing == null || !call.uid.equals(listing.get("seller"))) {
                    return Call.done(withPrice(1, 0));
                }
                if (listing.get("buyerUid") == null) {
                    return Call.done(withPrice(2, Call.toInt(listing.get("price"))));
                }
                int price = Call.toInt(listing.get("price"));
                return Call.after(Store.delete(path), withPrice(0, price));
            });
        });

        // The best price other players ask for the item, 0 when nobody sells it.
        server.on("findBestPrice", call -> Store.all(MARKET).continueWith(task ->
                Call.reply(bestPrice(task.getResult(), call.integer("itemId"), call.uid))));

        server.on("findPlayerItems", call -> Store.all(MARKET).continueWith(task -> {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> listing : task.getResult().values()) {
                if (!call.uid.equals(listing.get("seller"))) {
                    continue;
                }
                Map<String, Object> item = new HashMap<>();
                item.put("itemGuid", listing.get("itemGuid"));
                item.put("itemId", Call.toInt(listing.get("itemId")));
                item.put("price", Call.toInt(listing.get("price")));
                item.put("buyerUid", listing.get("buyerUid"));
                items.add(item);
            }
            Map<String, Object> reply = Call.reply(0);
            reply.put("data", items);
            return reply;
        }));

        server.on("checkPrices", call -> Store.all(MARKET).continueWith(task -> {
            List<Integer> prices = new ArrayList<>();
            for (Integer id : Call.toIntList(call.get("cardIds"))) {
                prices.add(id == null ? 0 : bestPrice(task.getResult(), id, call.uid));
            }
            Map<String, Object> reply = Call.reply(0);
            reply.put("data", prices);
            return reply;
        }));
    }

    private static int bestPrice(Map<String, Map<String, Object>> listings, int itemId, String uid) {
        int best = 0;
        for (Map<String, Object> listing : listings.values()) {
            if (Call.toInt(listing.get("itemId")) != itemId || listing.get("buyerUid") != null
                    || uid.equals(listing.get("seller"))) {
                continue;
            }
            int price = Call.toInt(listing.get("price"));
            if (best == 0 || price < best) {
                best = price;
            }
        }
        return best;
    }

    private static Map<String, Object> withPrice(int res, int price) {
        Map<String, Object> reply = Call.reply(res);
        reply.put("price", price);
        return reply;
    }

}
