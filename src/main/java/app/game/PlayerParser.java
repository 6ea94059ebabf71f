/*
 * Builds the game's static data from JSON and comma-separated text: clubs, formations, leagues,
 * nations, prices, dated events and the player list, plus the display rows shown for cards.
 * parsePlayers relies on the others' output, since each player line must resolve its club, league
 * and nation through the RareCardIndex, LeagueIndex and NationIndex passed in. A female card also
 * reads the bonus value that parseClubs fills from womenLeagueId. No parser skips a bad record:
 * the first one that fails aborts the whole parse with an exception.
 */
package app.game;

import com.solvenix.smoqgames27.gamemodel.CardType;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.model.CalendarEvent;
import app.model.CardGroup;
import app.model.CardSlot;
import app.model.CardView;
import app.model.ChemistryCalculator;
import app.model.League;
import app.model.LeagueIndex;
import app.model.Nation;
import app.model.NationIndex;
import app.model.PlayerCard;
import app.model.PlayerCardView;
import app.model.RareCardIndex;
import app.model.RareCardInfo;

import app.packs2.CardValues;

import app.squad.Squad;

import app.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class PlayerParser {
	/**
	 * Copies the card's own stats into a display row; sample only changes which display name is
	 * requested, and a card with no club or nation gets an empty code or name instead of failing.
	 */
	public static CardView createPlayerRow(PlayerCard card, int strength, boolean sample) {
		RareCardInfo club = card.club;
		Nation league = card.nation;
		CardView playerRow = new PlayerCardView(card.cardId,
				strength,
				card.clubId,
				card.formNumber,
				card.season,
				card.rating,
				card.position,
				card.traits,
				card.leagueId,
				card.getDisplayName(sample),
				card.cardType,
				(club != null) ? club.code : "",
				(league != null) ? league.name : "",
				card.isNew,
				card.getPace(),
				card.getShooting(),
				card.getPassing(),
				card.getDribbling(),
				card.getDefending(),
				card.getPhysical(),
				card.renraNex,
				card.male,
				card.cardType,
					card.flagged
		);

		return playerRow;
	}

	/**
	 * Same row layout, but the CardValues level fills the rating slot and its attack, reward,
	 * defense, cost, rank and speed fill the pace-to-physical slots in that order; the name is
	 * always requested in sample form.
	 */
	public static CardView createPlayerRowFromScored(CardValues cardValues) {
		PlayerCard card = cardValues.card;
		RareCardInfo club = card.club;
		Nation league = card.nation;
		CardView playerRow = new PlayerCardView(card.cardId,
				cardValues.strength,
				card.clubId,
				card.formNumber,
				card.season,
				cardValues.getLevel(),
				card.position,
				card.traits,
				card.leagueId,
				card.getDisplayName(true),
				cardValues.getCardType(),
				(club != null) ? club.code : "",
				(league != null) ? league.name : "",
				card.isNew,
				cardValues.getAttack(),
				cardValues.getReward(),
				cardValues.getDefense(),
				cardValues.getCost(),
				cardValues.getRank(),
				cardValues.getSpeed(),
				card.renraNex,
				card.male,
				card.cardType,
					card.flagged
		);

		return playerRow;
	}

	/**
	 * Reads a JSON array of clubs; rarity must lie in 0 to 5 inclusive, and womenLeagueId is
	 * optional, with bonus not set when it is absent, which parsePlayers rejects for a female card
	 * of that club.
	 */
	public static List<RareCardInfo> parseClubs(String json) {
		List<RareCardInfo> clubs = new ArrayList<RareCardInfo>();

		try {
			JSONArray jsonObject = new JSONArray(json);

			for (int i = 0; i < jsonObject.length(); i++) {
				JSONObject object = jsonObject.getJSONObject(i);

				RareCardInfo rareCardInfo = new RareCardInfo();
				rareCardInfo.code = object.getString("code");
				rareCardInfo.id = Integer.valueOf(object.getInt("id"));
				rareCardInfo.level = object.getInt("leagueId");
				int rareIndex = object.getInt("rarity");
				rareCardInfo.rarityIndex = rareIndex;
				if (rareIndex < 0 || rareIndex > 5)
					throw new RuntimeException("Wrong rarity for club: " + rareCardInfo.rarityIndex);

				rareCardInfo.name = object.getString("shortName");
				if (object.has("womenLeagueId"))
					rareCardInfo.bonus = object.getInt("womenLeagueId");

				clubs.add(rareCardInfo);
			}
		} catch (Exception e) {
			// Any failure, including a missing key or a rarity out of range, surfaces wrapped in a
			// RuntimeException, so no partial list is ever returned.
			throw new RuntimeException(e);
		}

		return clubs;
	}

	/**
	 * Builds one CardGroup per JSON entry keyed by its name, so a later entry with the same name
	 * replaces an earlier one.
	 */
	public static Map<String, CardGroup> parseFormations(String json) {
		Map<String, CardGroup> map = new HashMap<>();

		try {
			JSONArray jsonObject = new JSONArray(json);

			for (int i = 0; i < jsonObject.length(); i++) {
				JSONObject object = jsonObject.getJSONObject(i);

				CardGroup group = new CardGroup();
				group.name = object.getString("name");
				List<Object> candidates = new ArrayList<>();
				JSONArray jsonArray = object.getJSONArray("positions");
				for (int j = 0; j < jsonArray.length(); ++j) {
					candidates.add(jsonArray.getString(j));
				}

				group.candidates = candidates;

				List<Object> groupCards = new ArrayList<>();

				JSONObject cards = object.getJSONObject("links");
				// Exactly eleven slots are built per group: slot j takes its name from
				// positions[j] and its card ids from links under the key j+1, e.g. j = 0 reads
				// links["1"]. Fewer than eleven positions or a missing link key throws; extra
				// positions stay in candidates but get no slot.
				for (int j = 0; j < 11; ++j) {
					CardSlot slot = new CardSlot();
					List<Integer> slotCards = new ArrayList<>();
					slot.slotIndex = j + 1;
					slot.slotName = (String) candidates.get(j);

					JSONArray slotPlayers = cards.getJSONArray(String.valueOf(slot.slotIndex));
					for (int k = 0; k < slotPlayers.length(); ++k) {
						slotCards.add(slotPlayers.getInt(k));
					}

					slot.slotCards = slotCards;

					groupCards.add(slot);
				}

				group.cards = groupCards;

				map.put(group.name, group);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return map;
	}

	/**
	 * Reads a JSON array into Nation objects in input order; a missing required key aborts the
	 * whole parse.
	 */
	public static List<Nation> parseLeagues(String json) {
		List<Nation> leagues = new ArrayList<Nation>();

		try {
			JSONArray jsonObject = new JSONArray(json);

			for (int i = 0; i < jsonObject.length(); i++) {
				JSONObject object = jsonObject.getJSONObject(i);

				Nation nation = new Nation();
				nation.name = object.getString("code");
				nation.id = Integer.valueOf(object.getInt("id"));
				nation.sortOrder = Integer.valueOf(object.getInt("flagId"));
				nation.id = Integer.valueOf(object.getInt("id"));
				nation.code = object.getString("name");
				nation.featured = object.getBoolean("png");
				if (object.has("women"))
					nation.archived = object.getBoolean("women");
				else
					nation.archived = false;

				leagues.add(nation);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		return leagues;
	}

	/**
	 * The integer "code" is turned into its decimal string to serve as the key, so a non-integer
	 * code fails the parse.
	 */
	public static List<League> parseNations(String json) {
		List<League> leagues = new ArrayList<League>();

		try {
			JSONArray jsonObject = new JSONArray(json);

			for (int i = 0; i < jsonObject.length(); i++) {
				JSONObject object = jsonObject.getJSONObject(i);

				League leag = new League();
				leag.key = String.valueOf(object.getInt("code"));
				leag.shortName = object.getString("name");
				leag.fullName = object.getString("cup");

				leagues.add(leag);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		return leagues;
	}

	/**
	 * Maps rank to price; a rank listed twice keeps the price from its last entry.
	 */
	public static Map<Integer, Integer> parsePrices(String json) {
		Map<Integer,Integer> priceMap = new HashMap<>();

		try {
			JSONArray jsonObject = new JSONArray(json);

			for (int i = 0; i < jsonObject.length(); i++) {
				JSONObject object = jsonObject.getJSONObject(i);

				// stored prices carry a fixed offset
				priceMap.put(object.getInt("rank"), object.getInt("price") - 123456);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		return priceMap;
	}

	/**
	 * Expects four comma-separated integer columns per line: id, day offset, score and priority. A
	 * blank or short line throws, and the stream is not closed here, so the caller owns it.
	 */
	public static List<CalendarEvent> parseBirthdays(InputStream inputStream) throws IOException {
		List<CalendarEvent> events = new ArrayList<>();

		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

		String line;
		while ((line = reader.readLine()) != null) {
			String[] split = line.split(",");

			CalendarEvent calendarEvent = new CalendarEvent();
			calendarEvent.id = Integer.parseInt(split[0]);
			// dates are stored as day offsets from 29 July 1856
			GregorianCalendar start = new GregorianCalendar(1856, Calendar.JULY, 29);
			start.add(Calendar.DAY_OF_MONTH, Integer.parseInt(split[1]));
			calendarEvent.date = start;
			calendarEvent.score = Integer.parseInt(split[2]);
			calendarEvent.priority = Integer.parseInt(split[3]);

			events.add(calendarEvent);
		}

		return events;
	}

	/**
	 * Reads one card per comma-separated line and resolves its references line by line. With
	 * verify set, the checksums of all lines are summed, and the total must equal a fixed value;
	 * this is checked only after every line has parsed.
	 */
	public static List<PlayerCard> parsePlayers(InputStream inputStream, RareCardIndex rareCardIndex,
			LeagueIndex leagueIndex,
			NationIndex nationIndex,
			ChemistryCalculator chemistryCalculator,
			boolean verify) throws IOException {
		List<PlayerCard> players = new ArrayList<PlayerCard>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
		String line;
		// The int sum may overflow; it simply wraps, and the final comparison uses the wrapped
		// value.
		int checksum = 0;
		while ((line = reader.readLine()) != null) {
			// String.split drops trailing empty fields, so a line with an empty flags column
			// yields only 14 parts, which is why flags are read only when s.length > 14.
			String[] s = line.split(",");
			PlayerCard player = new PlayerCard();
			player.cardId = Integer.valueOf(s[0]);
			// names are stored reversed
			player.name = (new StringBuilder(s[1])).reverse().toString();

			String posStr = s[2];
			List<String> traits = new ArrayList<>();
			// The position column holds a base position followed by whitespace-separated extra
			// ones, e.g. "A B C" gives position A and traits [B, C]; every token must be known to
			// Squad.positionIndex, and a leading space yields an empty first token that fails.
			String[] posSplit = posStr.split("\\s+");

			String basePos = posSplit[0];
			if (Squad.positionIndex(basePos) == -1)
				throw new RuntimeException("Unknown position: [" + basePos + "] for id " + player.cardId);
			for (int i = 1; i < posSplit.length; ++i) {
				String trait = posSplit[i];
				if (Squad.positionIndex(trait) == -1)
					throw new RuntimeException("Unknown position: [" + trait + "] for id " + player.cardId);
				traits.add(trait);
			}
			player.position = basePos;
			player.traits = traits;

			player.rating = Integer.valueOf(s[3]);
			player.stats = new HashMap<String, Integer>();
			// Columns 4-9 map to STAT_KEYS indices 0,2,4,1,3,5 in that order. Keep this
			// permutation if the file layout changes.
			player.stats.put(PlayerCard.STAT_KEYS.get(0), Integer.valueOf(s[4]));
			player.stats.put(PlayerCard.STAT_KEYS.get(2), Integer.valueOf(s[5]));
			player.stats.put(PlayerCard.STAT_KEYS.get(4), Integer.valueOf(s[6]));
			player.stats.put(PlayerCard.STAT_KEYS.get(1), Integer.valueOf(s[7]));
			player.stats.put(PlayerCard.STAT_KEYS.get(3), Integer.valueOf(s[8]));
			player.stats.put(PlayerCard.STAT_KEYS.get(5), Integer.valueOf(s[9]));
			// An empty type column picks the tier from the rating: 64 gives RARE_BRONZE, 70 gives
			// RARE_SILVER, and 75 or above gives RARE_GOLD. "IF" is an alias for TOTW_GOLD;
			// anything else must match a CardType name exactly, case included.
			switch (s[10]) {
				case "":
					if (player.rating < 65)
						player.cardType = CardType.RARE_BRONZE;
					else if (player.rating < 75)
						player.cardType = CardType.RARE_SILVER;
					else
						player.cardType = CardType.RARE_GOLD;
					break;
				case "IF":
					player.cardType = CardType.TOTW_GOLD;
					break;
				default:
					try {
						player.cardType = CardType.valueOf(s[10]);
					} catch (Exception e) {
						throw new RuntimeException("Wrong card type: [" + s[10] + "]");
					}
			}
			player.clubId = Integer.valueOf(s[11]);
			// Column 12 is stored as formNumber and must resolve in leagueIndex; the error then
			// quotes the whole line.
			int leagueId = Integer.valueOf(s[12]);
			player.formNumber = Integer.valueOf(leagueId);
			League league = (League) leagueIndex.getById(player.formNumber);
			player.league = league;
			if (league == null) {
				throw new RuntimeException("Unknown nation: [" + player.formNumber + "] " + line);
			}
			// Column 13 changes meaning by type: for club-heroes types it becomes the season
			// directly and the club is fixed to id 10000; otherwise it is the club id and the
			// season is derived from that club.
			int seasonId = Integer.valueOf(s[13]);
			if (s.length > 14) {
				// Flag letters may appear in any order and combination; fields for absent letters
				// keep PlayerCard's defaults.
				String flags = s[14];
				if (flags.contains("P"))
					player.isNew = true;
				if (flags.contains("F"))
					player.male = false;
				if (flags.contains("H"))
					player.flagged = true;
			}

			
			if (player.cardType.clubHeroesChemistry()) {
				player.leagueId = 10000;
				player.club = rareCardIndex.getById(player.leagueId);
				if (player.club == null)
					throw new RuntimeException("Unknown club: [" + player.leagueId + "]");
				player.season = seasonId;

			} else {
				int clubId = seasonId;
				player.leagueId = clubId;
				player.club = rareCardIndex.getById(clubId);
				if (player.club == null)
					throw new RuntimeException("Unknown club: [" + player.leagueId + "] " + player.name);
				// A non-male card, unless its club id is 112658, takes its season from the club's
				// bonus (womenLeagueId in parseClubs) and throws when the club has none; every
				// other card uses the club's level, which parseClubs fills from leagueId.
				if (!player.male && player.leagueId != 112658) {
					Integer bonus = player.club.bonus;
					if (bonus == null)
						throw new RuntimeException("No women league for club: [" + player.leagueId + "]");
					else
						player.season = bonus.intValue();
					player.club = RareCardInfo.copyOf(player.club);
				} else {
					player.season = player.club.level;
				}
			}

			// Whichever branch set the season, it must resolve in nationIndex or the parse stops.
			Nation cardNation = nationIndex.getById(player.season);
			player.nation = cardNation;
			if (cardNation == null) {
				throw new RuntimeException("Unknown league: [" + player.season + "] for id: " + player.cardId);
			}

			// Chemistry is computed only after club, league and nation have all been resolved and
			// checked.
			player.chemistry = chemistryCalculator.getCardChemistryScore(player);

			players.add(player);

			checksum += StringUtils.checksum(line);
		}

		// reject player data whose summed line checksums differ from the expected total
		if (verify) {
			if (checksum != 1632674350)
				throw new RuntimeException("Hack players " + checksum);
		}

		// Closing the BufferedReader also closes the stream it wraps.
		reader.close();
		return players;
	}

	public static List<PlayerCard> parsePlayersFromString(String playerList, RareCardIndex rareCardIndex, LeagueIndex leagueIndex, NationIndex nationIndex, ChemistryCalculator chemistryCalculator, boolean verify) throws IOException {
		// Encodes the string as UTF-8 bytes and parses them with the same rules and verify flag as
		// the stream version.
		return parsePlayers(new ByteArrayInputStream(playerList.getBytes("UTF-8")), rareCardIndex, leagueIndex, nationIndex, chemistryCalculator, verify);
	}
}
