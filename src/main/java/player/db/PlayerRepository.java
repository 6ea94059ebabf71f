/*
 * Reads and writes the player's cards, inventory items and player ids in the database opened
 * through PlayerDbHelper. Card rows in the entry table carry a guid and a checksum cs built from
 * the guid and card_id. insertEntry writes a matching checksum, and reads drop known cards whose
 * checksum no longer matches. Card ids are resolved through CardRepository and item ids through
 * RareCardIndex, and rows whose ids those lookups do not know are left out of results. Each method
 * opens the database itself, and several close it before returning.
 */
package player.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solvenix.smoqgames27.cards.InventoryItemKind;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import app.model.CardRepository;
import app.model.RareCardIndex;

import app.packs2.CardValues;
import app.packs2.InventoryItem;

public class PlayerRepository {


    private PlayerDbHelper dbHelper;
    private CardRepository cardLookup;
    private RareCardIndex remapper;
    /**
     * Set by loadEntries when at least one row's card_id is unknown to the card lookup; reset at
     * the start of every loadEntries call, so it describes only the latest load.
     */
    public boolean remapped = false;

    public PlayerRepository(Context context,
                            CardRepository cardLookup, RareCardIndex remapper) {
        this.dbHelper = new PlayerDbHelper(context);

        this.cardLookup = cardLookup;
        this.remapper = remapper;
    }

    private String generateGuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Returns -1 for every id, and loadEntries treats -1 as no replacement, so rows whose card the
     * lookup does not know are left out of its results.
     */
    public static int getRemappedCardId(int cardId) {
        return -1;
    }

    private int computeChecksum(String guid, int userCardId) {
        // Joins the guid with the decimal id and takes String.hashCode; for example, guid "ab" and
        // id 7 hash "ab7" to 97·961 + 98·31 + 55 = 96310. Int overflow wraps the same way on
        // insert and on check, so comparisons still hold.
        return (guid + userCardId).hashCode();
    }

    public List loadItems(Integer itemId, InventoryItemKind itemKind) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        String selection = null;
        String[] selectionArgs = null;

        // An itemId filter takes precedence over itemKind; with both null there is no WHERE clause
        // and every items row is read.
        if (itemId != null) {
            selectionArgs = new String[]{String.valueOf(itemId)};
            selection = "_id = ? ";
        } else if (itemKind != null) {
            selectionArgs = new String[]{String.valueOf(itemKind.itemKindToTypeId())};
            selection = "item_type = ? ";
        }
        String[] projection = {
                "_id",
                "item_id",
                "item_type",
                "on_sale",
        };

        Cursor cursor = db.query(
                "items",   // The table to query
                projection,             // The columns to return
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                null               // The sort order
        );

