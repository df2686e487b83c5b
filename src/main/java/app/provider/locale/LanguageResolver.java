/*
 * Maps the default locale's language code to a Language value by substring checks in a fixed
 * order. The first match wins, and anything unmatched falls back to English.
 */
package app.provider.locale;

import app.localization.Language;

import java.util.Locale;

public class LanguageResolver {

  public Language detectLanguage() {

    String currentLanguage = Locale.getDefault().getLanguage();

    // contains is used rather than equals, so any code holding "de" anywhere counts as German.
    if (currentLanguage.contains("de")) return Language.German;
    if (currentLanguage.contains("es")) return Language.Spanish;
    if (currentLanguage.contains("it")) return Language.Italian;
    if (currentLanguage.contains("pt")) return Language.Portuguese;
    if (currentLanguage.contains("pl")) return Language.Polish;
    if (currentLanguage.contains("fr")) return Language.French;
    if (currentLanguage.contains("hr")) return Language.Croatian;
    // Both codes are checked because Java's Locale can report Hebrew as "iw".
    if (currentLanguage.contains("he") || currentLanguage.contains("iw")) return Language.Hebrew;
    if (currentLanguage.contains("zh")) return Language.TraditionalChinese;
    if (currentLanguage.contains("cs") || currentLanguage.contains("cz")) return Language.Czech;

    return Language.English;
  }
}
