/*
 * Maps each named pack to the string key stored with it, returned by getKey. In places the key
 * differs from the constant name, as with TOTW and old_totw, ICON_PICK and pick_icon2, or
 * STARTER_NETHERLANDS and starter_holland. Lookups must therefore compare keys, not enum names,
 * and renaming a constant leaves its key unchanged.
 */
package app.packs2;

public enum PackType {
  DESTINED_GLORY("destined_glory"),
  PICK_DESTINED_GLORY("pick_destined_glory"),
  PICK_86("pick_86"),
  ICON_PACK("icon_pack"),
  ICON_PICK("pick_icon2"),
  TOTW("old_totw"),
  TOTW_PICK("pick_totw"),
  HEROES("heroes"),
  PICK_HEROES("pick_heroes"),
  HALL("hall"),
  HALL_PICK("pick_hall"),
  PACK_ENGLAND("england"),
  PACK_MEXICO("mexico"),
  PACK_ITALY("italy"),
  PACK_BRAZIL("brazil"),
  PLUS_84_ADS("84+ads"),
  STARTER_ENGLAND("starter_england"),
  STARTER_BRAZIL("starter_brazil"),
  STARTER_FRANCE("starter_france"),
  STARTER_ARGENTINA("starter_argentina"),
  STARTER_ITALY("starter_italy"),
  STARTER_SPAIN("starter_spain"),
  STARTER_PORTUGAL("starter_portugal"),
  STARTER_NETHERLANDS("starter_holland"),
  STARTER_BELGIUM("starter_belgium"),
  ALL_80("all_80"),
  ALL_81("all_81"),
  ALL_82("all_82"),
  ALL_83("all_83"),
  PLUS_88("88+"),
  PLUS_87("87+"),
  PLUS_86("86+"),
  PLUS_85("85+"),
  PLUS_84("84+"),
  PLUS_83("83+"),
  PLUS_82("82+"),
  PLUS_81("81+"),
  PLUS_80("80+"),
  ALLGOLD("allgold"),
  BRONZE("bronze"),
  SILVER("silver"),
  GOLD("gold"),
  CLUB("club"),
  CLUB_BRONZE("bronze_club"),
  CLUB_SILVER("silver_club"),
  CLUB_GOLD("gold_club"),
  PICK_GOLD("pick_gold"),
  PICK_78("pick_78"),
  PICK_79("pick_79"),
  PICK_80("pick_80"),
  PICK_81("pick_81"),
  PICK_82("pick_82"),
  PICK_83("pick_83"),
  PICK_84("pick_84"),
  PICK_85("pick_85"),
  PREORDER("preorder_icon"),
  PREORDER_PICK("pick_preorder_icon");

  /**
   * Set once from the constant's declaration and not changed afterwards.
   */
  private String key;

  PackType(String key) {
    this.key = key;
  }

  public String getKey() {
    return key;
  }

}