        List items = new ArrayList();

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {

                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                int invItemId = cursor.getInt(cursor.getColumnIndex("item_id"));
                int itemType = cursor.getInt(cursor.getColumnIndex("item_type"));
                boolean onSale = cursor.getInt(cursor.getColumnIndex("on_sale")) == 1;

                InventoryItem inventoryItem = new InventoryItem();
                // amount carries the row's _id, the key that setItemOnSale and deleteItem take,
                // and isActive carries on_sale.
                inventoryItem.amount = id;
                inventoryItem.isActive = onSale;

                // Only rows with item_type 0 become results, and only when remapper.getById knows
                // the stored item_id; all other rows are skipped silently.
                if (itemType == 0) {
                    inventoryItem.club = remapper.getById(invItemId);

                    if (inventoryItem.club != null) {
                        items.add(inventoryItem);
                    }
                }

                cursor.moveToNext();
            }
        }
        cursor.close();

        // Closed after the cursor; a later call reopens it through the helper.
        db.close();


        return items;

    }

    public List loadAllEntries() {

        return loadEntries(null);
    }

    public List loadEntries(Integer id) {
        remapped = false;

        SQLiteDatabase db = this.dbHelper.getReadableDatabase();

        String selection = null;
        String[] selectionArgs = null;

        // A null id reads every entry row.
        if (id != null) {
            selectionArgs = new String[]{String.valueOf(id)};
            selection = "_id = ? ";
        }

        String[] projection = {
                "_id",
                "card_id",
                "guid",
                "cs",
                "favorite",
                "on_sale",
                "fo"
        };

        Cursor cursor = db.query(
                "entry",   // The table to query
                projection,             // The columns to return
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                null               // The sort order
        );

        List cardEntryItems = new ArrayList();

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                int userCardId = cursor.getInt(cursor.getColumnIndex("_id"));
                int cardId = cursor.getInt(cursor.getColumnIndex("card_id"));
                String guid = cursor.getString(cursor.getColumnIndex("guid"));
                boolean favorite = cursor.getInt(cursor.getColumnIndex("favorite")) == 1;
                boolean onSale = cursor.getInt(cursor.getColumnIndex("on_sale")) == 1;
                int cs = cursor.getInt(cursor.getColumnIndex("cs"));
                boolean fo = cursor.getInt(cursor.getColumnIndex("fo")) == 1;

                // Columns map onto CardValues as label = guid, starter = favorite, strength = row
                // _id, special = on_sale and injured = fo.
                CardValues cardEntryItem = new CardValues();
                cardEntryItem.label = guid;
                cardEntryItem.starter = favorite;
                cardEntryItem.strength = userCardId;
                cardEntryItem.card = cardLookup.getCard(cardId);
                cardEntryItem.special = onSale;
                cardEntryItem.injured = fo;

                // An unknown card id marks the load as remapped and goes through
                // getRemappedCardId; a row kept that way is added without a checksum check.
                if (cardEntryItem.card == null) {
                    remapped = true;

                    Log.i("smok", "Remap!!: " + cardId + " id: " + userCardId);
                    int mappedCardId = getRemappedCardId(cardId);
                    if (mappedCardId != -1) {
                        cardEntryItem.card = cardLookup.getCard(mappedCardId);
                        if (cardEntryItem.card != null) {
                            cardEntryItems.add(cardEntryItem);
                        }
                    }
                } else {
                    // A known card is kept only when cs still equals the checksum of its guid and
                    // card_id, so a row whose card_id, guid or cs was changed outside insertEntry
                    // is left out.
                    if (isChecksumValid(cardId, cardEntryItem.label, cs)) {
                        cardEntryItems.add(cardEntryItem);
                    }
                }

                cursor.moveToNext();
            }
        }

        cursor.close();
        db.close();

        return cardEntryItems;

    }

    public Set loadPlayerIds() {

        SQLiteDatabase db = this.dbHelper.getReadableDatabase();

        String[] projection = {
                "player_id",
        };


        Cursor cursor = db.query(
                "names",   // The table to query
                projection,             // The columns to return
                null,              // The columns for the WHERE clause
                null,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                null               // The sort order
        );
        // Duplicate player_id values in the table collapse into one in the set, and an empty table
        // gives an empty set.
        Set playerIds = new HashSet();


        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                int player_id = cursor.getInt(cursor.getColumnIndex("player_id"));
                playerIds.add(player_id);
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return playerIds;
    }


    public int insertEntry(CardValues cardEntry, String guid) {

        SQLiteDatabase db = this.dbHelper.getWritableDatabase();


        // cardEntry.card must be set, since its cardId is both stored and used in the checksum.
        int cardId = cardEntry.card.cardId;

        // A supplied guid is reused, otherwise a random UUID string is made; either way it is
        // written back into cardEntry.label, so the caller holds the stored guid.
        cardEntry.label = guid != null ? guid : generateGuid();

        int cs = computeChecksum(cardEntry.label, cardId);

        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        values.put("card_id", cardId);
        values.put("guid", cardEntry.label);
        values.put("cs", cs);
        // New entries always start as not favorite and not on sale; only fo comes from the caller,
        // through injured.
        values.put("favorite", 0);
        values.put("on_sale", 0);
        values.put("fo", cardEntry.injured ? 1 : 0);

        // Insert the new row, returning the primary key value of the new row
        long id = db.insertOrThrow(
                "entry",
                null,
                values);
        // insertOrThrow throws an SQLException instead of returning -1, so this is a real row id;
        // it goes into strength, the same field that loadEntries fills with _id.
        cardEntry.strength = (int) id;

        return (int) id;
    }

    public int insertItem(InventoryItem item) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        // The finally block closes the database whether the insert succeeds or throws.
        try {

            // item_id stores the club id and item_type the kind's type id; loadItems only returns
            // items of type 0.
            int invItemId = item.getClubId();
            int itemType = item.getKindTypeId();

            // Create a new map of values, where column names are the keys
            ContentValues values = new ContentValues();
            values.put("item_id", invItemId);
            values.put("item_type", itemType);
            values.put("on_sale", 0);

            // Insert the new row, returning the primary key value of the new row
            long id = db.insertOrThrow(
                    "items",
                    null,
                    values);

            item.amount = (int) id;

            return (int) id;
        } finally {
            db.close();
        }
    }


    /**
     * True only when exactly one entry row has this _id, its checksum is valid and its card_id
     * equals cardId; a missing row or a failed checksum gives false.
     */
    public boolean isEntryOwnedBy(int id, int cardId) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();


        String[] selectionArgs = new String[]{String.valueOf(id)};
        String selection = "_id = ? ";

        String[] projection = {
                "_id",
                "card_id",
                "guid",
                "cs",
                "favorite",
                "on_sale",
                "fo"
        };

        Cursor cursor = db.query(
                "entry",   // The table to query
                projection,             // The columns to return
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                null               // The sort order
        );


        int cursorCount = cursor.getCount();
        boolean result = false;
        if (cursorCount == 1) {

            cursor.moveToFirst();

            int userCardId = cursor.getInt(cursor.getColumnIndex("_id"));
            int cardIdSrc = cursor.getInt(cursor.getColumnIndex("card_id"));
            String guid = cursor.getString(cursor.getColumnIndex("guid"));
            int cs = cursor.getInt(cursor.getColumnIndex("cs"));

            if (isChecksumValid(cardIdSrc, guid, cs)) {
                result = (cardId == cardIdSrc);
            }
        }

        cursor.close();
        return result;
    }

    public boolean isChecksumValid(int cardId, String guid, int cs) {
        // Recomputes the checksum from guid and cardId and compares it with the stored cs; a null
        // guid is hashed as the text "null" followed by the id.
        return (computeChecksum(guid, cardId) == cs);
    }


    public boolean deleteItem(int id) {
        // The delete runs on the database from getReadableDatabase, which SQLiteOpenHelper
        // normally hands back as the same writable instance.
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        // Deletes old values from database
        int deleted = db.delete("items", "_id = ? ", new String[]{String.valueOf(id)});

        db.close();

        // True only when exactly one row was removed; an unknown id gives false.
        return deleted == 1;
    }

    public boolean deleteEntry(int id) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        // Deletes old values from database
        int deleted = db.delete("entry", "_id = ? ", new String[]{String.valueOf(id)});

        db.close();

        return deleted == 1;
    }

    public void setEntryFavorite(int id, boolean bool) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();

        ContentValues values = new ContentValues();
        values.put("favorite", bool ? 1 : 0);

        // Which row to update, based on the ID
        String selection = "_id = ? ";
        String[] selectionArgs = {String.valueOf(id)};

        // The count of updated rows is discarded, so an id that matches no row changes nothing and
        // reports nothing.
        db.update(
                "entry",
                values,
                selection,
                selectionArgs);
    }

    /**
     * Same kind of update on the items table; loadItems reads on_sale back as isActive.
     */
    public void setItemOnSale(int id, boolean bool) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();

        ContentValues values = new ContentValues();
        values.put("on_sale", bool ? 1 : 0);

        // Which row to update, based on the ID
        String selection = "_id = ? ";
        String[] selectionArgs = {String.valueOf(id)};

        db.update(
                "items",
                values,
                selection,
                selectionArgs);
    }

    /**
     * Sets on_sale on an entry row, which loadEntries reads back as special; insertEntry always
     * starts it at 0.
     */
    public void setEntryOnSale(int id, boolean bool) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();

        ContentValues values = new ContentValues();
        values.put("on_sale", bool ? 1 : 0);

        // Which row to update, based on the ID
        String selection = "_id = ? ";
        String[] selectionArgs = {String.valueOf(id)};

        db.update(
                "entry",
                values,
                selection,
                selectionArgs);
    }


}
