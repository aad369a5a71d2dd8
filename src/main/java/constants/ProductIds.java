/*
 * Holds fixed lists of subscription product ids grouped by plan length, their discounted subsets,
 * and two ordered locale lists. monthlyIds has 8 ids, yearlyIds 12 and lifetimeIds 10.
 * discountedIds has 17 ids: every monthly and yearly id except "vip_monthly", "vip_yearly" and
 * "vip_12month_yearly". lifetimeDiscountIds has 9: every lifetime id except "vip_lifetime".
 */
package constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.collections.ImmutableLists;
import app.collections.Lists;

public abstract class ProductIds {
  public static final List monthlyIds = ImmutableLists.of("vip_monthly", "vip_monthly_up", "vip_monthly_t1", "vip_monthly2", "vip_monthly2_old", "vip_monthly_origin", "vip_monthly3", "vip_monthly_sale8");
  
  public static final List yearlyIds;
  
  static {
    // This block runs in textual order between monthlyIds and lifetimeIds, so yearlyIds is set
    // before allIds reads it.
    yearlyIds = ImmutableLists.of("vip_yearly", "vip_yearly_up", "vip_12month_yearly", "vip_yearly2", "vip_12month_yearly2", "vip_yearly_origin", "vip_yearly2_old", "vip_yearly_sale3", "vip_yearly_sale5", "vip_yearly_sale6", "vip_yearly_sale8", "vip_yearly3");
  }
  
  public static final List lifetimeIds = ImmutableLists.of("vip_lifetime", "vip_lifetime2", "vip_lifetime3", "vip_lifetime_up", "vip_lifetime2_old", "vip_lifetime_origin", "vip_lifetime_sale3", "vip_lifetime_sale5", "vip_lifetime_sale6", "vip_lifetime_sale8");
  
  /**
   * Holds the 20 monthly and yearly ids only; lifetime ids are not part of it. It must stay below
   * both source fields, or it would be built from a null yearlyIds.
   */
  public static final ArrayList allIds = Lists.concat(monthlyIds, yearlyIds);
  
  public static final List discountedIds = ImmutableLists.of(
      "vip_monthly2", 
      "vip_monthly_up", 
      "vip_monthly_t1", 
      "vip_monthly2_old", 
      "vip_monthly_origin", 
      "vip_monthly3", 
      "vip_yearly2", 
      "vip_yearly_up", 
      "vip_yearly2_old", 
      "vip_12month_yearly2", 
      "vip_yearly_origin", 
      "vip_yearly_sale3", 
      "vip_yearly_sale5", 
      "vip_yearly_sale6", 
      "vip_yearly_sale8", 
      "vip_monthly_sale8", 
      "vip_yearly3");
  
  public static final List lifetimeDiscountIds = ImmutableLists.of(
      "vip_lifetime2", 
      "vip_lifetime3", 
      "vip_lifetime_up", 
      "vip_lifetime2_old", 
      "vip_lifetime_origin", 
      "vip_lifetime_sale3", 
      "vip_lifetime_sale5", 
      "vip_lifetime_sale6", 
      "vip_lifetime_sale8");
  
  public static final List<Locale> supportedLocales;
  
  public static final List<Locale> otherLocales;
  
  static {
    Locale locale8 = new Locale("fr");
    Locale locale7 = new Locale("in");
    Locale locale6 = new Locale("it");
    Locale locale5 = new Locale("ms");
    Locale locale4 = new Locale("pt");
    Locale locale3 = new Locale("ru");
    Locale locale2 = new Locale("vi");
    Locale locale1 = new Locale("tr");
    // Both lists begin with a null entry and contain the same 22 locales in different orders, so
    // code indexing them must expect a null Locale at index 0.
    supportedLocales = ImmutableLists.of(null, new Locale("de"), new Locale("es"), new Locale("en"), new Locale("fil"), locale8, locale7, locale6, locale5, locale4, locale3, locale2, locale1, new Locale("ar"), new Locale("fa"), new Locale("hi"), new Locale("te"), new Locale("th"), new Locale("ko"), Locale.TAIWAN, Locale.SIMPLIFIED_CHINESE, new Locale("ja"), new Locale("nl"));
    otherLocales = ImmutableLists.of(null, new Locale("en"), new Locale("es"), new Locale("de"), new Locale("fil"), new Locale("fr"), new Locale("in"), new Locale("it"), new Locale("ms"), new Locale("pt"), new Locale("te"), new Locale("hi"), new Locale("th"), new Locale("ko"), new Locale("ru"), Locale.TAIWAN, Locale.SIMPLIFIED_CHINESE, new Locale("ja"), new Locale("vi"), new Locale("tr"), new Locale("ar"), new Locale("fa"), new Locale("nl"));
  }
}
