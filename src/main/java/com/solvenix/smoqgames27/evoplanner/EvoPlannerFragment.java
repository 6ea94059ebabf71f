/*
 * Draws the evolution planner: a chosen card with its planned evolution chain applied, the
 * evolutions still eligible for that evolved card, and the chain itself as a list. All state lives
 * in the EvoPlannerHost. The fragment only reads it, sends user actions back through the host, and
 * redraws everything with refresh after each change. Tapping an eligible evolution appends it,
 * tapping a used one trims the chain from that point, and tapping the card asks to reset. Save
 * stores the card id with its chain through PlannedEvolutionDao.
 */
package com.solvenix.smoqgames27.evoplanner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenix.smoqgames27.evolutions.EvolutionGroup;
import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import evolutions.EvolutionUtils;
import app.game.BaseFragment;
import app.game.CardViewBinder;
import app.model.PlayerCard;
import app.packs.FormationPickerFragment;
import app.packs.PaddingDecoration;
import app.packs2.CardValues;
import app.packs2.SquadManager;

public class EvoPlannerFragment extends BaseFragment {

    /**
     * Set only by newInstance; a null host leaves the views prepared but undrawn.
     */
    protected EvoPlannerHost host;

    TextView requirementsText;
    TextView noEligibleText;
    TextView noUsedText;

    Button saveButton;
    Button loadButton;

    protected RecyclerView evolutionsList;
    protected RecyclerView usedList;

    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;
    PlannedEvolutionDao saver;

    ViewGroup cardView;
    ImageView emptyCardView;
    ImageView closeButton;

    public static EvoPlannerFragment newInstance(EvoPlannerHost host) {
        EvoPlannerFragment fragment = new EvoPlannerFragment();
        fragment.host = host;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        ViewGroup container2 = (ViewGroup) inflater.inflate(R.layout.fragment_evo_planner, container, false);
        return container2;
    }

    public interface EvoPlannerHost {
        SquadManager getCardStore();
        void onEmptyCardClicked();
        void clearCard();
        PlayerCard getCard();
        void onReset();
        void setEvolutionIds(List evolutionIds);

        void removeLast(int diff);

        void addEvolution(int id);

        List getEvolutionIds();
    }

    @Override
    public void setUpContent() {
        saver = new PlannedEvolutionDao(activity);

        closeButton = rootView.findViewById(R.id.close);

        cardView = rootView.findViewById(R.id.card_view);

        emptyCardView = rootView.findViewById(R.id.empty_card_view);

        evolutionsList = (RecyclerView) rootView.findViewById(R.id.evolutions_list);
        usedList = (RecyclerView) rootView.findViewById(R.id.list);
        requirementsText = rootView.findViewById(R.id.req_text);
        noEligibleText = rootView.findViewById(R.id.no_eligible_text);
        noUsedText = rootView.findViewById(R.id.no_used_text);

        ViewGroup requirementsContainer = rootView.findViewById(R.id.requirements_container);

        evolutionsList.setHasFixedSize(true);
        // Eligible evolutions show three to a row; the used chain below shows one per row.
        layoutManager = new GridLayoutManager(activity, 3);
        evolutionsList.setLayoutManager(layoutManager);
        // Padding uses FormationPickerFragment's cell width: twice that width for the evolutions
        // grid, half of it for the used list.
        PaddingDecoration evolutionsDecoration = new PaddingDecoration(FormationPickerFragment.computeCellWidth(activity) * 2);
        evolutionsDecoration.setTopPaddingEnabled(true);
        evolutionsList.addItemDecoration(evolutionsDecoration);


        usedList.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(activity, 1);
        usedList.setLayoutManager(layoutManager);
        PaddingDecoration usedDecoration = new PaddingDecoration(FormationPickerFragment.computeCellWidth(activity) / 2);
        usedDecoration.setTopPaddingEnabled(true);
        usedList.addItemDecoration(usedDecoration);

        saveButton = rootView.findViewById(R.id.save_button);
        loadButton = rootView.findViewById(R.id.load_button);

        // Views and lists are prepared before this check, so they exist even when there is no host
        // to draw from.
        if (host == null) {
            return;
        }
        refresh();
    }

