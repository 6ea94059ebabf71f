/*
 * Packs squads into byte arrays and reads them back with java.nio buffers in their default
 * big-endian order. Both layouts start with the formation name as a length byte followed by UTF-16
 * chars. encodeWithEvolutions and decodeMatch form one pair: 11 starter base ids, then optional
 * evolution records that buildEvolutionBuffer writes and applyEvolutionsFromBuffer replays.
 * encodeState and decodeMatchRecord form the other pair: an int read back as a manager id, then 23
 * base ids.
 */
package app.friendly;

import android.util.Log;

import com.solvenix.smoqgames27.evolutions.EvolutionsManager;

import evolutions.EvolutionUtils;

import app.game.AppManager;
import app.game.MainActivity;
import app.game.PlayerParser;
import app.model.CardGroup;
import app.model.CardRepository;
import app.model.CardView;
import app.model.PlayerCard;
import app.packs2.CardValues;
import app.squad.ManagerCatalog;
import app.squad.Squad;
import app.util.RandomUtils;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract   class MatchSerializer  {

    /**
     * Writes one record per starter whose season has evolution progress: index, rating, level, id
     * count, then the ids. For example, starter 3 rated 85 at level 2 with ids 7 and 9 gives 3,
     * 85, 2, 2, 7, 9.
     */
    public static int[] buildEvolutionBuffer(Squad squad, MainActivity activity) {
        Map<Integer, EvolutionUtils.EvolutionCardIds> map = EvolutionUtils.buildProgressByCard(activity);
        List<Integer> evoBuffer = new ArrayList<Integer>();

        int index;
        for (index = 0; index < 11; ++index) {
            CardView cardView = squad.getPlayer(index);
            EvolutionUtils.EvolutionCardIds evolutionCardIds = map.get(cardView.getSeason());
            if (evolutionCardIds != null) {
                evoBuffer.add(index);
                evoBuffer.add(cardView.getRating());
                evoBuffer.add(evolutionCardIds.level);
                evoBuffer.add(evolutionCardIds.ids.size());

                for (int id : (List<Integer>) evolutionCardIds.ids) {
                    evoBuffer.add(id);
                }
            }
        }

        int[] buffer = RandomUtils.toIntArray(evoBuffer);
        return buffer;
    }

    public static void applyEvolutionsFromBuffer(EvolutionsManager evolutionsManager, CardRepository cardRepository, IntBuffer buffer, Squad squad) {
        while (buffer.remaining() >= 4) {
            int index = buffer.get();
            // The rating int is skipped; decoding doesn't use it.
            buffer.get();
            int level = buffer.get();
            int evoCardLength = buffer.get();
            // A negative count, or one larger than what remains, means the records are out of
            // step. Parsing stops there instead of reading misaligned values, and records already
            // applied stay in place.
            if (evoCardLength < 0 || evoCardLength > buffer.remaining()) {
                Log.w("smok", "Invalid evolution card count: " + evoCardLength);
                break;
            }
            List<Integer> evoCards = new ArrayList<Integer>();

            for (int j = 0; j < evoCardLength; ++j) {
                evoCards.add(buffer.get());
            }

            // The index is checked only after the ids are consumed, so a bad record is skipped
            // without losing the position in the buffer.
            if (index < 0 || index >= 11) {
                Log.w("smok", "Invalid evolution player index: " + index);
                continue;
            }

            CardView cardView = squad.getPlayer(index);
            if (cardView != null) {
                PlayerCard playerCard = cardRepository.getCard(cardView.getBaseId());
                if (playerCard != null) {
                    CardValues cardValues = new CardValues();
                    cardValues.card = playerCard;
                    // The chain is replayed on the base card, and the starter is replaced with the
                    // scored result.
                    CardValues scored = EvolutionUtils.applyChain(evolutionsManager, cardValues, evoCards, level);
                    squad.placePlayer(index, PlayerParser.createPlayerRowFromScored(scored));
                } else {
                    Log.w("smok", "Card id not found: " + cardView.getBaseId());
                }
            }
        }
    }

    private static CardGroup readPlayerName(AppManager gm, ByteBuffer buf) {
        // The length is read unsigned (0 to 255) and rejected when it asks for more chars than
        // half the remaining bytes, since each char takes two bytes.
        int size = buf.get() & 0xFF;
        if (size > buf.remaining() / 2) {
            throw new BufferUnderflowException();
        }
        char[] chars = new char[size];
        for (int i = 0; i < size; i++) {
            chars[i] = buf.getChar();
        }
        String str = String.valueOf(chars);
        return gm.getSb().getGroup(str);
    }

    public static byte[] encodeState(Squad state) {
        String playerName = state.getFormation().name;
        // 1 length byte, 2 bytes per name char, 4 for the bonus int and 92 for 23 ids, so a
        // 10-char name needs 117 bytes. The name must be at most 255 chars for the length byte to
        // hold it.
        int bSize = playerName.length() * 2 + 96 + 1;
        ByteBuffer buf = ByteBuffer.allocate(bSize);
        buf.put((byte) playerName.length());
        for (int i = 0; i < playerName.length(); i++) {
            buf.putChar(playerName.charAt(i));
        }
        // decodeMatchRecord reads this int back as the id passed to ManagerCatalog.getManagerById.
        buf.putInt(state.getChemistryBonusPoints());
        // All 23 positions are written, and each one must hold a card because getBaseId is called
        // on it.
        for (int i = 0; i < 23; i++) {
            CardView card = state.getPlayer(i);
            buf.putInt(card.getBaseId());
        }

        return buf.array();
    }

    private static void readCard(ByteBuffer buf, AppManager gm, Squad matchState, int i, PlayerCard goalkeeperCard) {
        int id = buf.getInt();

        // -1 is replaced by the supplied card only when one is given; otherwise it is looked up
        // like any other id. An unknown id is logged and the slot keeps what the new Squad held.
        if (id == -1 && goalkeeperCard != null) {
            matchState.placePlayer(i,
                    PlayerParser.createPlayerRow(goalkeeperCard, -1, true));
        } else {
            PlayerCard playerCard = gm.getTeams().getCard(id);
            if (playerCard != null) {
                CardView cardView = PlayerParser.createPlayerRow(playerCard, 0, true);
                matchState.placePlayer(i, cardView);
            } else {
                Log.e("smok", "putCardFromBuffer cardId not found: " + id);
            }
        }
    }

    public static Squad decodeMatch(AppManager gm, byte[] array, PlayerCard goalkeeperCard) {
        ByteBuffer buf = ByteBuffer.wrap(array);
        CardGroup playerName = readPlayerName(gm, buf);
        Squad matchState = new Squad(playerName, false);

        for (int i = 0; i < 11; i++) {
            readCard(buf, gm, matchState, i, goalkeeperCard);
        }

        // Everything after the 11 ids is evolution data, sized as the remaining bytes divided by
        // 4. If 1 to 3 bytes are left over, getInt throws, and that is caught below.
        IntBuffer ib = IntBuffer.allocate(buf.remaining() / 4);
        try {
            while (buf.hasRemaining()) {
                ib.put(buf.getInt());
            }
            ((Buffer) ib).rewind();
            applyEvolutionsFromBuffer(gm.getEvolutions(), gm.getTeams(), ib, matchState);
        } catch (Exception ex) {
            Log.e("smok", "Buffer (probably old version problem): " + ex.getMessage());
        }

        return matchState;
    }

    public static Squad decodeMatchRecord(AppManager gm, byte[] array) {
        ByteBuffer buf = ByteBuffer.wrap(array);
        CardGroup playerName = readPlayerName(gm, buf);
        Squad matchState = new Squad(playerName, true);
        matchState.setFlagged(true);

        int id = buf.getInt();
        matchState.setChemistryBonus(ManagerCatalog.getManagerById(id));

        for (int i = 0; i < 23; i++) {
            readCard(buf, gm, matchState, i, null);
        }

        matchState.setChemistryBonus(ManagerCatalog.getManagerById(id));
        return matchState;
    }

    public static byte[] encodeWithEvolutions(Squad squad, MainActivity activity) {
        String playerName = squad.getFormation().name;
        int[] evolutionBuffer = buildEvolutionBuffer(squad, activity);
        // 1 length byte, 2 per name char, 44 for the 11 ids and 4 per evolution int. A 10-char
        // name with the 6-int example record needs 1 + 20 + 44 + 24 = 89 bytes.
        int bSize = playerName.length() * 2 + 44 + 1 + 4 * evolutionBuffer.length;
        ByteBuffer buf = ByteBuffer.allocate(bSize);
        buf.put((byte) playerName.length());
        for (int i = 0; i < playerName.length(); i++) {
            buf.putChar(playerName.charAt(i));
        }

        // Only the 11 starters are written and no bonus int, which matches what decodeMatch reads.
        for (int i = 0; i < 11; i++) {
            CardView card = squad.getPlayer(i);
            buf.putInt(card.getBaseId());
        }

        for (int value : evolutionBuffer) {
            buf.putInt(value);
        }

        return buf.array();
    }
}
