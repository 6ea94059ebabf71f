/*
 * Builds the fixed, ordered list of level milestones, each pairing an unlock threshold with a card
 * reward. The list index is the level number used everywhere else: stored reached flags, solved
 * entries and the screen label (index plus one) all key on it, so inserting or reordering entries
 * here shifts every saved level. Each call returns a new list, which callers then mutate.
 */
package app.guesser;

import java.util.ArrayList;
import java.util.List;

import app.packs2.PackType;
import rewards.CardItem;

import com.solvenix.smoqgames27.veltetor.Milestone;

public abstract class LevelFactory
{

	// position: number of solved logos needed before the level unlocks
	public static List createLevels()
	{
		List levels = new ArrayList<>();

		// The first level sets no threshold and starts reached; the loading code skips index 0
		// when it applies stored reached flags, so this value is the one it keeps.
		Milestone reachedLevel = new Milestone();
		reachedLevel.reached = true;
		reachedLevel.reward = new CardItem(PackType.GOLD);
		levels.add(reachedLevel);

		Milestone level2 = new Milestone();
		// Thresholds rise with the index and count the total solves across all earlier levels, not
		// only the solves in the previous level.
		level2.position = 4;
		level2.reward = new CardItem(PackType.PLUS_80);
		levels.add(level2);


		Milestone level3 = new Milestone();
		level3.position = 9;
		level3.reward = new CardItem(PackType.PLUS_81);
		levels.add(level3);

		Milestone level4 = new Milestone();
		level4.position = 18;
		level4.reward = new CardItem(PackType.PLUS_82);
		levels.add(level4);

		Milestone level5 = new Milestone();
		level5.position = 30;
		level5.reward = new CardItem(PackType.PLUS_82);
		levels.add(level5);

		Milestone level6 = new Milestone();
		level6.position = 38;
		level6.reward = new CardItem(PackType.PLUS_83);
		levels.add(level6);

		Milestone level7 = new Milestone();
		level7.position = 40;
		level7.reward = new CardItem(PackType.PLUS_83);
		levels.add(level7);

		Milestone level8 = new Milestone();
		level8.position = 51;
		level8.reward = new CardItem(PackType.PLUS_84);
		levels.add(level8);

		Milestone level9 = new Milestone();
		level9.position = 61;
		level9.reward = new CardItem(PackType.PLUS_84);
		levels.add(level9);

		Milestone level10 = new Milestone();
		level10.position = 72;
		level10.reward = new CardItem(PackType.PLUS_85);
		levels.add(level10);

		Milestone level11 = new Milestone();
		level11.position = 82;
		level11.reward = new CardItem(PackType.PLUS_85);
		levels.add(level11);

		Milestone level12 = new Milestone();
		level12.position = 93;
		level12.reward = new CardItem(PackType.PLUS_86);
		levels.add(level12);

		Milestone level13 = new Milestone();
		level13.position = 103;
		level13.reward = new CardItem(PackType.PLUS_87);
		levels.add(level13);

		return levels;
	}
}
