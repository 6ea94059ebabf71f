/*
 * Static builders that turn a formation group and a list of stored card ids into a Squad. Each
 * walks the ids in order and places a card at the same slot index, leaving the slot empty when no
 * card is found, so list position equals slot position. The builders differ in where cards are
 * looked up and how their views are built. createMatchLineup reads the profile's formation and
 * squad under the empty key and builds them with createSquadLineup.
 */
package app.squad;

import java.util.List;

import app.game.AppManager;
import app.game.CardViewBinder;
import app.game.MainActivity;
import app.game.PlayerParser;
import app.game.PlayerState;
import app.model.CardGroup;
import app.model.PlayerCard;
import app.packs2.CardValues;
import app.packs2.SquadManager;

public abstract class LineupFactory
{
    public static Squad createLineup(CardGroup formation, List lineup, SquadManager inventory, boolean events)
    {
        Squad squad = new Squad(formation, events);
        int i = 0;
        // i advances even for missing cards, keeping later players on their own slots; for ids [5,
        // 999, 7] where 999 is not in the card store, slots 0 and 2 are filled and slot 1 stays
        // empty.
        for (int j = 0; j < lineup.size(); j++)
        {
            Integer playerId = (Integer) lineup.get(j);
            PlayerCard player = inventory.getCardStore().getCard(playerId);

            if (player != null)
            {
                squad.placePlayer(i, PlayerParser.createPlayerRow(player, 0, true));
            }

            i++;
        }

        return squad;
    }

    public static Squad createFormationLineup(CardGroup formation, List<Integer> lineup, SquadManager formationMgmt, boolean events, boolean unused,
                                              PlayerCard fallbackCard, int fallbackPosition)
    {
        Squad squad = new Squad(formation, events);
        squad.setAllowDuplicates(unused);
        int i = 0;
        for (int j = 0; j < lineup.size(); j++)
        {
            Integer playerId = (Integer) lineup.get(j);
            // -1 marks the slot taken by the fallback card
            if(playerId == -1)
            {
                squad.placePlayer(i, CardViewBinder.buildCardModel(formationMgmt, fallbackCard, 0, true));
            }
            else
            {
                PlayerCard player = formationMgmt.getCardStore().getCard(playerId);
                if (player != null)
                {
                    squad.placePlayer(i, CardViewBinder.buildCardModel(formationMgmt, player, 0, true));
                }
            }

            i++;
        }
        // fallbackPosition is used as a manager id, and the manager it finds is applied as the
        // chemistry bonus; the callers shown pass 0.
        ManagerCatalog.ManagerCard mgr  = ManagerCatalog.getManagerById(fallbackPosition);
        squad.setChemistryBonus(mgr);
        return squad;
    }

    public static Squad createSquadLineup(CardGroup formation, List<Integer> cardKeys, SquadManager squadMgr, boolean events, boolean useCard)
    {
        Squad squad = new Squad(formation, events);
        squad.setAllowDuplicates(useCard);
        int i = 0;

        for (Integer key : cardKeys)
        {
            // -1 marks the slot of the currently selected card
            if(key!=null && key == -1) {
                PlayerCard playerCard = squadMgr.getSelectedCard();
                if (playerCard != null) {
                    squad.placePlayer(i, CardViewBinder.buildCardModel(squadMgr, playerCard, -1, false));
                }
            }
            else
            {
                // Other keys index the SquadManager's scored slots rather than the card store used
                // by the other two builders.
                CardValues playerCard = squadMgr.getSlot(key);
                if (playerCard != null) {
                    squad.placePlayer(i, PlayerParser.createPlayerRowFromScored(playerCard));
                }
            }

            i++;
        }

        return squad;
    }

    public static Squad createMatchLineup(MainActivity host)
    {
        PlayerState userData = host.getProfile();
        AppManager gameData = host.getOpenPackComponent();
        CardGroup formation = gameData.getSb().getGroup(userData.getFormation(""));
        List<Integer> lineup = userData.getSquad("");
        SquadManager inventory = gameData.getInventory();
        // Events and duplicates are both off for the match lineup.
        return LineupFactory.createSquadLineup(formation, lineup, inventory, false, false);
    }
}
