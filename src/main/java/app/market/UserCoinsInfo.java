package app.market;

/**
 * Plain holder for a user's coin balance, best overall rating with how many cards share it, coin
 * totals split by source, and a diff value.
 */
public class UserCoinsInfo {

	public long coins;
	public int bestOverall;
	public int howManyWithBestOverall;
	public long tradeCoins;
	long fromCodesCoins;
	public long quickSellCoins;
	long socialRewardCoins;
	long seasonsCoins;
	long draftChallengesCoins;
	long developerRewardCoins;
	long marketSellCoins;
	long achievementCoins;
	long dailyRewardCoins;
	long drareNoCoins;
	long packBuyCoins;
	long marketBuyCoins;
	public long auctionCoins;
	public long diff;
	@Override
	public String toString() {
		return "UserCoinsInfo{" +
				"coins=" + coins +
				", bestOverall=" + bestOverall +
				", howManyWithBestOverall=" + howManyWithBestOverall +
				", fromCodesCoins=" + fromCodesCoins +
				", quickSellCoins=" + quickSellCoins +
				", socialRewardCoins=" + socialRewardCoins +
				", seasonsCoins=" + seasonsCoins +
				", draftChallengesCoins=" + draftChallengesCoins +
				", developerRewardCoins=" + developerRewardCoins +
				", marketSellCoins=" + marketSellCoins +
				", achievementCoins=" + achievementCoins +
				", dailyRewardCoins=" + dailyRewardCoins +
				", drareNoCoins=" + drareNoCoins +
				", packBuyCoins=" + packBuyCoins +
				", marketBuyCoins=" + marketBuyCoins +
				", diff=" + diff +
				'}';
	}
}
