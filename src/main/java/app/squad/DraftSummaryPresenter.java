/*
 * Host side of the draft summary screen. It builds DraftSummaryData from the squad's 23 players,
 * supplies the lookup indexes, renders cards through CardViewBinder, and on OK shows a
 * DraftRewardPresenter screen. buildSummary makes one pass that sums ratings per position group
 * and keeps each group's best-rated base id. The same pass counts the players' defending and
 * passing ids in one histogram, storing passing ids negated so the two kinds share the map. The
 * three most frequent keys fill the center, left and right slots: a positive key becomes a league
 * id and a negative one a nation id.
 */
package app.squad;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.model.CardRepository;
import app.model.CardView;
import app.model.LeagueIndex;
import app.model.NationIndex;
import app.model.PlayerCard;
import app.ui.Screen;
import app.util.Histogram;

import app.game.CardViewBinder;
import app.game.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

   public class DraftSummaryPresenter implements Screen, DraftSummaryFragment.DraftSummaryHost {
    private MainActivity host;
    private CardRepository chemistryCalculator;
    private Squad squad;

    public DraftSummaryPresenter(MainActivity host, Squad squad){
        this.host = host;
        this.squad = squad;
        chemistryCalculator = host.getOpenPackComponent().getTeams();
    }

    @Override
    public Fragment getFragment() {
        return DraftSummaryFragment.newInstance(this);
    }

    @Override
    public NationIndex getNationsData() {
        return host.getOpenPackComponent().getLeaguesData();
    }

    @Override
    public LeagueIndex getLeagueData() {
        return host.getOpenPackComponent().getNations();
    }

    @Override
    public void showCard(PlayerCard card, ViewGroup root){
        CardViewBinder.bindSbCard(
                host,
                CardViewBinder.buildCardModel(
                        host.getOpenPackComponent().getInventory(),
                        card,
                        0,
                        true),
                root,
                false);
    }

    @Override
    public void onOkClicked() {
        host.showScreen(new DraftRewardPresenter(host));
    }

    /**
     * Preconditions: squad.getPlayer must answer for indexes 0 to 22. The histogram must end up
     * with at least three distinct keys, or entries.get(2) throws IndexOutOfBoundsException.
     */
    @Override
    public DraftSummaryFragment.DraftSummaryData buildSummary(){
        // Counts of the players' ids; ids from getPassing() are stored negated
        Histogram nationsHistogram = new Histogram();

        int nationsTotal = 0;
        int leaguesTotal = 0;
        int clubsTotal = 0;

        int nationsCount = 0;
        int leaguesCount = 0;
        int clubsCount = 0;

        // Starting at -1 lets any real rating win the first comparison. The strict > keeps the
        // earliest player on a rating tie.
        int bestLeagueRating = -1;
        int bestLeagueCardId = -1;
        int bestNationRating = -1;
        int bestNationCardId = -1;
        int bestClubRating = -1;
        int bestClubCardId = -1;

        for(int i = 0; i < 23; i++){
            CardView playerCard = squad.getPlayer(i);
            String position = squad.getPlayer(i).getPosition();
            // Defenders feed the league totals. Midfielders that are not wingers feed the nation
            // totals. Strikers and wingers feed the club totals.
            if(Squad.isDefender(position)){
                leaguesCount++;
                leaguesTotal += playerCard.getRating();
                if(playerCard.getRating() > bestLeagueRating){
                    bestLeagueRating = playerCard.getRating();
                    bestLeagueCardId = playerCard.getBaseId();
                }
            }
            if(Squad.isMidfielder(position) && !Squad.isWinger(position)){
                nationsCount++;
                nationsTotal += playerCard.getRating();

                if(playerCard.getRating() > bestNationRating){
                    bestNationRating = playerCard.getRating();
                    bestNationCardId = playerCard.getBaseId();
                }
            }
            if(Squad.isStriker(position) || Squad.isWinger(position)){
                clubsCount++;
                clubsTotal += playerCard.getRating();

                if(playerCard.getRating() > bestClubRating){
                    bestClubRating = playerCard.getRating();
                    bestClubCardId = playerCard.getBaseId();
                }
            }

            // Zero ids are skipped so they never take a slot. For example, defending 12 and
            // passing 7 increment keys 12 and -7.
            if(playerCard.getDefending() != 0){
                nationsHistogram.increment(playerCard.getDefending());
            }
            if(playerCard.getPassing() != 0){
                nationsHistogram.increment(-playerCard.getPassing());
            }
        }

        List<Map.Entry<Integer, Integer>> entries = new ArrayList<>(nationsHistogram.entries());
        // Sorts by count, highest first. Collections.sort is stable, so equal counts keep the
        // order returned by entries().
        Collections.sort(entries, new Comparator<Map.Entry<Integer, Integer>>(){
            @Override
            public int compare(Map.Entry<Integer, Integer> o1, Map.Entry<Integer, Integer> o2) {
                return -o1.getValue().compareTo(o2.getValue());
            }
        });

        // keyN holds a count and valueN an id. For example, a top entry of id -7 with count 4
        // gives centerNationId 7, centerLeagueId 0 and centerCount 4.
        int key1 = entries.get(0).getValue();
        int value1 = entries.get(0).getKey();

        int key2 = entries.get(1).getValue();
        int value2 = entries.get(1).getKey();

        int key3 = entries.get(2).getValue();
        int value3 = entries.get(2).getKey();

        DraftSummaryFragment.DraftSummaryData summary = new DraftSummaryFragment.DraftSummaryData();

        summary.chemistrySource = squad;
        summary.chemistryScore = squad.getChemistrySum();
        // The average rating goes into chemistryTotal, which the fragment animates as the rating
        // and the stars.
        summary.chemistryTotal = squad.getAverageRating();

        // Averages round half up; for example, 250 / 3 = 83.33 becomes 83. An empty group divides
        // 0.0 by 0, giving NaN, and Math.round(NaN) yields 0.
        summary.averageNationRating = (int)Math.round((double)nationsTotal / nationsCount);
        summary.averageLeagueRating = (int)Math.round((double)leaguesTotal / leaguesCount);
        summary.averageClubRating = (int)Math.round((double)clubsTotal / clubsCount);

        summary.centerLeagueId = (value1 > 0)? value1 : 0;
        summary.leftLeagueId = (value2 > 0)? value2 : 0;
        summary.rightLeagueId = (value3 > 0)? value3 : 0;

        summary.centerNationId = (value1 < 0)? -value1 : 0;
        summary.leftNationId = (value2 < 0)? -value2 : 0;
        summary.rightNationId = (value3 < 0)? -value3 : 0;

        summary.centerCount = key1;
        summary.leftCount = key2;
        summary.rightCount = key3;

        // The best striker or winger goes left, the best central midfielder center, and the best
        // defender right.
        PlayerCard leftCard = chemistryCalculator.getCard(bestClubCardId);
        PlayerCard centerCard = chemistryCalculator.getCard(bestNationCardId);
        PlayerCard rightCard = chemistryCalculator.getCard(bestLeagueCardId);

        summary.leftCard = leftCard;
        summary.centerCard = centerCard;
        summary.rightCard = rightCard;

        return summary;
    }

     @Override
     public boolean isRestorable() {
         return false;
     }
 }
