/*
 * Shows one evolution group: its title, its requirements, the player's chosen card or an empty
 * slot for picking one, the current level's tasks or an upgrade button, and a list of all levels.
 * setUpContent prepares the list and then calls renderEvolution, which reads everything through
 * the EvolutionHost given to newInstance and reads stored progress through EvolutionDao.
 * renderEvolution picks one of three states: no card chosen, evolution finished, or a level in
 * progress whose tasks are either all met or still open. Dialogs for a level's tasks and for a
 * single objective open on top through showOverlay.
 */
package evolutions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenix.smoqgames27.evolutions.EvolutionGroup;
import com.solvenix.smoqgames27.evolutions.EvolutionLevel;
import com.solvenix.smoqgames27.evolutions.EvolutionObjective;
import com.solvenix.smoqgames27.evolutions.EvolutionObjectiveProgress;
import com.solvenix.smoqgames27.evolutions.EvolutionProgress;
import com.solvenix.smoqgames27.evolutions.EvolutionsManager;
import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.BaseFragment;
import app.game.CardViewBinder;
import app.game.MainActivity;
import app.game.OneShotClickListener;
import app.model.PlayerCard;
import app.packs.FormationPickerFragment;
import app.packs.PaddingDecoration;
import app.packs2.CardValues;
import app.packs2.SquadManager;
import app.ui2.FullScreenDialogFragment;

public class EvolutionLevelsFragment extends BaseFragment {
   protected RecyclerView levelList;
   private RecyclerView.Adapter levelAdapter;
   private RecyclerView.LayoutManager layoutManager;
   protected EvolutionHost host;
   /**
    * Fixed slots for up to eight requirement lines and three task views; a group with more items
    * shows only the first ones.
    */
   int[] requirementTextIds = {R.id.req1, R.id.req2, R.id.req3, R.id.req4, R.id.req5, R.id.req6,
         R.id.req7, R.id.req8};int[] taskViewIds = {R.id.task1, R.id.task2, R.id.task3};

   /**
    * Returns true when each objective's total is reached by the stored count for its slot.
    * Objectives 0, 1 and 2 read task1, task2 and task3Progress, and any later index also reads
    * task3Progress. An empty list returns true. Totals 5 and 3 with counts 5 and 2 return false at
    * index 1.
    */
   private static boolean allObjectivesMet(List<EvolutionObjective> ons, EvolutionProgress progress) {

      for (int i = 0; i < ons.size(); i++) {
         int count;
         if (i == 0) {
            count = progress.task1Progress;
         } else if (i == 1) {
            count = progress.task2Progress;
         } else {
            count = progress.task3Progress;
         }

         if (ons.get(i).getTotal() > count) {
            return false;
         }
      }
      return true;
   }

   /**
    * The host is kept as a plain field on the new instance, and everything the fragment renders is
    * read from it.
    */
   public static EvolutionLevelsFragment newInstance(EvolutionHost host) {

      EvolutionLevelsFragment evolutionLevelsFragment = new EvolutionLevelsFragment();
      evolutionLevelsFragment.host = host;
      return evolutionLevelsFragment;
   }