    /**
     * Rebuilds the whole screen from the host's current card and evolution ids, replacing every
     * listener and both list adapters. Each action on the screen calls it again afterward.
     */
    final void refresh() {

        List evolutionIds = host.getEvolutionIds();

        PlayerCard card = host.getCard();
        SquadManager requirements = host.getCardStore();

        loadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands control to the host's reset and then redraws from whatever card and chain
                // the host holds at that moment.
                host.onReset();
                refresh();
            }
        });


        if (card != null) {
            closeButton.setVisibility(View.VISIBLE);

            evolutionsList.setVisibility(View.VISIBLE);
            usedList.setVisibility(View.VISIBLE);
            cardView.setOnClickListener(new ResetClickListener(this));



            CardValues finalCard = new CardValues();
            finalCard.card = card;
            // With no planned evolutions, the base card is shown unchanged and saving is hidden.
            if (evolutionIds.size() > 0) {
                finalCard = EvolutionUtils.applyFullChain(getGameActivity().getOpenPackComponent().getEvolutions(), finalCard, evolutionIds);

                requirementsText.setVisibility(View.VISIBLE);
                noUsedText.setVisibility(View.GONE);

                saveButton.setVisibility(View.VISIBLE);
            } else{
                requirementsText.setVisibility(View.GONE);
                noUsedText.setVisibility(View.VISIBLE);
                saveButton.setVisibility(View.INVISIBLE);
            }

            Map<Integer, EvolutionGroup> mapFor = getGameActivity().getOpenPackComponent().getEvolutions().getItems();

            List used = new ArrayList();
            // Groups are looked up in chain order, so a position in the used list is the
            // evolution's place in the chain.
            for (Object evoId: evolutionIds) {
                EvolutionGroup EvolutionGroup = mapFor.get((Integer) evoId);
                used.add(EvolutionGroup);
            }
            showUsedCards(used);

            cardView.setVisibility(View.VISIBLE);
            emptyCardView.setVisibility(View.GONE);
            emptyCardView.setOnClickListener(null);

            CardViewBinder.bindSbCardFromRecord(activity, finalCard, cardView);



            List eligibleEvos = new ArrayList();

            for (EvolutionGroup evolution : mapFor.values()) {
                // Eligibility is checked against the evolved card, not the base one, so each added
                // evolution can change what is offered next. Evolutions already in the chain are
                // never offered again.
                if (evolution.isInventoryCardOk(finalCard) && !evolutionIds.contains(evolution.id)) {
                    eligibleEvos.add(evolution);
                }
            }

            if (eligibleEvos.isEmpty()) {
                noEligibleText.setVisibility(View.VISIBLE);
            }else{
                noEligibleText.setVisibility(View.GONE);
            }


            // Each eligible cell previews the card with the current chain plus that evolution.
            showEvolutions(eligibleEvos, card, requirements, evolutionIds);


            rootView.findViewById(R.id.save_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the card id with the chain list read from the host at the start of
                    // this refresh.
                    saver.insert(card.cardId, evolutionIds);
                    getGameActivity().showToast(activity.getString(R.string.evo_saved));
                }
            });


        } else {

            // With no card, everything but the empty placeholder is hidden, and the placeholder
            // asks the host to choose a card.
            closeButton.setVisibility(View.GONE);

            evolutionsList.setVisibility(View.GONE);
            usedList.setVisibility(View.GONE);

            requirementsText.setVisibility(View.INVISIBLE);
            noEligibleText.setVisibility(View.VISIBLE);
            noUsedText.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.INVISIBLE);

            cardView.setVisibility(View.GONE);
            emptyCardView.setVisibility(View.VISIBLE);
            emptyCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    host.onEmptyCardClicked();
                }
            });
        }

    }

    public void showEvolutions(final List items, PlayerCard card, SquadManager requirements, List pairs) {
        adapter = new EvoPlannerCardAdapter(getGameActivity().getOpenPackComponent().getEvolutions(), items, activity, card, requirements, pairs, new EvoPlannerCardAdapter.OnCellClickListener() {
            public void onItemClick(View v, final int position) {
                // Appends the tapped evolution to the end of the host's chain and redraws.
                host.addEvolution(((EvolutionGroup) items.get(position)).id);
                refresh();
            }
        });

        evolutionsList.setAdapter(adapter);
    }

    public void showUsedCards(final List items) {

        adapter = new UsedCardAdapter(items, activity, new UsedCardAdapter.OnUsedClickListener() {
            public void onItemClick(View v, final int position) {
                // drops the clicked evolution and every one applied after it
                int diff = items.size() - position;
                // Example: with four used evolutions, tapping position 1 gives diff 3, which
                // leaves only the first evolution in the chain.
                host.removeLast(diff);
                refresh();
            }
        });
        usedList.setAdapter(adapter);
    }
}
