/*
 * Builds, once at class load, a static map from text keys to French user-facing strings, alongside
 * a ColorRegistry created with the arguments 3 and 0. Some values carry HTML tags such as br and
 * u, so they display as intended only when rendered through an HTML-aware call. Several keys share
 * the same text: "Continuer", "Quitter" and "Valider" each appear more than once.
 */
package app.tools;

import java.util.HashMap;

public abstract class LocalizedStrings {
    public static final ColorRegistry stringLookup;
    public static final HashMap strings;

    static {
        ColorRegistry colorRegistry = new ColorRegistry(3, 0);
        stringLookup = colorRegistry;
        // Each key must stay unique, because a later put with the same key silently replaces the
        // earlier value.
        HashMap hashMap = new HashMap();
        hashMap.put("prizeWinnersTitle", "Résultat du tirage");
        hashMap.put("downloadBigFileDialogText", "Ce jeu dépasse 100 Mo. Télécharger sur réseau mobile peut engendrer des frais. Connectez-vous à un WiFi ou cliquez sur continuer pour télécharger.");
        hashMap.put("claimGiftNameText", "Nom complet");
        hashMap.put("prizeButtonText", "Recevoir mon cadeau");
        hashMap.put("avatarDialogTitle", "Personnalisez votre avatar");
        hashMap.put("avatarDialogButtonText", "Valider");
        hashMap.put("claimGiftAddressText", "Adresse Postale");
        hashMap.put("monthlyDialogButtonText", "Continuer");
        hashMap.put("downloadBigFileDialogButtonText", "Continuer");
        hashMap.put("privacyPolicyUrlText", "<u>Politique de confidentialité<u>");
        // The br tag breaks the line only when the text goes through an HTML parser such as
        // Html.fromHtml; a plain setText shows the tag literally.
        hashMap.put("prizeWinnersWaitText", "Les résultats du tirage au sort <br>seront visibles à partir de 15 du mois.");
        hashMap.put("profilePointsText", "Points du mois");
        hashMap.put("claimGiftPhoneText", "Numéro de téléphone");
        hashMap.put("successErrorDialogButtonText", "OK");
        hashMap.put("profileRankingText", "Classement");
        hashMap.put("giveAwayRulesText", "Réglement du jeu concours");
        hashMap.put("giftFlashButtonText", "Mon Cadeau");
        hashMap.put("claimGiftComplementText", "Complément d'adresse");
        hashMap.put("giveAwayResultsText", "Résultat du dernier tirage");
        hashMap.put("prizeShippingText", "Délai d’envoi : environ 2 semaines");
        hashMap.put("claimGiftAddressErrorText", "Adresse introuvable");
        hashMap.put("claimGiftTitle", "Entrez vos coordonnées");
        hashMap.put("claimGiftEmailText", "E-mail");
        hashMap.put("claimGiftGeneralErrorText", "invalide");
        hashMap.put("claimGiftButtonText", "Valider");
        hashMap.put("shortcutFavoriteGamesText", "Coups de coeur du moment");
        hashMap.put("shortcutRecentGamesText", "Récemment joués");
        hashMap.put("alertQuitTitle", "Voulez-vous quitter ce jeu ?");
        // The value is three spaces rather than empty, so a TextUtils.isEmpty check treats it as
        // present text.
        hashMap.put("alertQuitMessage", "   ");
        hashMap.put("alertQuitPositiveButtonText", "Oui");
        hashMap.put("alertQuitNegativeButtonText", "Non");
        hashMap.put("installDialogTitle", "Installation");
        hashMap.put("installBtnText", "Télécharger");
        hashMap.put("disableShortcutLaunchDialogText", "Ce service n'est plus disponible.<br>Merci d'effacer ce raccourci.");
        hashMap.put("disableShortcutLaunchDialogButton", "Quitter");
        // Several br tags split this message into three lines once it is rendered as HTML.
        hashMap.put("noInternetDialogText", "Réseau introuvable<br>Vous n'êtes pas connecté.<br>Vérifier votre connexion internet, puis reéssayer");
        hashMap.put("noInternetDialogButton", "Quitter");
        hashMap.put("errorMessageDialogButton", "Quitter");
        hashMap.put("errorMessageDialogText", "Une erreur est survenue<br>Veuillez réessayer ultérieurement.");
        // The final modifier fixes only the reference, so entries can still be added or replaced
        // at run time.
        strings = hashMap;
    }
}