   /**
    * Rebuilds every section from current state. It runs from setUpContent and again after an
    * evolution is removed, so each branch sets the visibility of every section it touches.
    */
   final void renderEvolution() {

      ((TextView) this.rootView.findViewById(R.id.upper_name)).setText(host.getTitle());
      ViewGroup cardViewContainer = (ViewGroup) this.rootView.findViewById(R.id.card_view);
      ImageView emptyCardView = (ImageView) this.rootView.findViewById(R.id.empty_card_view);
      final EvolutionGroup evolutionGroup = this.host.getEvolutionGroup();
      CardValues inventoryCard = this.host.getInventoryCard();
      ViewGroup requirementsContainer = (ViewGroup) this.rootView.findViewById(R.id.requirements_container);
      ViewGroup tasksContainer = (ViewGroup) this.rootView.findViewById(R.id.tasks_container);
      ViewGroup buttonContainer = (ViewGroup) this.rootView.findViewById(R.id.button_container);
      Button upgradeButton = (Button) this.rootView.findViewById(R.id.upgrade_button);

      EvolutionsManager fm = this.getGameActivity().getOpenPackComponent().getEvolutions();

      if (inventoryCard != null) {

         EvolutionDao evolutionProgressStore = new EvolutionDao(this.activity);
         // Progress for this group, looked up by group id in freshly read storage.
         EvolutionProgress progress = (EvolutionProgress) evolutionProgressStore.getAllProgress().get(evolutionGroup.id);

         requirementsContainer.setVisibility(View.GONE);
         cardViewContainer.setVisibility(View.VISIBLE);
         emptyCardView.setVisibility(View.GONE);
         emptyCardView.setOnClickListener(null);

         SquadManager cardCollection = this.host.getCardCollection();

         // A stored level equal to or past the level count means no level is left; with 4 levels,
         // evolutionLevel 4 lands here.
         if (evolutionGroup.evolutionLevels.size() <= progress.evolutionLevel) {/// whole evo completed

            this.rootView.findViewById(R.id.close).setVisibility(View.GONE);
            tasksContainer.setVisibility(View.GONE);
            buttonContainer.setVisibility(View.GONE);

            List<Integer> previousIds = EvolutionUtils.getPreviousIds(activity, evolutionGroup, progress);
            // The finished card is shown with the whole chain applied.
            CardValues card = EvolutionUtils.applyFullChain(fm, inventoryCard, previousIds);
            CardViewBinder.addSbCardOpenedStar(this.activity, cardCollection, card, cardViewContainer);
            this.rootView.findViewById(R.id.completed_container).setVisibility(View.VISIBLE);

         } else {
            // Removing the card is offered only before the first level-up, while evolutionLevel is
            // 0.
            if (progress.evolutionLevel == 0) {
               this.rootView.findViewById(R.id.close).setVisibility(View.VISIBLE);
               this.rootView.findViewById(R.id.close).setOnClickListener(new RemoveEvolutionListener(this, cardCollection, evolutionProgressStore, inventoryCard, evolutionGroup));
            } else {
               this.rootView.findViewById(R.id.close).setVisibility(View.GONE);
            }

            // Objectives of the level whose index the host reads from storage.
            List<EvolutionObjective> evolutionObjectives = evolutionGroup.evolutionLevels.get(this.host.getLevelIndex()).evolutionObjectives;

            List<Integer> previousIds = EvolutionUtils.getPreviousIds(activity, evolutionGroup, progress);
            // Applies the chain up to progress.evolutionLevel, the same count the adapter passes
            // as position + 1 for a row.
            CardValues card = EvolutionUtils.applyChain(fm, inventoryCard, previousIds, progress.evolutionLevel);
            CardViewBinder.addSbCardOpenedStar(this.activity, cardCollection, card, cardViewContainer);


            // Once every task is met, the task list is hidden and the upgrade button takes its
            // place; OneShotClickListener passes a click on to host.onUpgradeClicked.
            if (allObjectivesMet(evolutionObjectives, progress)) {
               tasksContainer.setVisibility(View.GONE);
               buttonContainer.setVisibility(View.VISIBLE);
               upgradeButton.setOnClickListener(new OneShotClickListener() {
                  @Override
                  public void onSingleClick(View v) {
                     host.onUpgradeClicked();
                  }
               });

            } else {
               tasksContainer.setVisibility(View.VISIBLE);
               buttonContainer.setVisibility(View.GONE);

               // Fills up to three task slots and hides any slot beyond the objective count.
               for (int i = 0; i < taskViewIds.length; i++) {
                  if (evolutionObjectives.size() > i) {
                     ViewGroup taskViewGroup = (ViewGroup) this.rootView.findViewById(taskViewIds[i]);
                     taskViewGroup.setVisibility(View.VISIBLE);
                     EvolutionObjective objective = evolutionObjectives.get(i);

                     TextView ts = (TextView) taskViewGroup.findViewById(R.id.name);

                     ts.setText(this.activity.getString(objective.getNameResId(), new Object[]{objective.getTotal()}));

                     // Each task gets a fresh progress object that carries the stored count into
                     // the objective dialog.
                     EvolutionObjectiveProgress objectiveProgress = new EvolutionObjectiveProgress(objective);

                     if (i == 0) {
                        objectiveProgress.setCount(progress.task1Progress);
                     } else if (i == 1) {
                        objectiveProgress.setCount(progress.task2Progress);
                     } else {
                        objectiveProgress.setCount(progress.task3Progress);
                     }

                     ImageView finished = (ImageView) taskViewGroup.findViewById(R.id.finished);
                     ImageView in_progress = (ImageView) taskViewGroup.findViewById(R.id.in_progress);
                     // A count at or above the total shows the finished icon, so 7 of 5 counts as
                     // finished.
                     if (objectiveProgress.getCount() >= objective.getTotal()) {

                        in_progress.setVisibility(View.GONE);
                        finished.setVisibility(View.VISIBLE);
                     } else {


                        in_progress.setVisibility(View.VISIBLE);
                        finished.setVisibility(View.GONE);

                     }

                     taskViewGroup.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                           showObjectiveDialog(objectiveProgress);
                        }
                     });
                  } else {
                     this.rootView.findViewById(taskViewIds[i]).setVisibility(View.GONE);
                  }
               }
            }
         }

         // The level list highlights the level stored on the group's attached progress and
         // receives the raw player card so its rows can preview it.
         setupLevelAdapter(evolutionGroup, evolutionGroup.evolutionProgress.evolutionLevel, inventoryCard.card, progress, this.host.getCardCollection());
      } else {
         this.rootView.findViewById(R.id.close).setVisibility(View.GONE);

         tasksContainer.setVisibility(View.GONE);
         requirementsContainer.setVisibility(View.VISIBLE);
         buttonContainer.setVisibility(View.GONE);
         cardViewContainer.setVisibility(View.GONE);
         emptyCardView.setVisibility(View.VISIBLE);
         emptyCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               host.onEmptyCardClicked();
            }
         });

         // With no card, level 0 highlights no row because rows compare it with position + 1, and
         // the null card, progress and collection make each row show a plain card-type background.
         setupLevelAdapter(evolutionGroup, 0, null, null, null);
      }

      // Requirements are filled in both states, capped at the eight text slots.
      for (int i = 0; i < Math.min(evolutionGroup.requirements.size(), requirementTextIds.length); i++) {
         ((TextView) this.rootView.findViewById(requirementTextIds[i])).setText(
                 (evolutionGroup.requirements.get(i)).getRequirementText((MainActivity) activity,  evolutionGroup.goalkeeperEvo));
      }
   }

   /**
    * Builds a new adapter on each call, so a re-render replaces the list; a row click opens the
    * task dialog for that level with its one-based number.
    */
   public void setupLevelAdapter(EvolutionGroup evolutionGroup, int selectedLevel, PlayerCard inventoryCard, EvolutionProgress progress, SquadManager cardCollection) {

      final List<EvolutionLevel> evolutionLevels = this.host.getEvolutionLevels();
      levelAdapter = new EvolutionLevelAdapter(this.getGameActivity().getOpenPackComponent().getEvolutions(), evolutionGroup, this.activity, selectedLevel, inventoryCard, cardCollection, progress, new EvolutionLevelAdapter.ItemClickListener() {
         @Override
         public void onItemClick(View view, int position) {
            showNextLevelDialog(evolutionLevels.get(position), position+1);
         }
      });
      levelList.setAdapter(levelAdapter);
   }

   /**
    * Lists up to three objectives of a level, each as its description followed by the total in
    * brackets, so a total of 5 ends the line with (5).
    */
   public void showNextLevelDialog(final EvolutionLevel evolutionLevel, int level) {
      showOverlay(new FullScreenDialogFragment.ContentFactory() {
         @Override
         public View createContent(ViewGroup container, final FullScreenDialogFragment dialog) {
            View v = layoutInflater.inflate(R.layout.dialog_evo_next_level_tasks, container, false);
            ((TextView) v.findViewById(R.id.upper_name)).setText(activity.getString(R.string.level) + " " + level);

            TextView taskText1 = (TextView) v.findViewById(R.id.task_text1);
            TextView taskText2 = (TextView) v.findViewById(R.id.task_text2);
            TextView taskText3 = (TextView) v.findViewById(R.id.task_text3);

            // Each of the three lines is shown only if the level has that many objectives.
            if (evolutionLevel.evolutionObjectives.size() > 0){
               EvolutionObjective evolutionObjective = evolutionLevel.evolutionObjectives.get(0);
               taskText1.setVisibility(View.VISIBLE);
               taskText1.setText(activity.getString(evolutionObjective.getDescriptionResId()) + " ("+evolutionObjective.getTotal()+")");
            } else {
               taskText1.setVisibility(View.GONE);
            }

            if (evolutionLevel.evolutionObjectives.size() > 1){
               EvolutionObjective evolutionObjective = evolutionLevel.evolutionObjectives.get(1);
               taskText2.setVisibility(View.VISIBLE);
               taskText2.setText(activity.getString(evolutionObjective.getDescriptionResId())+" ("+evolutionObjective.getTotal()+")");
            } else {
               taskText2.setVisibility(View.GONE);
            }

            if (evolutionLevel.evolutionObjectives.size() > 2){
               EvolutionObjective evolutionObjective = evolutionLevel.evolutionObjectives.get(2);
               taskText3.setVisibility(View.VISIBLE);
               taskText3.setText(activity.getString(evolutionObjective.getDescriptionResId())+" ("+evolutionObjective.getTotal()+")");
            } else {
               taskText3.setVisibility(View.GONE);
            }

            v.findViewById(R.id.ok_button).setOnClickListener(view -> dialog.hideMainSheet());
            return v;
         }
      });
   }

   public void showObjectiveDialog(final EvolutionObjectiveProgress progress) {
      showOverlay(new ObjectiveRewardDialog(this, progress)
      );
   }

   @Override
   public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
      ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_evolution_levels, container, false);
      return view;
   }

   @Override
   public void setUpContent() {
      // Must run before renderEvolution, because setupLevelAdapter sets its adapter on levelList.
      this.levelList = (RecyclerView) this.rootView.findViewById(R.id.list);
      this.levelList.setHasFixedSize(true);
      int columns = 1;
      this.layoutManager = new GridLayoutManager(this.activity, columns);
      this.levelList.setLayoutManager(this.layoutManager);

      // Spacing between items is twice the cell width from FormationPickerFragment.
      PaddingDecoration itemDecoration = new PaddingDecoration(2*FormationPickerFragment.computeCellWidth(this.activity));

      this.levelList.addItemDecoration(itemDecoration);


      renderEvolution();
   }

   /**
    * Everything the fragment needs from its owner: the data to show and callbacks for picking a
    * card, upgrading, and clearing the card after removal.
    */
   public interface EvolutionHost {
      SquadManager getCardCollection();

      void onEmptyCardClicked();

      void onUpgradeClicked();

      CardValues getInventoryCard();

      int getLevelIndex();

      EvolutionGroup getEvolutionGroup();

      void clearInventoryCard();

      String getTitle();

      List<EvolutionLevel> getEvolutionLevels();
   }
}
