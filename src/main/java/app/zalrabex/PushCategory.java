/*
 * Push message categories, each paired with a fixed code string; CODE_LOOKUP holds the entries in
 * declaration order.
 */
package app.zalrabex;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PushCategory {
  INDEX("INDEX"),
  INVOICES_AND_PAYMENTS("FACTURI_SI_PLATI"),
  MY_ACCOUNT("CONTUL_MEU"),
  PROMOTIONS("GAZE_NATURALE"),
  DEALS("OFERTE"),
  USEFUL_INFORMATIONS("ENERGIE_ELECTRICA"),
  QUICK_BALANCE("SOLD_RAPID"),
  ENEL_POINTS("PUNCTE_ENEL"),
  CONTACT("CONTACT"),
  GENERAL("GENERAL");

  private final String code;

  private static final EnumEntries<PushCategory> CODE_LOOKUP = EnumEntriesKt.enumEntries(PushCategory.values());

  PushCategory(String code) {
    this.code = code;
  }

  /**
   * Returns the code string, which differs from the constant's name for most entries, for example
   * MY_ACCOUNT returns "CONTUL_MEU".
   */
  public final String getCode() {
    return code;
  }
}
