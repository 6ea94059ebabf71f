/*
 * Merges the static level list with saved progress: stored reached flags, per-level solve counts,
 * and each level's threshold turned into the number of solves still missing. Levels are identified
 * by list position, which matches the level field of each solved entry.
 */
package app.guesser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.game.MainActivity;

import com.solvenix.smoqgames27.veltetor.Milestone;

import app.progress.ProgressStore;
import app.progress.SelectionEntry;
import app.progress.SelectionStore;

public abstract class LevelProgress
{

	public static List loadLevels(MainActivity host)
	{
		List levels = LevelFactory.createLevels();

		Set reachedLevel = new ProgressStore(host).getReachedLevels();
		// Starts at 1 so the first level keeps the reached flag set by the factory.
		for (int i = 1; i < levels.size(); i++)
		{
			((Milestone) levels.get(i)).reached = reachedLevel.contains(i);
		}

		List selections = new SelectionStore(host).getSolvedEntries();
		Map counts = new HashMap();
		for (int i = 0; i < selections.size(); i++)
		{
			SelectionEntry entry = (SelectionEntry) selections.get(i);
			Integer key = entry.level;
			Integer value = (Integer) counts.get(key);
			value = value == null ? 1 : value + 1;
			counts.put(key, value);
		}
		// buildCountMap also adds 1 per entry, so each coin total equals the solve count for that
		// level.
		Map coins = buildCountMap(selections);

		for (int i = 0; i < levels.size(); i++)
		{
			Milestone level = (Milestone) levels.get(i);
			Integer count = (Integer) counts.get(i);
			level.count = count == null ? 0 : count;
			Integer total = (Integer) coins.get(i);
			level.totalCoins = total == null ? 0 : total;
		}

		// remaining solves to unlock, counting solves made in all earlier levels
		int completed = 0;
		for (int i = 0; i < levels.size(); i++)
		{
			Milestone level = (Milestone) levels.get(i);
			// Example: thresholds 4 and 9, with 6 solves in level 0 and 2 in level 1. Level 1 gets
			// 0 because 4 <= 6, and level 2 gets 9 - 8 = 1.
			if (level.position <= completed)
			{
				level.position = 0;
			}
			else
			{
				level.position -= completed;
			}
			completed += level.count;
		}

		return levels;
	}

	public static Map buildCountMap(List selections)
	{
		Map coins = new HashMap();
		for (int i = 0; i < selections.size(); i++)
		{
			SelectionEntry entry = (SelectionEntry) selections.get(i);
			SelectedTeam team = (SelectedTeam) CounterFormatter.teamsForLevel(entry.level).get(entry.index);
			int increment = 1;
			Integer key = entry.level;
			Integer amount = (Integer) coins.get(key);
			amount = amount == null ? increment : amount + increment;
			coins.put(key, amount);
		}
		return coins;
	}
}
